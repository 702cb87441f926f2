/*
 * Draws whatever bitmap its draw process returns, calling that process on every onDraw and scaling
 * the result to the view's bounds. attachDrawProcess swaps in a new process and requests a redraw.
 * Without a process, the view stays blank.
 */
package com.obvovan.ptouch.designandprint2.module.editlabel.widgets

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View

/**
 * Shows the label image made by the attached draw process, stretched to this view's size (the
 * activity sizes the view to the label size times the zoom).
 */
class EditLabelView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    private var drawProcess: (() -> Bitmap)? = null
    private var bitmap: Bitmap? = null
    /**
     * Bitmap filtering smooths the image when it is scaled.
     */
    private val paint = Paint(Paint.FILTER_BITMAP_FLAG)
    private val destination = Rect()

    fun attachDrawProcess(process: () -> Bitmap) {
        drawProcess = process
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val process = drawProcess ?: return
        // Each call makes a new bitmap, so the previous one is recycled once it is replaced.
        val newBitmap = process()
        // Recycling is skipped when the process returns the same bitmap again, since that bitmap
        // is still drawn below.
        bitmap?.takeIf { it !== newBitmap }?.recycle()
        bitmap = newBitmap
        // The destination follows the current size, so a 100x50 bitmap in a 300x150 view is drawn
        // three times larger.
        destination.set(0, 0, width, height)
        canvas.drawBitmap(newBitmap, null, destination, paint)
    }
}
