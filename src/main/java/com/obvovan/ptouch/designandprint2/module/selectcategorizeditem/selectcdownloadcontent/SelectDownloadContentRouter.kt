/*
 * Builds the download-content module and carries out its navigation through the fragment's child
 * fragment manager. assembleModule holds the presenter strongly from the fragment and the
 * interactor and router strongly from the presenter. Every back link is a WeakReference, so the
 * whole module lives only as long as the returned fragment. Each navigation method does nothing
 * once the weakly held fragment, owner or slide-up router has been collected.
 */
package com.obvovan.ptouch.designandprint2.module.selectcategorizeditem.selectcdownloadcontent

import android.content.Context

import androidx.fragment.app.Fragment
import androidx.transition.Fade

import com.obvovan.ptouch.designandprint2.R
import com.obvovan.ptouch.designandprint2.module.editlabel.EditLabelContracts
import com.obvovan.ptouch.designandprint2.module.selectcategorizeditem.CategorizedItemType
import com.obvovan.ptouch.designandprint2.module.selectcategorizeditem.CategoryData
import com.obvovan.ptouch.designandprint2.module.selectcategorizeditem.selectcategory.SelectCategoryRouter
import com.obvovan.ptouch.designandprint2.module.selectimageproperty.SelectImagePropertyRouter
import com.obvovan.ptouch.designandprint2.module.slideup.SlideUpRouter
import com.obvovan.ptouch.designandprint2.oldstructure.logics.BrPrintLabelApp

import java.lang.ref.WeakReference

class SelectDownloadContentRouter : SelectDownloadContentContracts.Router  {
    override var fragment: WeakReference<Fragment>? = null
    /**
     * The owner is kept so the scale page can be assembled later against the same label document.
     */
    private var lbxOwner: WeakReference<EditLabelContracts.LbxInteractionOwner>? = null
    var slideUpRouter: WeakReference<SlideUpRouter>? = null

    companion object {
        fun assembleModule(slideUpRouter: SlideUpRouter, owner: EditLabelContracts.LbxInteractionOwner, context: Context): SelectDownloadContentFragment {
            val fragment = SelectDownloadContentFragment()
            val presenter = SelectDownloadContentPresenter()
            val interactor = SelectDownloadContentInteractor(WeakReference(context), WeakReference(owner))
            val router = SelectDownloadContentRouter()

            // This is the only strong link into the module; the caller keeps it alive by holding
            // the fragment.
            fragment.presenter = presenter
            presenter.also {
                it.interaction = interactor
                it.view = WeakReference(fragment)
                it.router = router
            }
            interactor.also {
                it.presenter = WeakReference(presenter)
                it.owner = WeakReference(owner)
            }
            router.also {
                it.fragment = WeakReference(fragment)
                it.slideUpRouter = WeakReference(slideUpRouter)
                it.lbxOwner = WeakReference(owner)

            }
            return fragment
        }
    }

    override fun hideFragment() {
        slideUpRouter?.get()?.hideSlideUpMenu()
    }

    override fun showCategoryView(data: CategoryData) {
        // Returns without showing anything when the fragment is gone or has no context, for
        // example while it is detached.
        val context = fragment?.get()?.context ?: return
        val manager = fragment?.get()?.childFragmentManager ?: return
        // The dialog is shown on the child manager, so it belongs to this fragment rather than to
        // the activity.
        SelectCategoryRouter.assembleModule(CategorizedItemType.DownloadContent, context, data).show(manager, "CategoryDialogTag")
    }

    override fun popChildFragment() {
        // Reverses the single replace transaction recorded by pushFragment, which brings the
        // category grid back.
        fragment?.get()?.childFragmentManager?.popBackStack()
    }

    override fun pushObjectScaleFragment() {
        // Both the owner and the slide-up router are needed; if either has been collected, no page
        // is pushed.
        val owner = lbxOwner?.get() ?: return
        slideUpRouter?.get()?.let { router ->
            pushFragment(SelectImagePropertyRouter.assembleModule(router, owner))
        }
    }

    private fun pushFragment(child: Fragment) {
        // 次のフラグメントからNavigationで戻ったときは一つ前のページにする。そのためにレイアウトおよびバックスタックがひとつしかない想定
        Fade().also { fade ->
            fade.duration = BrPrintLabelApp.getInstance().resources.getInteger(R.integer.slide_menu_animation_duration).toLong()
            // The fade uses the same duration resource that the clip-art fragment waits for before
            // it changes the header title.
            child.enterTransition = fade
        }

        fragment?.get()?.childFragmentManager?.beginTransaction()?.also { transaction  ->
            transaction.addToBackStack(null)
            transaction.replace(R.id.grid_base_layout, child)
            transaction.commit()
        }
    }
}
