/*
 * Splits the full label-setting list across pager pages, with two pages in portrait and one in
 * landscape. Each page is a fresh LabelSettingPageFragment holding its own slice.
 */
package com.obvovan.ptouch.designandprint2.module.editbar.pageitem

import android.content.Context
import android.content.res.Configuration
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.obvovan.ptouch.designandprint2.module.editbar.LabelSettingData

class LabelSettingPagerAdapter(fm: FragmentManager, context: Context, val listener: LabelSettingPageFragment.OnItemClickListener) :
    FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private val isPortrait = context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT

    private var dataList = mutableListOf<LabelSettingData>()

    override fun getItem(position: Int): LabelSettingPageFragment {
        val fragment = LabelSettingPageFragment()

        // With no data, the page is returned empty and without a listener.
        if (dataList.isNotEmpty()) {
            // Items per page, rounded up. In portrait with 5 items, (5+1)/2 = 3, so page 0 gets
            // indices 0-2 and page 1 gets 3-4. In landscape, all items land on page 0.
            val page = (dataList.size + count - 1) / count
            val indexSet = (0 until dataList.size).filter { it / page == position }
            fragment.itemDataList = dataList.slice(indexSet)
            fragment.itemClickListener = listener
        }

        return fragment
    }

    override fun getCount(): Int = if (isPortrait) 2 else 1

    fun updateDateList(dataList: Array<LabelSettingData>) {
        this.dataList.clear()
        this.dataList.addAll(dataList)
        this.notifyDataSetChanged()
    }

    /**
     * POSITION_NONE makes the pager rebuild every page after updateDateList, so the new data
     * reaches each slice.
     */
    override fun getItemPosition(`object`: Any): Int {
        return POSITION_NONE
    }

}
