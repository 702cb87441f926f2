/*
 * Hosts the frame picker as a categorized-item fragment of frame type, forwarding lifecycle and
 * user events to an optional presenter and drawing the category list the presenter pushes back.
 */
package com.obvovan.ptouch.designandprint2.module.selectcategorizeditem.selectframe

import android.os.Bundle
import android.view.View

import com.obvovan.ptouch.designandprint2.module.selectcategorizeditem.CategorizedItemData
import com.obvovan.ptouch.designandprint2.module.selectcategorizeditem.CategorizedItemType
import com.obvovan.ptouch.designandprint2.module.selectcategorizeditem.CategoryData
import com.obvovan.ptouch.designandprint2.module.selectcategorizeditem.SelectCategorizedItemFragment
import com.obvovan.ptouch.designandprint2.module.slideup.SlideUpFragment

class SelectFrameFragment : SelectCategorizedItemFragment(CategorizedItemType.Frame), SelectFrameContracts.PresentionCallback, SlideUpFragment.OnClickListener {

    /**
     * Assigned by SelectFrameRouter.assembleModule; while it is null, each forwarded call below
     * does nothing.
     */
    var presenter: SelectFrameContracts.Presention? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Triggers interaction setup, which pushes the initial category list back through
        // updateView.
        presenter?.onCreate()
    }

    override fun onResume() {
        super.onResume()
        presenter?.onResume()
    }

    override fun updateView(dataList: List<CategoryData>) {
        updateCategoryList(dataList)
    }

    override fun onTapDoneButton() {
        presenter?.onTapDoneButton()
    }

    override fun onSelectItem(data: CategorizedItemData) {
        presenter?.onSelectItem(data)
    }

    override fun onClickCategoryButton() {
        // The tap carries no data, so the category to open comes from the base class's
        // currentCategory.
        presenter?.onClickCategoryButton(currentCategory)
    }
}
