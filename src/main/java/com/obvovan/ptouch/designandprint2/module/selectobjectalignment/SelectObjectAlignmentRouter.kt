/*
 * Builds the alignment module and closes it through a shared slide-up router. assembleModule
 * creates fragment, presenter, interaction and router and links them; the links from fragment to
 * presenter and from presenter to interaction and router are strong, while the back links are
 * weak.
 */
package com.obvovan.ptouch.designandprint2.module.selectobjectalignment

import androidx.fragment.app.Fragment
import com.obvovan.ptouch.designandprint2.module.editlabel.EditLabelContracts
import com.obvovan.ptouch.designandprint2.module.slideup.SlideUpRouter
import java.lang.ref.WeakReference

class SelectObjectAlignmentRouter : SelectObjectAlignmentContracts.Router {
    override var fragment: WeakReference<Fragment>? = null
    var slideUpRouter: WeakReference<SlideUpRouter>? = null

    override fun hideFragment() {
        // Does nothing if the slide-up router has already been collected.
        this.slideUpRouter?.get()?.hideSlideUpMenu()
    }

    companion object {
        fun assembleModule(
                slideupRouter: SlideUpRouter,
                owner: EditLabelContracts.LbxInteractionOwner) : SelectObjectAlignmentFragment {
            // The caller must keep the returned fragment referenced, since the presenter,
            // interaction and router stay alive only through it.
            val fragment = SelectObjectAlignmentFragment()
            val presenter = SelectObjectAlignmentPresenter()
            val interaction = SelectObjectAlignmentInteractor(owner)
            val router = SelectObjectAlignmentRouter()

            fragment.presenter = presenter
            presenter.interaction = interaction
            presenter.view = WeakReference(fragment)
            presenter.router = router
            interaction.presenter = WeakReference(presenter)
            router.fragment = WeakReference(fragment)
            router.slideUpRouter = WeakReference(slideupRouter)
            return fragment } } }
