/*
 * Opens the two help dialogs through the fragment manager of a weakly held fragment, and its
 * companion builds and wires a whole font selection module. assembleModule picks the interactor by
 * font type, links the presenter, view, interactor and router to each other, and returns the
 * fragment for the caller to show. The presenter's link to the view, the interactor's link to the
 * presenter and the router's link to the fragment are weak, while the fragment holds the presenter
 * strongly.
 */
package com.obvovan.ptouch.designandprint2.module.selecttableitem.selectfont

import androidx.fragment.app.Fragment

import com.obvovan.ptouch.designandprint2.module.editlabel.EditLabelContracts
import com.obvovan.ptouch.designandprint2.module.selectfontproperty.SelectFontPropertyContracts
import com.obvovan.ptouch.designandprint2.module.selecttableitem.selectfont.dialog.HowToAddFontsDialogFragment
import com.obvovan.ptouch.designandprint2.module.selecttableitem.selectfont.dialog.HowToEnableConnectedFunctionFragment
import com.obvovan.ptouch.designandprint2.module.slideup.SlideUpRouter

import java.lang.ref.WeakReference

/**
 * @brief This is a [SelectFontContracts.Router] implementation for routing to different views
 * @see SelectFontContracts.Router
 *
 */
class SelectFontRouter : SelectFontContracts.Router {

    override var fragment: WeakReference<Fragment>? = null

    var slideUpRouter: WeakReference<SlideUpRouter?>? = null

    override fun showHowToAddFontView() {
        // If the fragment is gone or not attached to a manager, no dialog is shown; the string is
        // the tag the dialog gets in that manager.
        fragment?.get()?.fragmentManager?.let {
            HowToAddFontsDialogFragment().show(it, "HowToAddFontsDialogFragment")
        }
    }

    override fun showHowToEnableFunctionView() {
        fragment?.get()?.fragmentManager?.let {
            HowToEnableConnectedFunctionFragment().show(it, "HowToEnableConnectedFunctionFragment")
        }
    }


    companion object {
        fun assembleModule(slideupRouter: SlideUpRouter, owner: EditLabelContracts.LbxInteractionOwner, selectFontType: SelectFontPropertyContracts.SelectFontType): SelectFontFragment {
            //Create fragment, presenter, router and interactor
            val fragment = SelectFontFragment()
            val presenter = SelectFontPresenter()
            val router = SelectFontRouter()
            // The when has a branch for each of the two font types, so a new type needs its own
            // interactor branch here or this will not compile.
            val interactor: SelectFontContracts.Interaction = when (selectFontType) {
                SelectFontPropertyContracts.SelectFontType.Text -> SelectTextFontInteractor(owner)
                SelectFontPropertyContracts.SelectFontType.Datetime -> SelectDatetimeFontInteractor(owner)
            }

            //linking everything together
            fragment.presenter = presenter
            presenter.interaction = interactor
            presenter.view = WeakReference(fragment)
            presenter.router = router
            interactor.presenter = WeakReference(presenter)
            router.fragment = WeakReference(fragment)
            router.slideUpRouter = WeakReference(slideupRouter)
            return fragment
        }
    }

}
