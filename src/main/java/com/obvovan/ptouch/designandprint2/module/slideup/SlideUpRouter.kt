/*
 * Builds and routes the slide-up menu module. assembleModule creates the fragment, presenter,
 * interactor and router and links them. Forward links are strong and back links are weak, so the
 * fragment keeps the whole chain alive. The router then places the content fragment inside the
 * menu and closes the menu by popping the back stack.
 */
package com.obvovan.ptouch.designandprint2.module.slideup

import androidx.fragment.app.Fragment
import com.obvovan.ptouch.designandprint2.module.editlabel.EditLabelContracts
import java.lang.ref.WeakReference

class SlideUpRouter(
    lbxOwner: EditLabelContracts.LbxInteractionOwner
): SlideUpContracts.Router {

    override var fragment: WeakReference<Fragment>? = null

    /**
     * Held weakly so the router does not keep the owner alive; once the owner is gone, no content
     * is attached.
     */
    private val lbxOwner = WeakReference(lbxOwner)
    private lateinit var childFragment: WeakReference<Fragment>

    companion object {
        fun assembleModule(
            contents: SlideUpMenuContents,
            lbxOwner: EditLabelContracts.LbxInteractionOwner
        ): SlideUpFragment {
            val view = SlideUpFragment(contents)
            val presenter = SlideUpPresenter()
            val interaction = SlideUpInteractor()
            val router = SlideUpRouter(lbxOwner)

            view.presenter = presenter

            presenter.router = router
            presenter.view = WeakReference(view)
            presenter.interaction = interaction

            interaction.presenter = WeakReference(presenter)

            router.fragment = WeakReference(view)

            return view
        }
    }

    override fun attachContentFragment(contents: SlideUpMenuContents?) {
        val lbxOwner =  this.lbxOwner.get() ?: return
        val c = this.fragment?.get()?.context ?: return
        // Returns without attaching anything when contents is null or creates no fragment.
        val child = contents?.createFragment(this, lbxOwner, c) ?: return
        (this.fragment?.get() as? SlideUpFragment)?.addContentFragment(child)
        childFragment = WeakReference(child)
    }

    override fun hideSlideUpMenu() {
        this.fragment?.get()?.fragmentManager?.popBackStack()
    }
}
