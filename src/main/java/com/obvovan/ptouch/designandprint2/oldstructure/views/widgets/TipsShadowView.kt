/*
 * Greys the screen above a target view's bottom edge, leaving a round hole with a ring over the
 * target. Each onDraw recomputes the hole from the target set by setView, setAnimationRect pads it
 * and redraws, and touches inside it go to the callback.
 */
package com.obvovan.ptouch.designandprint2.oldstructure.views.widgets

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.obvovan.ptouch.designandprint2.R
import com.obvovan.ptouch.designandprint2.oldstructure.logics.BrPrintLabelApp

class TipsShadowView : View {
    private var mRect: RectF = RectF()
    private var offsetValue: Int = 0
    var pRect = Paint()
    private var roundPaint = Paint()
    private var arrowPaint = Paint()
    private var path = Path()
    private var mView: View? = null
    var location = IntArray(2)
    var clickCallback: ((View) -> Unit)? = null
    val bitmap: Bitmap = BitmapFactory.decodeResource(
        BrPrintLabelApp.getInstance().applicationContext.resources,
        R.drawable.tips_arrow
    )

    constructor(context: Context, callback: (View) -> Unit) : super(context) {
        clickCallback = callback
        pRect.color = resources.getColor(R.color.background_grey_out, resources.newTheme())
        pRect.isAntiAlias = true

        roundPaint.color = resources.getColor(R.color.tips_circle_color, resources.newTheme())
        roundPaint.style = Paint.Style.STROKE

        roundPaint.isAntiAlias = true

        arrowPaint.color = resources.getColor(R.color.white, resources.newTheme())
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    fun setView(view: View) {
        mView = view
    }

    fun setRect(rect: RectF) {
        mRect = rect
    }

    /**
     * Each call redraws at once, so repeated calls animate the hole's size.
     */
    fun setAnimationRect(offset: Int) {
        offsetValue = offset
        invalidate()
    }

    /**
     * Both getters read the rectangle left by the last onDraw or setRect, putting the arrow's
     * bottom-right corner at the rectangle's top-left.
     */
    fun getArrowLeft() = mRect.left - bitmap.width

    fun getArrowTop() = mRect.top - bitmap.height

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        mView?.run {
            this.getLocationInWindow(location)
            // The hole is a square of side measuredHeight, centred horizontally on the target and
            // padded by offsetValue on each side. A target at (100, 500) measuring 200 by 80 with
            // offset 10 gives left 150, right 250, top 490 and bottom 590.
            mRect.left = location[0].toFloat() + (this.measuredWidth - this.measuredHeight) / 2 - offsetValue
            mRect.right = mRect.left + this.measuredHeight + offsetValue * 2
            mRect.top = location[1].toFloat() - offsetValue
            mRect.bottom = location[1].toFloat() + this.measuredHeight + offsetValue
        }
        // Stroke and radius scale with the height. For a height of 100 the stroke is about 6.8 and
        // the radius is 50 minus 3.4, so the ring's outer edge meets the hole at 50.
        roundPaint.strokeWidth = mRect.height() / 44 * 3f
        canvas.drawCircle(((mRect.right - mRect.left) / 2) + mRect.left, ((mRect.bottom - mRect.top) / 2) + mRect.top, (mRect.bottom - mRect.top) / 2 - mRect.height() / 88 * 3f, roundPaint)
        path.reset()
        path.addCircle(((mRect.right - mRect.left) / 2) + mRect.left, ((mRect.bottom - mRect.top) / 2) + mRect.top, (mRect.bottom - mRect.top) / 2, Path.Direction.CCW)

        // The hole is clipped out before the grey fill, and the fill stops at the rectangle's
        // bottom.
        canvas.clipOutPath(path)
        canvas.drawRect(0f, 0f, this.width.toFloat(), mRect.bottom, pRect)
    }

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        // Every event inside the rectangle, whatever its action, runs the callback and is consumed
        // as a click; all others go to the normal dispatch.
        if ((event != null) && (event.x > mRect.left) && (event.x < mRect.right) && (event.y > mRect.top) && (event.y < mRect.bottom)) {
            clickCallback?.invoke(this)
            return performClick()
        }
        return super.dispatchTouchEvent(event)
    }
}
