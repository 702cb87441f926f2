/*
 * Attaches a CirclePageIndicator to a ViewPager with three blank pages, and registers a page
 * listener on the indicator rather than on the pager. Jumping to page 2 must reach that listener
 * exactly once. Measured with no size limits, the indicator must come out more than twice as wide
 * as it is tall.
 */
package com.obvovan.ptouch.designandprint2.oldstructure

import android.app.Activity
import android.app.Application
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.obvovan.ptouch.designandprint2.oldstructure.views.widgets.CirclePageIndicator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CirclePageIndicatorTest {
    @Test
    fun passesPageEventsOnToTheScreenAndSizesToThePages() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val pager = ViewPager(activity)
        // In this minimal adapter, each page is an empty View that serves as its own key and is
        // added to and removed from the pager.
        pager.adapter = object : PagerAdapter() {
            override fun getCount() = 3
            override fun isViewFromObject(view: View, obj: Any) = view === obj
            override fun instantiateItem(container: ViewGroup, position: Int): Any =
                View(activity).also { container.addView(it) }
            override fun destroyItem(container: ViewGroup, position: Int, obj: Any) =
                container.removeView(obj as View)
        }
        val indicator = CirclePageIndicator(activity)
        indicator.setViewPager(pager)
        val selected = ArrayList<Int>()
        indicator.setOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                selected.add(position)
            }
        })

        // Passing false turns off smooth scrolling, so the selection is reported at once, without
        // an animation to wait for.
        pager.setCurrentItem(2, false)
        assertEquals(listOf(2), selected)

        indicator.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        assertTrue(indicator.measuredWidth > indicator.measuredHeight * 2)
    }
}
