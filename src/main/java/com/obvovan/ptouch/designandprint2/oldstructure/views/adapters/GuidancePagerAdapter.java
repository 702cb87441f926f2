/*
 * Pages a ViewPager through a caller-supplied list of ready-made views, using each view itself as
 * the page key. instantiateItem adds the view for the position to the container and returns it.
 * isViewFromObject matches by identity, and destroyItem removes that same view again. A null list
 * counts as zero pages.
 */
package com.obvovan.ptouch.designandprint2.oldstructure.views.adapters;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * Guidance pager.
 */

public class GuidancePagerAdapter extends PagerAdapter {

    private final List<View> mViewInfoList;


    /**
     * Constructor.
     *
     * @param viewList a view list
     */
    public GuidancePagerAdapter(List<View> viewList) {
        this.mViewInfoList = viewList;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View item = (View) object;
        container.removeView(item);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View item = mViewInfoList.get(position);
        container.addView(item, 0);
        return item;
    }

    @Override
    public int getCount() {
        if (mViewInfoList == null) {
            return 0;
        }

        return mViewInfoList.size();
    }

    public View getItem(int index) {
        // Returns null for a null list or for an index at or past the end, for example index 3 of
        // a list of 3 views.
        if (mViewInfoList == null || mViewInfoList.size() <= index) {
            return null;
        }

        return mViewInfoList.get(index);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
