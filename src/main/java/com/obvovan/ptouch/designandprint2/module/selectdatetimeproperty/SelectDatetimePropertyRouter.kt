/*
 * Builds the fragment, presenter, interactor and router for the date/time property screen and
 * links them to each other. The presenter holds the interactor and router strongly. Every link
 * back to the presenter or fragment is weak.
 */
package com.obvovan.ptouch.designandprint2.module.selectdatetimeproperty

import androidx.fragment.app.Fragment

import com.obvovan.ptouch.designandprint2.module.editlabel.EditLabelContracts

import java.lang.ref.WeakReference

class SelectDatetimePropertyRouter : SelectDatetimePropertyContracts.Router {

    override var fragment: WeakReference<Fragment>? = null

    companion object {
        fun assembleModule(owner: EditLabelContracts.LbxInteractionOwner): SelectDatetimePropertyFragment {
            val fragment = SelectDatetimePropertyFragment()
            val presenter = SelectDatetimePropertyPresenter()
            val interaction = SelectDatetimePropertyInteractor(owner)
            val router = SelectDatetimePropertyRouter()

            fragment.presenter = presenter
            presenter.interaction = interaction
            presenter.view = WeakReference(fragment)
            presenter.router = router
            // Because these back-references are weak, neither the interactor nor the router keeps
            // the presenter or fragment alive.
            interaction.presenter = WeakReference(presenter)
            router.fragment = WeakReference<Fragment>(fragment)

            return fragment
        }
    }
}
