/*
 * Builds and wires the clip art module and handles its navigation: a category dialog, and a scale
 * screen swapped into the fragment's child container. Each navigation call does nothing once the
 * fragment, slide-up router or owner it needs has been collected.
 */
package com.obvovan.ptouch.designandprint2.module.selectcategorizeditem.selectclipart

import android.content.Context

import androidx.fragment.app.Fragment
import androidx.transition.Fade

import com.obvovan.ptouch.designandprint2.R
import com.obvovan.ptouch.designandprint2.module.editlabel.EditLabelContracts
import com.obvovan.ptouch.designandprint2.module.selectcategorizeditem.CategorizedItemType
import com.obvovan.ptouch.designandprint2.module.selectcategorizeditem.CategoryData
import com.obvovan.ptouch.designandprint2.module.selectcategorizeditem.selectcategory.SelectCategoryRouter
import com.obvovan.ptouch.designandprint2.module.selectobjectscale.SelectObjectScaleRouter
import com.obvovan.ptouch.designandprint2.module.slideup.SlideUpRouter
import com.obvovan.ptouch.designandprint2.oldstructure.logics.BrPrintLabelApp

import java.lang.ref.WeakReference

class SelectClipArtRouter : SelectClipArtContracts.Router {
    override var fragment: WeakReference<Fragment>? = null
    var slideUpRouter: WeakReference<SlideUpRouter>? = null
    /**
     * Set only by assembleModule. pushObjectScaleFragment does nothing while this is null or has
     * been collected.
     */
    private var lbxOwner: WeakReference<EditLabelContracts.LbxInteractionOwner>? = null

    override fun hideFragment() {
        slideUpRouter?.get()?.hideSlideUpMenu()
    }


    /**
     * Needs both a context and a child fragment manager. The dialog is shown under the tag
     * CategoryDialogTag.
     */
    override fun showCategoryView(data: CategoryData) {
        fragment?.get()?.context?.let { c ->
            fragment?.get()?.childFragmentManager?.let { fm ->
                SelectCategoryRouter.assembleModule(CategorizedItemType.ClipArt,
                        c,
                        data).show(fm, "CategoryDialogTag")
            }
        }
    }

    override fun popChildFragment() {
        fragment?.get()?.childFragmentManager?.popBackStack()
    }

    /**
     * Needs both the owner and the slide-up router to still exist. The assembled scale module is
     * cast to Fragment before it is pushed.
     */
    override fun pushObjectScaleFragment() {
        lbxOwner?.get()?.let { item ->
            this.slideUpRouter?.get()?.let { slideUpRouter ->
                pushFragment(SelectObjectScaleRouter.assembleModule(slideupRouter = slideUpRouter,
                        owner = item) as Fragment)
            }
        }
    }

    /**
     * Fades the child in over the duration read from the slide_menu_animation_duration integer
     * resource.
     */
    private fun pushFragment(child: Fragment) {
        child.enterTransition = Fade().also { transition ->
            transition.duration = BrPrintLabelApp.getInstance().resources
                    .getInteger(R.integer.slide_menu_animation_duration).toLong()
        }
        fragment?.get()?.childFragmentManager?.let { fm ->
            fm.beginTransaction().apply {
                // Recording the replace on the back stack is what lets popChildFragment bring the
                // previous content back.
                addToBackStack(null)
                replace(R.id.grid_base_layout, child)
                commit()
            }
        }
    }

    companion object {
        /**
         * The presenter holds the interactor and the router strongly. Each link back to the
         * presenter, view, owner, fragment and slide-up router is a WeakReference.
         */
        fun assembleModule(slideUpRouter: SlideUpRouter,
                           owner: EditLabelContracts.LbxInteractionOwner,
                           context: Context): SelectClipArtFragment {
            return SelectClipArtFragment().also { f: SelectClipArtFragment ->
                SelectClipArtPresenter().also { p: SelectClipArtPresenter ->
                    SelectClipArtInteractor(context = WeakReference(context),
                            owner = WeakReference(owner)).also { i: SelectClipArtInteractor ->
                        SelectClipArtRouter().also { r: SelectClipArtRouter ->
                            f.presenter = p

                            p.interaction = i
                            p.view = WeakReference(f)
                            p.router = r

                            i.presenter = WeakReference(p)
                            i.owner = WeakReference(owner)

                            r.fragment = WeakReference(f)
                            r.slideUpRouter = WeakReference(slideUpRouter)
                            r.lbxOwner = WeakReference(owner)
                        }
                    }
                }
            }
        }
    }
}
