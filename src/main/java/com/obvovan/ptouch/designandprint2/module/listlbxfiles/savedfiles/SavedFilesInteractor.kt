/*
 * Lists the saved label files of one SavedFilesType, deletes chosen files and checks them for
 * printer restrictions. Listing asks the type for its save directory, finds the lbx files there
 * sorted by last modification date, newest first, wraps each as an unselected SavedFilesEntity and
 * hands the list to the presenter through a weak reference. Any failure in finding the directory
 * or the files, or a presenter that has already been collected, ends the listing with no callback
 * at all. Deletion always ends with a fresh listing, so the presenter sees the new state.
 */
package com.obvovan.ptouch.designandprint2.module.listlbxfiles.savedfiles

import android.net.Uri
import com.obvovan.ptouch.designandprint2.extension.printerRestrictionList
import com.obvovan.ptouch.designandprint2.model.labelsetting.PrinterModel
import com.obvovan.ptouch.designandprint2.module.editbar.SavedFilesType
import com.obvovan.ptouch.designandprint2.oldstructure.logics.LbxPrinterRestrictable
import com.obvovan.ptouch.lbxfinder.FileSortKey
import java.lang.ref.WeakReference

class SavedFilesInteractor : SavedFilesContracts.Interaction, LbxPrinterRestrictable {

    /**
     * Held weakly so this interactor never keeps the presenter alive; once it is collected,
     * listing results are dropped.
     */
    override var presenter: WeakReference<SavedFilesContracts.InteractionCallback>? = null

    override fun setup(type: SavedFilesType) {
        findLbxFiles(type)
    }

    override fun findLbxFiles(type: SavedFilesType) {
        notifyCurrentLbxFileList(type)
    }

    private fun notifyCurrentLbxFileList(type: SavedFilesType) {
        // runCatching turns a thrown error into null, so a missing directory returns quietly
        // rather than crashing the screen.
        val directory = kotlin.runCatching { type.getSaveDirectory() }.getOrNull() ?: return
        val lbxFileList = kotlin.runCatching {
            directory.findLbxFiles(true, FileSortKey.LastModificationDate.apply {
                descending = true
            })
        }.getOrNull() ?: return

        val callback = presenter?.get() ?: return
        val savedFileList = lbxFileList.map {
            SavedFilesEntity(
                it,
                false
            )
        }
        callback.onCreateSavedFiles(savedFileList)
    }

    override fun delete(savedFileList: List<SavedFilesEntity>, type: SavedFilesType) {
        if (savedFileList.isEmpty()) {
            return
        }

        savedFileList.forEach {
            val file = it.lbxFile
            val parentDirectory = file.parentDirectory
            // A file kept in its own folder of the same name is removed together with that folder
            if (parentDirectory == null || parentDirectory.path == type.getSaveDirectory()?.path || file.path.getFileName() != parentDirectory.path.getFileName()) {
                file.remove()
            } else {
                file.parentDirectory?.remove()
            }
        }

        notifyCurrentLbxFileList(type)
    }

    /**
     * Returns the last path segment without its final extension, such as "a.b.lbx" becoming "a.b";
     * a segment with no dot is returned whole.
     */
    private fun Uri.getFileName(): String? {
        return this.lastPathSegment?.run {
            val index = lastIndexOf('.')
            if (index >= 0) {
                substring(0, index)
            } else {
                this
            }
        }
    }

    /**
     * Loads each file in turn and stops at the first restricted one, reporting its printer list;
     * only when none is restricted does the callback get false and null.
     */
    override fun checkPrinterTemplateRestriction(savedFileList: List<SavedFilesEntity>, callback: (isRestricted: Boolean, restrictedPrinterList: ArrayList<PrinterModel>?) -> Unit) {
        savedFileList.forEach {
            val lbx = it.lbxFile.loadLbx()
            if (lbx.isRestricted()) {
                callback.invoke(true, lbx.printerRestrictionList)
                return
            }
        }
        callback.invoke(false, null)
    }
}
