/*
 * Connects the share-label content screen to its interactor and router. onCreate asks the
 * interactor for the content cells, and the interactor's reply is passed to the view through
 * onCreateShareLabelContentCell. Cell taps either open a screen through the router or ask the
 * interactor to fetch or reset the QR code data, and the interactor's callbacks then move on to
 * the router. Every collaborator is a nullable field wired in from outside, so each call does
 * nothing until its field is set.
 */
package com.obvovan.ptouch.designandprint2.module.selectsharelabelcontent

import com.obvovan.ptouch.designandprint2.oldstructure.views.adapters.CubeTagItem

import java.lang.ref.WeakReference

/**
 * SelectShareLabelContentPresenter
 */
class SelectShareLabelContentPresenter : SelectShareLabelContentContracts.Presention, SelectShareLabelContentContracts.InteractionCallback {

    /**
     * Set by SelectShareLabelContentRouter.assembleModule together with router and view.
     */
    override var interaction: SelectShareLabelContentContracts.Interaction? = null
    override var router: SelectShareLabelContentContracts.Router? = null
    /**
     * Held weakly so the presenter does not keep the fragment reachable.
     */
    override var view: WeakReference<SelectShareLabelContentContracts.PresentionCallback>? = null

    /**
     * onCreate
     */
    override fun onCreate() {
        // The cells come back later through onCreateShareLabelContentCell.
        interaction?.createShareLabelContentCell()
    }

    /**
     * onCreateShareLabelContentCell
     */
    override fun onCreateShareLabelContentCell(data: List<CubeTagItem>) {
        // If the view has already been collected, get() returns null and the data is dropped.
        view?.get()?.setupView(data)
    }

    /**
     * onTapCancelButton
     */
    override fun onTapCancelButton() {
        interaction?.deselectObjects()
    }

    /**
     * dismissShareLabelContentView
     */
    override fun dismissShareLabelContentView() {
        interaction?.deselectObjects()
    }

    /**
     * onTapShareLabelContentCell
     */
    override fun onTapShareLabelContentCell(cell: CubeTagItem) {
        // The four LINK_ cells open a cube tag screen. SEE_CONTENTS and CHANGE_CONTENTS go to the
        // interactor, which answers through onFetchQRCodeData and onResetQRCodeData. Any other
        // item is ignored.
        when (cell) {
            CubeTagItem.LINK_IMAGE -> {
                router?.showBindImageView()
            }
            CubeTagItem.LINK_MOVIE -> {
                router?.showBindMovieView()
            }
            CubeTagItem.LINK_URL -> {
                router?.showSerchURLView()
            }
            CubeTagItem.LINK_MANUAL_URL -> {
                router?.showEnterURLView()
            }
            CubeTagItem.SEE_CONTENTS -> {
                interaction?.fetchQRCodeData()
            }
            CubeTagItem.CHANGE_CONTENTS -> {
                interaction?.resetQRCodeData()
            }
            else -> {}
        }
    }

    /**
     * onFinishBinding
     */
    override fun onFinishBinding(url: String) {
        // The bound URL becomes the new QR code data.
        interaction?.changeQRCodeData(url)
    }

    /**
     * hideBindContentSelectView
     */
    override fun hideBindContentSelectView() {
        interaction?.deselectObjects()
    }

    /**
     * onFetchQRCodeData
     */
    override fun onFetchQRCodeData(data: String) {
        // The fetched data is opened in the check screen as its URL.
        router?.showCheckURLView(data)
    }

    override fun onResetQRCodeData() {
        router?.reshowSelectShareLabelContentView()
    }
}
