/*
 * Declares the interfaces of the category selection module. The fragment reports lifecycle events
 * and clicks to the presenter. The presenter asks the interactor for data, and the interactor
 * answers through InteractionCallback. The presenter then updates the view through
 * PresentionCallback, or tells the router about a chosen category.
 */
package com.obvovan.ptouch.designandprint2.module.selectcategorizeditem.selectcategory

import androidx.fragment.app.DialogFragment

import com.obvovan.ptouch.designandprint2.module.selectcategorizeditem.CategoryData

import java.lang.ref.WeakReference

object SelectCategoryContracts {
    interface CategoryFocusable {
        fun focusCategory(category: CategoryData)
    }

    /**
     * The lifecycle hooks default to doing nothing, so an implementation overrides only the ones
     * it uses.
     */
    interface Presention {
        var interaction: Interaction?
        var view: WeakReference<PresentionCallback>?
        var router: Router?

        fun onCreate() {}
        fun onResume() {}
        fun onPause() {}
        fun onDestroy() {}

        fun onClickCategory(category: CategoryViewData)
    }

    interface PresentionCallback {
        fun updateCategory(categoryViewDataList: List<CategoryViewData>)
    }

    interface Interaction {
        var presenter: WeakReference<InteractionCallback>?

        fun setup() {}

        /**
         * The answer comes back through InteractionCallback.onConvertCategoryData, not as a return
         * value.
         */
        fun convertCategoryData(category: CategoryViewData)
    }

    interface InteractionCallback {
        fun onCreateCategoryData(categoryViewDataList: List<CategoryViewData>)
        /**
         * Receives null when no category matches the clicked row.
         */
        fun onConvertCategoryData(category: CategoryData?)
    }

    interface Router {
        /**
         * A weak reference, so the router does not keep a dismissed dialog alive.
         */
        var fragment: WeakReference<DialogFragment>?

        fun notifyOnClickCategory(category: CategoryData)
    }
}
