/*
 * Presenter for the add object screen: onCreate asks the interactor to build the list of addable
 * objects, and the interactor reports back through addObjectInfoListDidChange, which pushes the
 * list into the view. Cancel and item taps go straight to the router. The view is held weakly, so
 * updates arriving after the view is gone are dropped.
 */
package com.obvovan.ptouch.designandprint2.module.addobject

import com.obvovan.ptouch.designandprint2.model.labelsetting.LabelObject

import java.lang.ref.WeakReference

/**
 * A presenter of AddObjectFragment  module.
 */
internal class AddObjectPresenter : AddObjectContracts.Presention, AddObjectContracts.InteractionCallback {
    override var view: WeakReference<AddObjectContracts.PresentionCallback>? = null
    override var interaction: AddObjectContracts.Interaction? = null
    override var router: AddObjectContracts.Router? = null

    override fun onCreate() {
        interaction?.createAddObjectInfoList()
    }

    override fun onClickCancel() {
        router?.hideFragment()
    }

    override fun onSelectListItem(item: AddObjectInfo) {
        // Each object type opens its own picker; any other type is ignored and nothing happens.
        when (item.type) {
            LabelObject.CLIPART -> router?.showSelectSymbolView()
            LabelObject.TEXT -> router?.showInputTextView()
            LabelObject.IMAGE -> router?.showSelectImageView()
            LabelObject.DOWNLOAD_IMAGE -> router?.showSelectDownloadContentView()
            else -> {}
        }
    }

    // region AddObjectContracts.InteractionCallback
    override fun addObjectInfoListDidChange(list: List<AddObjectInfo>, hasIpContents: Boolean) {
        // Both updates run only while the weakly held view still exists; the list is set before
        // the flag update.
        this.view?.get()?.apply {
            this.updateAddObjectInfoList(list)
            this.updateView(hasIpContents)
        }
    }
    // endregion
}
