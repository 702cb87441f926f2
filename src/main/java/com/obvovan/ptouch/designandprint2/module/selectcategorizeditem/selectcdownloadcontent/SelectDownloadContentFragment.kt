/*
 * Shows the download-content categories inside the slide-up menu and acts as the presenter's view.
 * Lifecycle events and taps are forwarded to a presenter assigned from outside; while it is null,
 * every forwarded call silently does nothing. Results come back through updateView and setupView.
 * Whether the scale page is open is read from the child fragment in grid_base_layout, and header
 * title changes are delayed by the slide animation's duration.
 */
package com.obvovan.ptouch.designandprint2.module.selectcategorizeditem.selectcdownloadcontent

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

class SelectDownloadContentFragment : SelectCategorizedItemFragment(CategorizedItemType.DownloadContent), SelectDownloadContentContracts.PresentionCallback, SlideUpFragment.OnClickListener {

    /**
     * 本画面のPresenter
     */
    var presenter: SelectDownloadContentContracts.Presention? = null

    /**
     * True while a child page, the pushed scale page, sits in grid_base_layout. In that case the
     * property button acts as a way back.
     */
    private fun hasNextPageFragment() = childFragmentManager.findFragmentById(R.id.grid_base_layout) != null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after super, so the base class has set up the view before the presenter starts
        // loading data.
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
     * The property button is visible only when the edit mode allows clipart resizing. Nothing
     * happens if the parent is not a SlideUpFragment.
     */
    override fun setupView(editMode: EditMode) {
        (parentFragment as? SlideUpFragment)?.propertyButtonVisibility = if (editMode.enableClipartResize) View.VISIBLE else View.GONE
    }

    override fun updateView(dataList: List<CategoryData>) {
        updateCategoryList(dataList)

        // Shows the empty-state view only for an empty list, so zero categories gives VISIBLE and
        // three gives GONE. The whole step is skipped while binding is null.
        binding?.viewDownloadContentsEmpty?.root?.apply {
            visibility = if (dataList.isEmpty()) View.VISIBLE else View.GONE
        }
    }

    override fun onSelectItem(itemData: CategorizedItemData) {
        presenter?.onSelectItem(itemData)
    }

    override fun onTapDoneButton() {
        presenter?.onTapDoneButton()
    }

    /**
     * The title is chosen before the presenter navigates. With a child page open, it reverts to
     * SelectDownloadContent; otherwise it switches to the property title.
     */
    override fun onTapPropertyButton() {
        // animation_duration時間だけ遅延させてタイトル変更
        changeHeaderTitle(if (hasNextPageFragment()) SlideUpMenuContents.SelectDownloadContent else SlideUpMenuContents.SelectDownloadContentsProperty)
        // This reads the page state before navigation as well, so it passes true when no child
        // page exists yet, meaning the user is on the root page.
        presenter?.onTapScaleButton(!hasNextPageFragment())
    }

    private fun changeHeaderTitle(contentsType: SlideUpMenuContents) {
        // The block is posted to the main looper and runs after slide_menu_animation_duration
        // milliseconds. parentFragment is resolved when the block runs, not when it is posted.
        Handler(Looper.getMainLooper()).postDelayed(
                {
                    (parentFragment as? SlideUpFragment)?.updateHeaderContents(contentsType)
                },
                resources.getInteger(R.integer.slide_menu_animation_duration).toLong()
        )
    }

    override fun onClickCategoryButton() {
        // Hands the presenter the category currently shown by the base class.
        presenter?.onClickCategoryButton(currentCategory)
    }
}
