/*
 * Checks Handle against a 200 by 100 crop window from (100,100) to (300,200) with a touch radius
 * of 20. It covers which handle a touch picks and how moves are held inside outer bounds and above
 * a minimum size.
 */
package com.obvovan.ptouch.designandprint2.module.cropimage

import android.app.Application
import android.graphics.RectF
import com.obvovan.ptouch.designandprint2.module.cropimage.crop.handle.Handle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CropHandleTest {
    private val window = RectF(100f, 100f, 300f, 200f)

    @Test
    fun touchPicksCornerThenEdgeThenCentre() {
        assertEquals(Handle.TOP_LEFT, Handle.getPressedHandle(105f, 95f, window, 20f))
        assertEquals(Handle.BOTTOM_RIGHT, Handle.getPressedHandle(310f, 190f, window, 20f))
        assertEquals(Handle.RIGHT, Handle.getPressedHandle(295f, 150f, window, 20f))
        assertEquals(Handle.TOP, Handle.getPressedHandle(200f, 110f, window, 20f))
        assertEquals(Handle.CENTER, Handle.getPressedHandle(200f, 150f, window, 20f))
        assertNull(Handle.getPressedHandle(10f, 10f, window, 20f))
    }

    @Test
    fun dragsStayInsideBoundsAndAboveMinimumSize() {
        val bounds = RectF(50f, 50f, 350f, 250f)
        val resized = RectF(window).also { Handle.TOP_LEFT.move(it, -100f, 150f, bounds, 40f) }
        // Moving the top-left corner by (-100,150) would give left 0 and top 250. Left stops at
        // the bound 50, and top stops at 200 - 40 = 160, which keeps the minimum height.
        assertEquals(RectF(50f, 160f, 300f, 200f), resized)

        val moved = RectF(window).also { Handle.CENTER.move(it, 100f, -80f, bounds, 40f) }
        // Moving by (100,-80) would reach right 400 and top 20. The window keeps its 200 by 100
        // size and is pushed back to right 350 and top 50.
        assertEquals(RectF(150f, 50f, 350f, 150f), moved)
    }
}
