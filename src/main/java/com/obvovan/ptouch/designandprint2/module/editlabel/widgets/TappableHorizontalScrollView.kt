/*
 * Feeds every touch to a scale detector and a gesture detector before normal scrolling happens. It
 * forwards pinch scale updates, single taps and scroll changes to three optional listeners set
 * through its setters. Any listener may be null, and then that event is simply dropped.
 */
package com.obvovan.ptouch.designandprint2.module.editlabel.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.widget.HorizontalScrollView

/**
 * A HorizontalScrollView that also reports single taps (in this view's coordinates, without the
 * scroll offset), pinches and scroll changes. Touches are ignored while it is disabled.
 */
class TappableHorizontalScrollView(context: Context, attrs: AttributeSet?) : HorizontalScrollView(context, attrs) {

    interface OnScrollViewSingleTapUpListener {
        fun onSingleTapUp(ev: MotionEvent?)
    }

    interface OnScrollViewScaleListener {
        fun onScale(detector: ScaleGestureDetector)
    }

    interface OnScrollChangeListener {
        fun onScrollChanged()
    }

    private var singleTapUpListener: OnScrollViewSingleTapUpListener? = null
    private var scaleListener: OnScrollViewScaleListener? = null
    private var scrollChangeListener: OnScrollChangeListener? = null

    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onSingleTapUp(e: MotionEvent): Boolean {
            singleTapUpListener?.onSingleTapUp(e)
            // dispatchTouchEvent ignores what the detectors return, so this true does not stop the
            // scroll view from handling the same touch.
            return true
        }
    })

    private val scaleGestureDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            scaleListener?.onScale(detector)
            // Returning true tells the detector the scale was used, so its next factor is measured
            // from this span and not from the gesture start.
            return true
        }
    })

    fun setOnScrollViewSingleTapUpListener(listener: OnScrollViewSingleTapUpListener?) {
        singleTapUpListener = listener
    }

    fun setOnScrollViewScaleListener(listener: OnScrollViewScaleListener?) {
        scaleListener = listener
    }

    fun setOnScrollChangeListener(listener: OnScrollChangeListener?) {
        scrollChangeListener = listener
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // A disabled view reports the touch as unhandled, so the detectors, the children and
        // scrolling all miss it.
        if (!isEnabled) return false
        // The detectors see every touch, also those a child consumes.
        scaleGestureDetector.onTouchEvent(ev)
        gestureDetector.onTouchEvent(ev)
        // The touch still flows through normal dispatch, so scrolling and children work alongside
        // the detectors.
        return super.dispatchTouchEvent(ev)
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        // Runs on every change of the scroll position, programmatic scrolls included, and passes
        // no offsets on.
        scrollChangeListener?.onScrollChanged()
    }
}
