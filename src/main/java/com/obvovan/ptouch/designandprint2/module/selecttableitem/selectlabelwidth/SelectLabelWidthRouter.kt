/*
 * Builds the label-width picker module and closes it through a slide-up router. assembleModule
 * creates the fragment, presenter, interactor and router, links them together and returns the
 * fragment.
 */
package com.obvovan.ptouch.designandprint2.module.selecttableitem.selectlabelwidth

import androidx.fragment.app.Fragment
import com.obvovan.ptouch.designandprint2.module.editlabel.EditLabelContracts
import com.obvovan.ptouch.designandprint2.module.slideup.SlideUpRouter
import java.lang.ref.WeakReference

class SelectLabelWidthRouter : SelectLabelWidthContracts.Router {
    override var fragment: WeakReference<Fragment>? = null
    var slideUpRouter: WeakReference<SlideUpRouter>? = null

    companion object{
        fun assembleModule(slideupRouter: SlideUpRouter, owner: EditLabelContracts.LbxInteractionOwner): SelectLabelWidthFragment {
            val fragment = SelectLabelWidthFragment()
            val presenter = SelectLabelWidthPresenter()
            val interaction = SelectLabelWidthInteractor(owner)
            val router = SelectLabelWidthRouter()

            fragment.presenter = presenter
            // Links back to the view, presenter, fragment and slide-up router are weak, while the
            // presenter holds the interactor and router directly.
            presenter.view = WeakReference(fragment)
            presenter.interaction = interaction
            presenter.router = router
            interaction.presenter = WeakReference(presenter)
            router.fragment = WeakReference(fragment)
            router.slideUpRouter = WeakReference(slideupRouter)
            return fragment
        }
    }

    override fun hideFragment() {
        // This does nothing if the slide-up router was never set or has already been collected.
        slideUpRouter?.get()?.hideSlideUpMenu()
    }
}
