/*
 * Shows categories of frames, clip art or downloaded content as pages of a ViewPager, under a
 * header with the current category name and left and right arrows. updateCategoryList hands the
 * list to the pager adapter and picks the opening page. That page is the category holding a
 * selected item that is not the "none" item, or else the index last saved in AppPreferences. It
 * also sets the parent SlideUpFragment's property button. Page swipes, arrow taps and
 * focusCategory all move the pager, and the header is then redrawn by updateHeaderState.
 */
package com.obvovan.ptouch.designandprint2.module.selectcategorizeditem

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.obvovan.ptouch.designandprint2.R
import com.obvovan.ptouch.designandprint2.databinding.FragmentCategorizedItemSelectBinding
import com.obvovan.ptouch.designandprint2.extension.ViewExtension
import com.obvovan.ptouch.designandprint2.model.AppPreferences
import com.obvovan.ptouch.designandprint2.module.selectcategorizeditem.selectcategory.SelectCategoryContracts
import com.obvovan.ptouch.designandprint2.module.slideup.SlideUpFragment
import com.obvovan.ptouch.designandprint2.oldstructure.logics.BrPrintLabelApp
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

open class SelectCategorizedItemFragment(val type: CategorizedItemType):
Fragment(), CategoryFragmentEventListener, SelectCategoryContracts.CategoryFocusable,
CoroutineScope, ViewExtension {
    /**
     * Defaults to Frame so the fragment can still be built without arguments, as Android does when
     * it recreates fragments.
     */
    constructor(): this(CategorizedItemType.Frame)

    var binding: FragmentCategorizedItemSelectBinding? = null
    private var categoryList = listOf<CategoryData>()
    private lateinit var pagerAdapter: CategorySelectPagerAdapter

    val currentCategory: CategoryData
        get() = if (categoryList.isEmpty()) {
            CategoryData("", 0, ArrayList(), false)
        } else {
            categoryList[(binding?.categorizedItemSelectPager?.currentItem ?: 0).coerceIn(0, categoryList.size - 1)]
        }

    override val coroutineContext: CoroutineContext = Dispatchers.Main

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentCategorizedItemSelectBinding.inflate(inflater, container, false)
        val rootView = binding?.root

        pagerAdapter = CategorySelectPagerAdapter(childFragmentManager, type)
        binding?.categorizedItemSelectPager?.adapter = pagerAdapter
        binding?.categorizedItemSelectPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // Saves each selected page so later lists can reopen on it. Only Frame and ClipArt
            // persist an index.
            override fun onPageSelected(position: Int) {
                updateHeaderState()
                when(type) {
                    CategorizedItemType.Frame -> {
                        AppPreferences.AppInfo.LastSelectedFrameCategoryIndex.value = position
                    }
                    CategorizedItemType.ClipArt -> {
                        AppPreferences.AppInfo.LastSelectedClipartCategoryIndex.value = position
                    }
                    else -> {}
                }
            }

            override fun onPageScrollStateChanged(state: Int) {}

        })
        binding?.categorizedItemSelectPageIndicator?.setViewPager(binding?.categorizedItemSelectPager)
        binding?.selectCategoryButton?.setOnClickListener {
            it.blockMashing()
            onClickCategoryButton()
        }
        binding?.categorizedItemSelectCategoryName?.setOnClickListener {
            it.blockMashing()
            onClickCategoryButton()
        }
        binding?.buttonCategorizedItemSelectScrollLeft?.setOnClickListener { tapBackButton() }
        binding?.buttonCategorizedItemSelectScrollRight?.setOnClickListener { tapNextButton() }

        return rootView
    }

    override fun onDestroy() {
        super.onDestroy()
        coroutineContext.cancelChildren()
    }

    fun updateCategoryList(dataList: List<CategoryData>) {
        categoryList = dataList

        updateHeaderState()

        var onReadyPagerAdapter: Job? = null
        // Outside the resumed state, a job that only waits for the slide menu animation duration
        // is passed to the adapter with the list. When the fragment is resumed, null is passed
        // instead.
        if (!isResumed)
            onReadyPagerAdapter = launch {
                val stayMills = BrPrintLabelApp.getInstance().resources.getInteger(R.integer.slide_menu_animation_duration)
                delay(stayMills.toLong())
            }
        pagerAdapter.updateItemList(dataList, onReadyPagerAdapter)
        // Gives -1 when no category has an item that is selected and not the "none" item.
        val selectedCategoryPos = dataList.indexOfFirst {
            it.itemList.any {
                item -> item.isSelected && !item.isNone
            } }
        // The property button is enabled only while some real item is selected, and the pager
        // jumps to that item's category.
        if (selectedCategoryPos >= 0) {
            (parentFragment as? SlideUpFragment)?.enablePropertyButton = true

            binding?.categorizedItemSelectPager?.currentItem = selectedCategoryPos
        } else {
            (parentFragment as? SlideUpFragment)?.enablePropertyButton = false
            // DownloadContent has no index of its own and reuses the saved clip art index.
            binding?.categorizedItemSelectPager?.currentItem = when (type) {
                CategorizedItemType.Frame ->
                    AppPreferences.AppInfo.LastSelectedFrameCategoryIndex.value
                CategorizedItemType.ClipArt ->
                    AppPreferences.AppInfo.LastSelectedClipartCategoryIndex.value
                CategorizedItemType.DownloadContent ->
                    AppPreferences.AppInfo.LastSelectedClipartCategoryIndex.value
            }
        }
    }

    /**
     * Hides the left arrow on the first page and the right arrow on the last. With four
     * categories, page 3 hides the right arrow.
     */
    private fun updateHeaderState() {
        binding?.categorizedItemSelectCategoryName?.text = currentCategory.name

        binding?.buttonCategorizedItemSelectScrollLeft?.visibility = when {
            binding?.categorizedItemSelectPager?.currentItem == 0 -> View.GONE
            else -> View.VISIBLE
        }
        binding?.buttonCategorizedItemSelectScrollRight?.visibility = when {
            binding?.categorizedItemSelectPager?.currentItem == categoryList.size-1 -> View.GONE
            else -> View.VISIBLE
        }
    }

    private fun tapBackButton() {
        // The elvis operator binds tighter than the comparison, so this returns on page 0 or with
        // no binding. Page 2 moves to category 1.
        if (binding?.categorizedItemSelectPager?.currentItem ?: -1 < 1) return
        val next = categoryList[binding?.categorizedItemSelectPager?.currentItem?.minus(1) ?: 0]
        focusCategory(next)
    }
    private fun tapNextButton() {
        // Returns when the current page is past count minus 2, which is the last page. With four
        // pages, page 3 stops here and page 2 moves on to 3.
        if (binding?.categorizedItemSelectPager?.currentItem ?: -1> (binding?.categorizedItemSelectPager?.adapter?.count
                ?: 0) - 2) return
        val next = categoryList[binding?.categorizedItemSelectPager?.currentItem?.plus(1) ?: 0]
        focusCategory(next)
    }

    override fun focusCategory(data: CategoryData) {
        // Matches by name and uses the first hit. A name missing from the list leaves the pager
        // unchanged.
        val selectedIndex = categoryList.indexOfFirst { it.name == data.name }
        if (selectedIndex < 0) return
        binding?.categorizedItemSelectPager?.currentItem = selectedIndex

        // The header is also redrawn here, so it is current even if the listener has not fired,
        // for example when the page did not change.
        updateHeaderState()
    }


    open fun onClickCategoryButton() {
        // Does nothing by default; subclasses may override.
    }
    override fun onSelectItem(data: CategorizedItemData) {
    }
}
