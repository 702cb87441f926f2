/*
 * Routes the label length module. Success closes the surrounding slide-up menu, and failure shows
 * an error dialog keyed by the event name. assembleModule creates the fragment, presenter,
 * interactor and router and wires them together.
 */
package com.obvovan.ptouch.designandprint2.module.selectlabellength

import androidx.fragment.app.Fragment
import com.obvovan.ptouch.designandprint2.module.editlabel.EditLabelContracts
import com.obvovan.ptouch.designandprint2.module.slideup.SlideUpRouter
import com.obvovan.ptouch.designandprint2.oldstructure.entities.ConfirmEventMessage
import com.obvovan.ptouch.designandprint2.oldstructure.entities.DialogEvent
import com.obvovan.ptouch.designandprint2.oldstructure.fragments.MessageDialogFragment
import java.lang.ref.WeakReference

class SelectLabelLengthRouter : SelectLabelLengthContracts.Router {
    override var fragment: WeakReference<Fragment>? = null
    var slideUpRouter: WeakReference<SlideUpRouter>? = null

    override fun hideFragment() {
        slideUpRouter?.get()?.hideSlideUpMenu()
    }

    override fun showRangeAlert(state: SelectLabelLengthEntity) {
        val event = DialogEvent.ERROR_INVALID_LABEL_LENGTH
        val fragmentTag = event.name
        // A dialog already present under this tag prevents a duplicate.
        if (fragment?.get()?.requireFragmentManager()?.findFragmentByTag(fragmentTag) != null) return

        // If the fragment or its context is gone, nothing is shown.
        val dialogFragment = fragment?.get()?.context?.let {
            MessageDialogFragment.newInstance(
                ConfirmEventMessage(
                    state.rangeErrorText(it),
                    event
                )
            )
        } ?: return

        // The dialog is added through a transaction with the event name as its tag, which the
        // earlier lookup relies on.
        val fragmentTransaction = fragment?.get()?.requireFragmentManager()?.beginTransaction()
        fragmentTransaction?.add(dialogFragment, fragmentTag)
        fragmentTransaction?.commit()
    }

    companion object {
        /**
         * The presenter holds the interactor and router directly. The interactor's presenter link,
         * the presenter's view link, and the router's fragment and slide-up links are all
         * WeakReferences.
         */
        fun assembleModule(
            slideupRouter: SlideUpRouter, owner: EditLabelContracts.LbxInteractionOwner
        ): SelectLabelLengthFragment {
            // Assemble VIPER
            val fragment = SelectLabelLengthFragment()
            val presenter = SelectLabelLengthPresenter()
            val interaction = SelectLabelLengthInteractor(owner)
            val router = SelectLabelLengthRouter()
            fragment.presenter = presenter
            presenter.interaction = interaction
            presenter.view = WeakReference(fragment)
            presenter.router = router
            interaction.presenter = WeakReference(presenter)
            router.fragment = WeakReference(fragment)
            router.slideUpRouter = WeakReference(slideupRouter)

            return fragment
        }
    }
}
