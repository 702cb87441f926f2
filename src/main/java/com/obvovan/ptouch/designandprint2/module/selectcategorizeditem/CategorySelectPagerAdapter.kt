/*
 * Supplies one CategoryFragment per category and rebuilds every page when updateItemList replaces
 * the data.
 */
package com.obvovan.ptouch.designandprint2.module.selectcategorizeditem

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import kotlinx.coroutines.Job

/**
 * Only the current page is resumed, so only that page scrolls to its selected item.
 */
class CategorySelectPagerAdapter(fm: FragmentManager, val type: CategorizedItemType) : FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    private var categoryDataList: List<CategoryData> = listOf()
    private var animationJob: Job? = null

    override fun getItem(position: Int): Fragment {
        return CategoryFragment.newInstance(categoryDataList[position], type, animationJob)
    }

    override fun getItemPosition(`object`: Any): Int {
        // Returning POSITION_NONE makes notifyDataSetChanged recreate all pages with the new data
        // and job.
        return POSITION_NONE
    }

    override fun getCount(): Int {
        return categoryDataList.size
    }

    fun updateItemList(data: List<CategoryData>, animationJob: Job?) {
        this.animationJob = animationJob
        categoryDataList = data
        notifyDataSetChanged()
    }
}
