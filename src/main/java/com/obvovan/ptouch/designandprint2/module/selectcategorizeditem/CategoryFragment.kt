/*
 * Shows one category's items as a grid, passes taps on enabled items to the parent fragment, and
 * scrolls the selected item into view once the page resumes. The factory puts only the item list
 * and the item type into the arguments bundle. The animation job is kept only in a field, so a
 * fragment the system rebuilds has no job and waits a fixed delay instead. onCreateView builds the
 * adapter and installs the grid layout manager, which onResume later reads to find the visible
 * positions.
 */
package com.obvovan.ptouch.designandprint2.module.selectcategorizeditem

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager

import com.obvovan.ptouch.designandprint2.databinding.FragmentCategorizedItemSelectPageBinding
import com.obvovan.ptouch.designandprint2.extension.getSerializableOfOS

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class CategoryFragment: Fragment() {
    companion object {
        private const val CATEGORY_DATA_KEY = "CategoryDataKey"
        private const val CATEGORIZED_ITEM_TYPE_KEY = "CategorizedItemTypeKey"

        private const val VISIBLE_POSITION_DELAY = 50L

        fun newInstance(categoryData: CategoryData, type: CategorizedItemType, animationJob: Job?): CategoryFragment {
            return CategoryFragment().apply {
                this.animationJob = animationJob
                arguments = bundleOf(
                    CATEGORY_DATA_KEY to categoryData.itemList,
                    CATEGORIZED_ITEM_TYPE_KEY to type,
                )
            }
        }
    }

    private var binding: FragmentCategorizedItemSelectPageBinding? = null
    private var categoryItemDataList: ArrayList<CategorizedItemData> = arrayListOf()
    private var animationJob: Job? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Missing or mistyped arguments fall back to an empty list and to ClipArt.
        categoryItemDataList = (arguments?.getSerializableOfOS(
            CATEGORY_DATA_KEY, ArrayList<CategorizedItemData>().javaClass
        ) as? ArrayList<CategorizedItemData>) ?: arrayListOf()
        val type = (arguments?.getSerializableOfOS(
            CATEGORIZED_ITEM_TYPE_KEY, CategorizedItemType::class.java
        ) as? CategorizedItemType) ?: CategorizedItemType.ClipArt
        binding = FragmentCategorizedItemSelectPageBinding.inflate(inflater, container, false)
        val adapter = CategorizedItemSelectGridViewAdapter(
            binding!!.root.context,
            type,
            categoryItemDataList,
            "simplelabel",
            animationJob,
            object : CategorizedItemSelectGridViewAdapter.OnItemClickListener {
                override fun onItemClick(data: CategorizedItemData) {
                    // Disabled items are ignored. A tap reaches the parent only when the parent
                    // implements CategoryFragmentEventListener.
                    if (!data.enable) {
                        return
                    }
                    (parentFragment as? CategoryFragmentEventListener)?.onSelectItem(data)
                }
            }
        )
        // The first item's download content type is passed to columnCount, so an empty list passes
        // null.
        val columnCount = type.columnCount(savedContentsType = categoryItemDataList.firstOrNull()?.downloadContentsType)
        val layoutManager = GridLayoutManager(binding!!.root.context, columnCount).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // View type 0 spans the whole row
                    return if (adapter.getItemViewType(position) == 0) {
                        columnCount
                    } else {
                        1
                    }
                }
            }
        }
        binding!!.categorizedItemSelectGridView.let { gridView ->
            gridView.adapter = adapter
            gridView.layoutManager = layoutManager
        }
        return binding!!.root
    }

    override fun onResume() {
        super.onResume()

        // Waits for the shared animation job when there is one, or else 50 ms, before reading the
        // visible positions and scrolling.
        CoroutineScope(Dispatchers.Main).launch {
            animationJob?.join() ?: run {
                delay(VISIBLE_POSITION_DELAY)
            }
            scrollToSelectedItem()
        }
    }

    private fun scrollToSelectedItem() {
        if (!isVisible) return

        val selectedPosition = categoryItemDataList.indexOfFirst { it.isSelected }
        if (selectedPosition < 0) return

        val layoutManager = binding?.categorizedItemSelectGridView?.layoutManager as? GridLayoutManager ?: return
        val firstVisiblePosition = layoutManager.findFirstVisibleItemPosition()
        val lastVisiblePosition = layoutManager.findLastVisibleItemPosition()
        // Both positions are -1 before layout, and they are equal when a single item is visible.
        // In either case nothing scrolls.
        if (lastVisiblePosition <= firstVisiblePosition) return

        // The range leaves out the last visible position, which may be only partly shown. With
        // positions 0 to 11 visible, item 11 scrolls into view and item 5 does not.
        if (selectedPosition !in firstVisiblePosition until lastVisiblePosition) {
            layoutManager.scrollToPosition(selectedPosition)
        }
    }
}
