/*
 * Relays between the fragment view, interactor and router. onCreate asks the interactor for the
 * initial state, and the callback stores it and pushes it to the view. A tap forwards the edited
 * state for validation, and success or failure selects the router action.
 */
package com.obvovan.ptouch.designandprint2.module.selectlabellength

import java.lang.ref.WeakReference

class SelectLabelLengthPresenter : SelectLabelLengthContracts.Presention,
    SelectLabelLengthContracts.InteractionCallback {

    override var view: WeakReference<SelectLabelLengthContracts.PresentionCallback>? = null
    override var interaction: SelectLabelLengthContracts.Interaction? = null
    override var router: SelectLabelLengthContracts.Router? = null
    /**
     * Set only by labelLengthStateDidCreate, so that callback must run before any failure callback
     * reads it.
     */
    private lateinit var state: SelectLabelLengthEntity

    override fun onCreate() {
        interaction?.setup()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onTapDoneButton(state: SelectLabelLengthEntity) {
        interaction?.changeLabelState(state)
    }

    override fun labelLengthStateDidCreate(state: SelectLabelLengthEntity) {
        this.state = state
        view?.get()?.updateLableLengthState(state)
    }

    override fun changeLabelStateDidSuccess() {
        router?.hideFragment()
    }

    override fun changeLabelStateDidFail() {
        // The alert is built from the state cached at setup, not the one just submitted.
        router?.showRangeAlert(state)
    }
}
