/*
 * Declares the contracts for a frame-picking screen: the view passes user actions to a presenter,
 * which changes frame state through an interaction or navigates through a router, and data returns
 * to the view through the callback interfaces. Back links are weak references, so each may be null
 * once its target is gone.
 */
package com.obvovan.ptouch.designandprint2.module.selectcategorizeditem.selectframe

import androidx.fragment.app.Fragment

import com.obvovan.ptouch.designandprint2.module.selectcategorizeditem.CategorizedItemData
import com.obvovan.ptouch.designandprint2.module.selectcategorizeditem.CategoryData

import java.lang.ref.WeakReference

object SelectFrameContracts {

    interface Presention {
        var interaction: Interaction?
        var router: Router?
        var view: WeakReference<PresentionCallback>?

        // call from view
        fun onCreate() {}
        fun onResume() {}
        fun onPause() {}
        fun onDestroy() {}

        fun onTapDoneButton()       // View
        fun onSelectItem(data: CategorizedItemData)  // View
        fun onClickCategoryButton(data: CategoryData)  // View

    }

    interface PresentionCallback {
        fun updateView(dataList: List<CategoryData>)
    }

    interface Interaction {
        var presenter: WeakReference<InteractionCallback>?

        fun setup(){}
        fun changeFrameState(data: CategorizedItemData)
    }

    interface InteractionCallback {
        fun onCreateCategoryData(dataList: List<CategoryData>)
    }

    interface Router {
        var fragment: WeakReference<Fragment>?

        fun hideFragment()
        fun showCategoryView(data: CategoryData)
    }
}
