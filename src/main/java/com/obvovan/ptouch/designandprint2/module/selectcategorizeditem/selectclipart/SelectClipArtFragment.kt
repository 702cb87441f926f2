/*
 * Clip-art picker page shown inside the slide-up menu. It forwards its lifecycle and user taps to
 * the presenter and renders the category lists and edit mode sent back through PresentionCallback.
 * Whether the scale page is open is read from the child manager rather than stored, and the
 * property button toggles between the grid and that page.
 */
package com.obvovan.ptouch.designandprint2.module.selectcategorizeditem.selectclipart

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View

import com.obvovan.ptouch.designandprint2.R
import com.obvovan.ptouch.designandprint2.model.EditMode
import com.obvovan.ptouch.designandprint2.module.selectcategorizeditem.CategorizedItemData
import com.obvovan.ptouch.designandprint2.module.selectcategorizeditem.CategorizedItemType
import com.obvovan.ptouch.designandprint2.module.selectcategorizeditem.CategoryData
import com.obvovan.ptouch.designandprint2.module.selectcategorizeditem.SelectCategorizedItemFragment
import com.obvovan.ptouch.designandprint2.module.slideup.SlideUpFragment
import com.obvovan.ptouch.designandprint2.module.slideup.SlideUpMenuContents

class SelectClipArtFragment : SelectCategorizedItemFragment(CategorizedItemType.ClipArt), SelectClipArtContracts.PresentionCallback, SlideUpFragment.OnClickListener {
    /**
     * True while a child fragment fills grid_base_layout, which means the scale page has been
     * pushed over the grid.
     */
    private val hasNextPageFragment: Boolean
        get() = childFragmentManager.findFragmentById(R.id.grid_base_layout) != null

    var presenter: SelectClipArtContracts.Presention? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Started only after the view exists, so categories delivered during setup can be drawn.
        presenter?.onCreate()
    }

    override fun onResume() {
        super.onResume()
        presenter?.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter?.onDestroy()
    }

    /**
     * Hides the property button when the edit mode forbids clip-art resizing; nothing happens if
     * the parent is not a SlideUpFragment.
     */
    override fun setupView(editMode: EditMode) {
        (parentFragment as? SlideUpFragment)?.propertyButtonVisibility = if (editMode.enableClipartResize) View.VISIBLE else View.GONE
    }

    override fun updateView(dataList: List<CategoryData>) {
        updateCategoryList(dataList)
    }

    override fun onSelectItem(data: CategorizedItemData) {
        presenter?.onSelectItem(data)
    }

    override fun onTapDoneButton() {
        presenter?.onTapDoneButton()
    }

    override fun onTapPropertyButton() {
        // Read before navigating: if the scale page is open, the title returns to SelectClipArt,
        // otherwise it becomes SelectClipartScale.
        changeHeaderTitle(if (hasNextPageFragment) SlideUpMenuContents.SelectClipArt else SlideUpMenuContents.SelectClipartScale)
        // No child page means the grid is the root, so true is passed and the presenter pushes the
        // scale page.
        presenter?.onTapScaleButton(!hasNextPageFragment)
    }

    private fun changeHeaderTitle(type: SlideUpMenuContents) {
        // The header is updated after the slide-menu animation duration, so the title changes once
        // the fade transition has finished.
        Handler(Looper.getMainLooper()).postDelayed({
            (parentFragment as? SlideUpFragment)?.updateHeaderContents(type)
        }, resources.getInteger(R.integer.slide_menu_animation_duration).toLong())
    }

    override fun onClickCategoryButton() {
        presenter?.onClickCategoryButton(currentCategory)
    }
}
