/*
 * Turns raw touches on a RecyclerView into row tap and long-press callbacks by way of a
 * GestureDetector. Every event passes through onInterceptTouchEvent, which finds the row under the
 * finger and feeds the detector. A confirmed single tap is reported from there, while a long press
 * is reported from the detector's own callback. It always returns false, so scrolling and the
 * rows' own touch handling go on as usual.
 */
package com.obvovan.ptouch.designandprint2.module.listlbxfiles

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Reports a tap or a long press on a row of the list, with the row's view and adapter position.
 * Touches outside any row, or on a row without a position, are ignored.
 */
class RecyclerItemClickListener(
    context: Context,
    private val recyclerView: RecyclerView,
    private val listener: OnItemClickListener
) : RecyclerView.OnItemTouchListener {

    interface OnItemClickListener {
        fun onItemClick(view: View, position: Int)
        fun onItemLongClick(view: View, position: Int)
    }

    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        // Returning true makes onTouchEvent report the finger lifting from a single tap, which is
        // how onInterceptTouchEvent recognises a click.
        override fun onSingleTapUp(e: MotionEvent): Boolean = true

        override fun onLongPress(e: MotionEvent) {
            val child = recyclerView.findChildViewUnder(e.x, e.y) ?: return
            val position = recyclerView.getChildAdapterPosition(child)
            if (position != RecyclerView.NO_POSITION) listener.onItemLongClick(child, position)
        }
    })

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        // Events outside any row never reach the detector, so a gesture that starts between rows
        // yields neither a tap nor a long press.
        val child = rv.findChildViewUnder(e.x, e.y) ?: return false
        if (gestureDetector.onTouchEvent(e)) {
            val position = rv.getChildAdapterPosition(child)
            if (position != RecyclerView.NO_POSITION) listener.onItemClick(child, position)
        }
        return false
    }

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
}
