/*
 * Builds and wires one instance of the object-scale module and keeps the fragment and slide-up
 * router it belongs to.
 */
package com.obvovan.ptouch.designandprint2.module.selectobjectscale

import androidx.fragment.app.Fragment
import com.obvovan.ptouch.designandprint2.module.editlabel.EditLabelContracts
import com.obvovan.ptouch.designandprint2.module.slideup.SlideUpRouter
import java.lang.ref.WeakReference

class SelectObjectScaleRouter: SelectObjectScaleContracts.Router {
    override var fragment: WeakReference<Fragment>? = null
    private var slideUpRouter: WeakReference<SlideUpRouter>? = null

    companion object {
        /**
         * Strong links run only from fragment to presenter to interactor. The back links and the
         * router's links are weak, so the module lives as long as whoever holds the returned
         * fragment.
         */
        fun assembleModule(slideupRouter: SlideUpRouter, owner: EditLabelContracts.LbxInteractionOwner): SelectObjectScaleFragment {
            val fragment = SelectObjectScaleFragment()
            val presenter = SelectObjectScalePresenter()
            val interactor = SelectObjectScaleInteractor(owner)
            val router = SelectObjectScaleRouter()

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
