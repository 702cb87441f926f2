/*
 * Shared view helpers keep a view's margins matched to the status and navigation bar heights
 * through a global layout listener. They also disable a view briefly against repeated taps.
 */
package com.obvovan.ptouch.designandprint2.extension

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver.OnGlobalLayoutListener
import android.widget.FrameLayout
import com.obvovan.ptouch.designandprint2.oldstructure.logics.BrPrintLabelApp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Milliseconds, as delay() takes them.
 */
private const val BlockWaitTime = 800L

/**
 * Make view size from the most inner device side
 */
fun View.fitWindowSize(activity: Activity): OnGlobalLayoutListener? {
    if (!BrPrintLabelApp.isOverOS15()) return null

    // Runs on every global layout of the decor view.
    val listener = OnGlobalLayoutListener {
        val params: ViewGroup.MarginLayoutParams =
            FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        // Replacing the params only when a margin differs avoids setting them again on every
        // layout pass; the new FrameLayout params drop any other margins or sizes.
        if (((this.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin != BrPrintLabelApp.getStatusBarHeight(activity))
            || ((this.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin != BrPrintLabelApp.getNavBarHeight(activity))
        ) {
            params.topMargin = BrPrintLabelApp.getStatusBarHeight(activity)
            params.bottomMargin = BrPrintLabelApp.getNavBarHeight(activity)
            this.layoutParams = params
        }
    }
    activity.window.decorView.viewTreeObserver.addOnGlobalLayoutListener(listener)

    // The caller needs this listener to unregister it from the decor view's ViewTreeObserver.
    return listener
}

/**
 * ビュー系拡張
 */
interface ViewExtension {

    fun View.blockMashing(): Unit {
        isClickable = false
        isEnabled = false
        // The scope is new on each call and tied to no lifecycle, so the view is re-enabled after
        // 800 ms even if it has left the screen.
        CoroutineScope(Dispatchers.Main).launch {
            delay(BlockWaitTime)
            isClickable = true
            isEnabled = true
        }
    }

    companion object {
        fun View.fixEdgeToEdgeScreen(activity: Activity):Unit {
            // The returned listener is discarded here, so it cannot be removed later.
            fitWindowSize(activity)
        }
    }
}
