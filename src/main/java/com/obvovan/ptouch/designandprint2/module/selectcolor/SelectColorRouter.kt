/*
 * Hides the panel through the slide-up router, shows the barcode warning as a centered toast, and
 * assembles the module.
 */
package com.obvovan.ptouch.designandprint2.module.selectcolor

import androidx.fragment.app.Fragment

import com.obvovan.ptouch.designandprint2.R
import com.obvovan.ptouch.designandprint2.module.editlabel.EditLabelContracts
import com.obvovan.ptouch.designandprint2.module.slideup.SlideUpRouter
import com.obvovan.ptouch.designandprint2.oldstructure.logics.BrPrintLabelApp

import java.lang.ref.WeakReference

class SelectColorRouter : SelectColorContracts.Router {
    override var fragment: WeakReference<Fragment>? = null

    var slideUpRouter: WeakReference<SlideUpRouter>? = null

    override fun hideFragment() {
        slideUpRouter?.get()?.apply {
            hideSlideUpMenu()
        }
    }

    override fun showBarcodeVisibilityAlert() {
        // No toast is shown when the fragment has been collected or has no context.
        fragment?.get()?.context?.let {
            BrPrintLabelApp.showCenteredToast(it, R.string.error_qrcode_color_not_recommended)
        }
    }

    companion object {
        /**
         * Creates the fragment, presenter, interactor and router and links them together. The
         * fragment holds the presenter, and the presenter holds the interactor and router
         * strongly, so the fragment keeps the whole module alive. Every back-reference is weak, so
         * nothing in the module keeps the fragment alive.
         */
        fun assembleModule(
            slideupRouter: SlideUpRouter,
            owner: EditLabelContracts.LbxInteractionOwner
        ): SelectColorFragment {
            val module = SelectColorFragment()
            val presenter = SelectColorPresenter()
            val interaction = SelectColorInteractor(owner)
            val router = SelectColorRouter()

            module.apply {
                this.presenter = presenter
            }

            presenter.apply {
                this.interaction = interaction
                this.view = WeakReference(module)
                this.router = router
            }

            interaction.apply {
                this.presenter = WeakReference(presenter)
            }

            router.fragment = WeakReference(module)
            router.slideUpRouter = WeakReference(slideupRouter)

            return module
        }
    }
}
