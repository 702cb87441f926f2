/*
 * Wires up the category selection module and handles leaving it. assembleModule creates all four
 * parts. The fragment strongly holds the presenter, and the presenter strongly holds the
 * interactor and router. Each reference back to the fragment or presenter is weak.
 */
package com.obvovan.ptouch.designandprint2.module.selectcategorizeditem.selectcategory

import android.content.Context

import androidx.fragment.app.DialogFragment

import com.obvovan.ptouch.designandprint2.module.selectcategorizeditem.CategorizedItemType
import com.obvovan.ptouch.designandprint2.module.selectcategorizeditem.CategoryData

import java.lang.ref.WeakReference

class SelectCategoryRouter: SelectCategoryContracts.Router {
    companion object {
        /**
         * Use this instead of building the fragment directly. The fragment's no-arg constructor
         * leaves the presenter null, and then its callbacks do nothing.
         */
        fun assembleModule(
            type: CategorizedItemType,
            context: Context,
            selectedCategory: CategoryData
        ): SelectCategoryFragment {
            val fragment = SelectCategoryFragment(type)
            val presenter = SelectCategoryPresenter()
            val interactor = SelectCategoryInteractor(type, WeakReference(context), selectedCategory)
            val router = SelectCategoryRouter()

            fragment.presenter = presenter

            presenter.let {
                it.interaction = interactor
                it.view = WeakReference(fragment)
                it.router = router
            }

            interactor.presenter = WeakReference(presenter)

            router.fragment = WeakReference(fragment)
            return fragment
        }
    }

    override var fragment: WeakReference<DialogFragment>? = null

    override fun notifyOnClickCategory(category: CategoryData) {
        val sourceFragment = fragment ?: return
        val fragment = sourceFragment.get() ?: return
        // The chosen category reaches only a parent fragment that implements CategoryFocusable.
        // With any other parent it is not delivered.
        val focus = (fragment.parentFragment as? SelectCategoryContracts.CategoryFocusable)
        focus?.focusCategory(category)
        // Dismisses the dialog whether or not a parent received the category.
        fragment.dismiss()
    }
}
