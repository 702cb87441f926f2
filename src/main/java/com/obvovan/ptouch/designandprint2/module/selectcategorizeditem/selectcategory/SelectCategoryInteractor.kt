/*
 * Builds the category rows for the dialog and maps a clicked row back to its CategoryData. Both
 * paths take the type's contents and keep only those whose isContinuousFrame equals the current
 * selection's. Results go to the presenter through a weak reference.
 */
package com.obvovan.ptouch.designandprint2.module.selectcategorizeditem.selectcategory

import android.content.Context

import com.obvovan.ptouch.designandprint2.module.selectcategorizeditem.CategorizedItemType
import com.obvovan.ptouch.designandprint2.module.selectcategorizeditem.CategoryData

import java.lang.ref.WeakReference

/**
 * The context is held weakly. If it has been collected, both methods return without calling the
 * presenter.
 */
class SelectCategoryInteractor(val type: CategorizedItemType, val context: WeakReference<Context>, private val selectedCategory: CategoryData): SelectCategoryContracts.Interaction {
    override var presenter: WeakReference<SelectCategoryContracts.InteractionCallback>? = null

    override fun setup() {
        val context = context.get() ?: return

        val data = type.createContentsData(context)
            .filter {
                it.isContinuousFrame == selectedCategory.isContinuousFrame
            }
            .map {
                CategoryViewData(
                    name = it.name,
                    isSelected = it.name == selectedCategory.name,
                    imageResourceFileName = it.imageResId
                )
            }
        presenter?.get()?.onCreateCategoryData(data)
    }

    override fun convertCategoryData(category: CategoryViewData) {
        val context = context.get() ?: return

        // Uses the same filter as setup, so a clicked row's name is looked up only among entries
        // that were listed.
        val data = type.createContentsData(context)
            .filter {
                it.isContinuousFrame == selectedCategory.isContinuousFrame
            }
            .firstOrNull { it.name == category.name }
        presenter?.get()?.onConvertCategoryData(data)
    }
}
