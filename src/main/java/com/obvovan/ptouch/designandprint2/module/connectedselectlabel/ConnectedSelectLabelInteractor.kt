/*
 * Lists the saved label files for a tab and checks whether a chosen file can be used, reporting
 * each result to the presenter through a weak reference. A null or throwing directory or file
 * lookup ends the call with no callback.
 */
package com.obvovan.ptouch.designandprint2.module.connectedselectlabel

import com.obvovan.ptouch.designandprint2.extension.enableFork
import com.obvovan.ptouch.designandprint2.module.editbar.SavedFilesType
import com.obvovan.ptouch.designandprint2.module.listlbxfiles.savedfiles.SavedFilesEntity
import com.obvovan.ptouch.lbxfinder.FileSortKey
import java.lang.ref.WeakReference

class ConnectedSelectLabelInteractor : ConnectedSelectLabelContracts.Interaction {
    override var presenter: WeakReference<ConnectedSelectLabelContracts.InteractionCallback>? = null

    /**
     * タブに応じたディレクトリ内のLBXファイルを取得し、並び替え後のリストをpresenterへ渡す
     * @param type: SavedFilesType
     */
    override fun findLbxFiles(type: SavedFilesType) {
        // If the directory lookup throws, the call ends silently, so the presenter gets no
        // callback and the shown list is not refreshed.
        val directory = try {
            type.getSaveDirectory()
        } catch (e: Throwable) {
            return
        }

        // Files are requested with the newest modification date first.
        val sortKey = FileSortKey.LastModificationDate
        sortKey.descending = true
        val lbxFileList = try {
            directory?.findLbxFiles(true, sortKey)
        } catch (e: Throwable) {
            return
        } ?: return
        val savedFileList = lbxFileList.map {
            SavedFilesEntity(it, false)
        }

        val presenter = this.presenter?.get()
        if (presenter == null) {
            return
        }

        presenter.onCreateSavedFiles(savedFileList)
    }

    /**
     * Loads the label synchronously and answers with exactly one of two callbacks: the file path
     * when enableFork is set and the path is non-null, otherwise the disabled signal.
     */
    override fun checkEnableLabel(entity: SavedFilesEntity) {
        val lbx = entity.lbxFile.loadLbx()
        val filePath = entity.lbxFile.path.path
        if (lbx.enableFork && filePath != null) {
            this.presenter?.get()?.onCheckedLabelFile(filePath)
        } else {
            this.presenter?.get()?.selectedLabelDidDisable()
        }
    }
}
