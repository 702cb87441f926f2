/*
 * Supplies one page per SavedFilesType, in enum order, each a SavedFilesListFragment with that
 * type and the shared long-click flag. Only the page on screen is resumed; the others stay
 * started. The tab title comes from the type's title extension.
 */
package com.obvovan.ptouch.designandprint2.module.listlbxfiles.savedfiles

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.obvovan.ptouch.designandprint2.module.editbar.SavedFilesType

class SavedFilesPagerAdapter(
    fragmentManager: FragmentManager,
    val enableLongClick: Boolean = true
) :
    FragmentStatePagerAdapter(
        fragmentManager,
        FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
    ) {

    override fun getItem(position: Int): SavedFilesListFragment {
        return SavedFilesListFragment.newInstance(SavedFilesType.values()[position], enableLongClick)
    }

    override fun getCount(): Int {
        return SavedFilesType.values().size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return SavedFilesType.values()[position].title
    }

    /**
     * Passes through to the default, which reports every page as unchanged, so existing pages are
     * not rebuilt when the data set changes.
     */
    override fun getItemPosition(`object`: Any): Int {
        return super.getItemPosition(`object`)
    }
}
