/*
 * Handles navigation for the frame picker by closing the slide-up menu and opening a category
 * chooser dialog, and assembles the whole module. assembleModule creates the fragment, presenter,
 * interactor and router and links them: the fragment holds the presenter strongly, the presenter
 * holds the interactor and router strongly, and all back links to the presenter, fragment,
 * context, owner and slide-up router are weak.
 */
package com.obvovan.ptouch.designandprint2.module.selectcategorizeditem.selectframe

import android.content.Context

import androidx.fragment.app.Fragment

import com.obvovan.ptouch.designandprint2.module.editlabel.EditLabelContracts
import com.obvovan.ptouch.designandprint2.module.selectcategorizeditem.CategorizedItemType
import com.obvovan.ptouch.designandprint2.module.selectcategorizeditem.CategoryData
import com.obvovan.ptouch.designandprint2.module.selectcategorizeditem.selectcategory.SelectCategoryRouter
import com.obvovan.ptouch.designandprint2.module.slideup.SlideUpRouter

import java.lang.ref.WeakReference

class SelectFrameRouter : SelectFrameContracts.Router {
    override var fragment: WeakReference<Fragment>? = null
    /**
     * Weak, so the router does not keep the slide-up host alive; if it is gone, hideFragment does
     * nothing.
     */
    var slideUpRouter: WeakReference<SlideUpRouter>? = null

    override fun hideFragment() {
        slideUpRouter?.get()?.hideSlideUpMenu()
    }

    override fun showCategoryView(data: CategoryData) {
        // The child fragment manager is only requested once the fragment has a context (is attached).
        val fragmentContext = fragment?.get()?.context
        if (fragmentContext != null) {
            val fm = fragment?.get()?.childFragmentManager
            if (fm != null) {
                // Shown on the fragment's child fragment manager, so the dialog is tied to this
                // fragment rather than the activity.
                SelectCategoryRouter.assembleModule(CategorizedItemType.Frame, fragmentContext, data).show(fm, CATEGORY_DIALOG_TAG)
            }
        }
    }

    companion object {
        const val CATEGORY_DIALOG_TAG = "CategoryDialogTag"

        fun assembleModule(slideUpRouter: SlideUpRouter, owner: EditLabelContracts.LbxInteractionOwner, context: Context) = SelectFrameFragment().apply {
            val selectFrameFragment = this
            SelectFramePresenter().apply {
                val selectFramePresenter = this
                selectFrameFragment.presenter = this
                // The interactor keeps only weak references to the context and owner, so it does
                // not extend their lifetime.
                SelectFrameInteractor(WeakReference(context), WeakReference(owner)).apply {
                    selectFramePresenter.interaction = this
                    presenter = WeakReference(selectFramePresenter)
                }
                view = WeakReference(selectFrameFragment)
                SelectFrameRouter().apply {
                    selectFramePresenter.router = this
                    fragment = WeakReference(selectFrameFragment)
                    this.slideUpRouter = WeakReference(slideUpRouter)
                }
            }
        }
    }
}
