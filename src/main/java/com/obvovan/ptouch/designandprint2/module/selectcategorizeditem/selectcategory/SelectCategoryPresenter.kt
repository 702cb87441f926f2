/*
 * Passes data between the interactor and the fragment. It asks the interactor to load rows when
 * the view is created, and to resolve clicks. It forwards the rows to the view, and a resolved
 * category to the router.
 */
package com.obvovan.ptouch.designandprint2.module.selectcategorizeditem.selectcategory

import com.obvovan.ptouch.designandprint2.module.selectcategorizeditem.CategoryData

import java.lang.ref.WeakReference

class SelectCategoryPresenter: SelectCategoryContracts.Presention, SelectCategoryContracts.InteractionCallback {
    override var interaction: SelectCategoryContracts.Interaction? = null
    override var view: WeakReference<SelectCategoryContracts.PresentionCallback>? = null
    override var router: SelectCategoryContracts.Router? = null

    /**
     * Does nothing until assembleModule has set the interaction.
     */
    override fun onCreate() {
        interaction?.setup()
    }

    override fun onDestroy() {
    }

    override fun onCreateCategoryData(categoryViewDataList: List<CategoryViewData>) {
        view?.get()?.updateCategory(categoryViewDataList)
    }

    override fun onClickCategory(category: CategoryViewData) {
        interaction?.convertCategoryData(category)
    }

    override fun onConvertCategoryData(category: CategoryData?) {
        // A click that resolves to no category is dropped, so the dialog stays open.
        category ?: return
        router?.notifyOnClickCategory(category)
    }

}
