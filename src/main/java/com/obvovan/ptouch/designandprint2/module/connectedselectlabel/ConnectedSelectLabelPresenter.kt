/*
 * Relays between view, interactor and router. Resumes and tab changes request a file list, which
 * is passed to the view. A selected file is checked and then either returned as the screen's
 * result or answered with an error alert.
 */
package com.obvovan.ptouch.designandprint2.module.connectedselectlabel

import com.obvovan.ptouch.designandprint2.module.editbar.SavedFilesType
import com.obvovan.ptouch.designandprint2.module.listlbxfiles.savedfiles.SavedFilesEntity
import java.lang.ref.WeakReference

class ConnectedSelectLabelPresenter : ConnectedSelectLabelContracts.Presention, ConnectedSelectLabelContracts.InteractionCallback {
    override var router: ConnectedSelectLabelContracts.Router? = null
    override var interaction: ConnectedSelectLabelContracts.Interaction? = null
    override var view: WeakReference<ConnectedSelectLabelContracts.PresentionCallback>? = null

    override fun onResume(type: SavedFilesType) {
        this.interaction?.findLbxFiles(type)
    }

    override fun onCreateSavedFiles(list: List<SavedFilesEntity>) {
        this.view?.get()?.updateLbxFileList(list)
    }

    override fun onSelectTab(type: SavedFilesType) {
        this.interaction?.findLbxFiles(type)
    }

    override fun onSelectFile(entity: SavedFilesEntity) {
        this.interaction?.checkEnableLabel(entity)
    }

    /**
     * Reached only after the interactor's enableFork check passes; the router then ends the screen
     * with this path.
     */
    override fun onCheckedLabelFile(filePath: String) {
        this.router?.sendResultAndFinish(filePath)
    }

    override fun selectedLabelDidDisable() {
        this.router?.showUnSelectableErrorAlert()
    }
}
