/*
 * Opens the picker that follows an add object choice, and wires this module together in
 * assembleModule. assembleModule builds the fragment, presenter, interactor and router and links
 * them, with every back pointer held weakly, so the fragment keeps the chain alive through its
 * presenter field. Each show call first builds the next module, then closes the current slide-up
 * menu, then either replaces the edit layout with a new slide-up fragment or adds the image
 * selector by tag.
 */
package com.obvovan.ptouch.designandprint2.module.addobject

import androidx.fragment.app.Fragment

import com.obvovan.ptouch.designandprint2.R
import com.obvovan.ptouch.designandprint2.module.addobject.AddObjectContracts.Router
import com.obvovan.ptouch.designandprint2.module.editlabel.EditLabelContracts.LbxInteractionOwner
import com.obvovan.ptouch.designandprint2.module.selectimage.SelectImageRouter
import com.obvovan.ptouch.designandprint2.module.slideup.SlideUpMenuContents
import com.obvovan.ptouch.designandprint2.module.slideup.SlideUpRouter

import java.lang.ref.WeakReference

/**
 * A class of routing the AddObjectFragment  module.
 */
internal class AddObjectRouter(lbxOwner: LbxInteractionOwner) : Router {
    override var fragment: WeakReference<Fragment>? = null
    /**
     * Held weakly; once the owner is gone, every show method returns without building or showing
     * anything.
     */
    private val lbxOwner = WeakReference(lbxOwner)
    var slideUpRouter: WeakReference<SlideUpRouter>? = null

    /**
     * Closing goes through the slide-up router that hosts this module, not through the fragment
     * held here.
     */
    override fun hideFragment() {
        this.slideUpRouter?.get()?.hideSlideUpMenu()
    }

    override fun showSelectSymbolView() = showSlideUpMenu(SlideUpMenuContents.SelectClipArt)

    override fun showInputTextView() = showSlideUpMenu(SlideUpMenuContents.InputText)

    private fun showSlideUpMenu(contents: SlideUpMenuContents) {
        val owner = this.lbxOwner.get() ?: return
        val slideUpFragment = SlideUpRouter.assembleModule(contents, owner)
        // The next module is assembled before the current menu is hidden, so a missing owner
        // leaves the menu open.
        hideFragment()

        fragment?.get()
            ?.activity
            ?.supportFragmentManager
            ?.apply {
                // Flushes queued transactions first so this replace is applied after them.
                this.executePendingTransactions()
                beginTransaction()
                    .apply {
                        // Recorded on the back stack, so going back reverses the replace.
                        addToBackStack(null)
                        replace(R.id.edit_base_layout, slideUpFragment)
                    }
                    .commit()
            }
    }

    override fun showSelectImageView() {
        val owner = this.lbxOwner.get() ?: return
        val selectImageFragment = SelectImageRouter.assembleModule(owner)
        hideFragment()

        fragment?.get()
            ?.activity
            ?.supportFragmentManager
            ?.beginTransaction()
            ?.apply {
                // Added by tag with no container id and no back stack entry, unlike the slide-up
                // menus that replace the edit layout.
                add(selectImageFragment, "SelectImageFragment")
            }
            ?.commit()
    }

    override fun showSelectDownloadContentView() = showSlideUpMenu(SlideUpMenuContents.SelectDownloadContent)

    companion object {
        /**
         * Assembles this module and returns the fragment to call.
         */
        fun assembleModule(lbxOwner: LbxInteractionOwner, slideupRouter: SlideUpRouter): AddObjectFragment {
            // Only the fragment is returned; presenter, interactor and router stay reachable
            // through fragment.presenter and the references set below.
            val fragment = AddObjectFragment()

            val presenter = AddObjectPresenter()
            val interactor = AddObjectInteractor(lbxOwner)
            val router = AddObjectRouter(lbxOwner)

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
