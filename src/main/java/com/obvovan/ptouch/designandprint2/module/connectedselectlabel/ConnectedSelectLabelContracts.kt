/*
 * Declares the interfaces linking the label-selection module. The activity calls Presention, which
 * drives Interaction and Router. Results come back through InteractionCallback and
 * PresentionCallback. Back-references are held as WeakReference so these parts do not keep the
 * activity or presenter alive.
 */
package com.obvovan.ptouch.designandprint2.module.connectedselectlabel

import androidx.appcompat.app.AppCompatActivity
import com.obvovan.ptouch.designandprint2.module.editbar.SavedFilesType
import com.obvovan.ptouch.designandprint2.module.listlbxfiles.savedfiles.SavedFilesEntity
import java.lang.ref.WeakReference

object ConnectedSelectLabelContracts {

    interface PresentionCallback {
        fun updateLbxFileList(list: List<SavedFilesEntity>)
    }

    interface InteractionCallback {
        fun onCheckedLabelFile(filePath: String)
        fun onCreateSavedFiles(list: List<SavedFilesEntity>)
        fun selectedLabelDidDisable()
    }

    /**
     * The activity is held weakly, so an implementation has to cope with it being cleared before a
     * result is sent.
     */
    interface Router {
        var activity : WeakReference<AppCompatActivity>?

        fun sendResultAndFinish(filePath: String)
        fun showUnSelectableErrorAlert()
    }

    interface Interaction {
        var presenter: WeakReference<InteractionCallback>?

        fun findLbxFiles(type: SavedFilesType)
        fun checkEnableLabel(entity: SavedFilesEntity)
    }

    interface Presention {
        var view: WeakReference<PresentionCallback>?
        var router: Router?
        var interaction: Interaction?

        fun onResume(type: SavedFilesType)
        fun onSelectTab(type: SavedFilesType)
        fun onSelectFile(entity: SavedFilesEntity)
    }
}
