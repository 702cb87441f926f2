/*
 * Relays between view, interactor and router. onCreate opens the progress view and starts
 * conversion from its callback. When conversion ends, the progress view is hidden and the view is
 * set up from its callback. Each failure or save result shows a toast through the router and then
 * closes the import screen.
 */
package com.obvovan.ptouch.designandprint2.module.listlbxfiles.importfiles

import android.net.Uri

import com.obvovan.ptouch.lbxfinder.LbxFile

import java.lang.ref.WeakReference

class ImportFilesPresenter: ImportFilesContracts.Presention, ImportFilesContracts.InteractionCallback {

    override var interaction: ImportFilesContracts.Interaction? = null
    override var router: ImportFilesContracts.Router? = null
    override var view: WeakReference<ImportFilesContracts.PresentionCallback>? = null

    override fun onCreate(sharedList: List<Uri>) {

        // Conversion is started only from the lambda passed to showProgressView.
        this.router?.showProgressView { this.interaction?.convert(sharedList) }
    }

    override fun onImportTap(list: List<LbxFile>) {

        // The interactor answers with saveFilesDidSuccess or saveFilesDidFail, or with nothing if
        // it exits early.
        this.interaction?.import(list)
    }

    override fun onImportFailed() {

        this.router?.showImportFailedMessage()
        this.router?.closeImportView()
    }

    override fun convertDidEnd(entity: ImportFilesEntity) {

        // The view receives the entity only through hideProgressView's callback.
        this.router?.hideProgressView { this.view?.get()?.setupViews(entity) }
    }

    override fun convertDidFail() {

        this.router?.showConvertFailedMessage()
        this.router?.closeImportView()
    }

    override fun saveFilesDidSuccess() {

        this.router?.showSaveSucceedMessage()
        this.router?.closeImportView()
    }

    override fun saveFilesDidFail() {

        this.router?.showSaveFailedWarning()
        this.router?.closeImportView()
    }

    override fun progressDidUpdate(progress: String) {

        // The text arrives as "done / total" from the interactor's conversion loop.
        this.router?.updateProgressViewTitle(progress)
    }

}
