/*
 * Relays between view, interaction and router: view events become frame changes or navigation, and
 * category data from the interaction is passed on to the view if it is still alive.
 */
package com.obvovan.ptouch.designandprint2.module.selectcategorizeditem.selectframe

import com.obvovan.ptouch.designandprint2.module.selectcategorizeditem.CategorizedItemData
import com.obvovan.ptouch.designandprint2.module.selectcategorizeditem.CategoryData

import java.lang.ref.WeakReference

class SelectFramePresenter : SelectFrameContracts.Presention, SelectFrameContracts.InteractionCallback {
    override var view: WeakReference<SelectFrameContracts.PresentionCallback>? = null
    override var interaction: SelectFrameContracts.Interaction? = null
    override var router: SelectFrameContracts.Router? = null

    /**
     * Setup pushes the initial list back through onCreateCategoryData.
     */
    override fun onCreate() {
        interaction?.setup()
    }

    override fun onCreateCategoryData(dataList: List<CategoryData>) {
        view?.get()?.updateView(dataList)
    }

    override fun onTapDoneButton() {
        router?.hideFragment()
    }

    override fun onSelectItem(data: CategorizedItemData) {
        // The interaction answers through onCreateCategoryData, which refreshes the view.
        interaction?.changeFrameState(data)
    }

    override fun onClickCategoryButton(data: CategoryData) {
        router?.showCategoryView(data)
    }
}
