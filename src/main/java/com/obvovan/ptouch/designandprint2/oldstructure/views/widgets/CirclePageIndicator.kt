/*
 * Draws a row or column of page circles plus one filled circle for the current page. Its geometry
 * is in radius units: each circle is two radii wide and sits three radii from the next. The pager
 * callbacks feed its state: onPageScrolled tracks the page and the fractional offset,
 * onPageSelected moves the snap page, and each change invalidates the view. In snap mode the
 * filled circle jumps from page to page; otherwise it slides with the scroll.
 */
package com.obvovan.ptouch.designandprint2.oldstructure.views.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.obvovan.ptouch.designandprint2.R

/**
 * One circle per page of a ViewPager; the current page's circle is filled. It listens to the pager
 * itself, so a screen that needs page events registers through setOnPageChangeListener and gets
 * them passed on.
 */
class CirclePageIndicator @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = R.attr.vpiCirclePageIndicatorStyle) : View(context, attrs, defStyle), ViewPager.OnPageChangeListener {

    /**
     * Fill for every page circle; it is skipped when fully transparent, which is the default.
     */
    private val paintPageFill = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
    /**
     * Outline of each circle, drawn only when its width is positive.
     */
    private val paintStroke = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
    /**
     * The current page's circle, drawn last over the others.
     */
    private val paintFill = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
    private var radius: Float
    private var orientation: Int
    private var centered: Boolean
    private var snap: Boolean

    private var viewPager: ViewPager? = null
    private var listener: ViewPager.OnPageChangeListener? = null
    private var currentPage = 0
    private var snapPage = 0
    private var pageOffset = 0f
    private var scrollState = ViewPager.SCROLL_STATE_IDLE

    init {
        val res = resources
        // The TypedArray is recycled at the end of init, so it must not be read after that.
        val a = context.obtainStyledAttributes(attrs, R.styleable.CirclePageIndicator, defStyle, 0)
        centered = a.getBoolean(R.styleable.CirclePageIndicator_centered, res.getBoolean(R.bool.default_circle_indicator_centered))
        orientation = a.getInt(R.styleable.CirclePageIndicator_android_orientation, res.getInteger(R.integer.default_circle_indicator_orientation))
        paintPageFill.color = a.getColor(R.styleable.CirclePageIndicator_pageColor, Color.TRANSPARENT)
        paintStroke.color = a.getColor(R.styleable.CirclePageIndicator_strokeColor, ContextCompat.getColor(context, R.color.default_circle_indicator_stroke_color))
        paintStroke.strokeWidth = a.getDimension(R.styleable.CirclePageIndicator_strokeWidth, res.getDimension(R.dimen.default_circle_indicator_stroke_width))
        paintFill.color = a.getColor(R.styleable.CirclePageIndicator_fillColor, Color.WHITE)
        radius = a.getDimension(R.styleable.CirclePageIndicator_radius, res.getDimension(R.dimen.default_circle_indicator_radius))
        snap = a.getBoolean(R.styleable.CirclePageIndicator_snap, res.getBoolean(R.bool.default_circle_indicator_snap))
        // A background from the style replaces the view's background only when one is given.
        a.getDrawable(R.styleable.CirclePageIndicator_android_background)?.let { background = it }
        a.recycle()
    }

    /**
     * Null detaches the indicator from its pager and draws nothing.
     */
    fun setViewPager(view: ViewPager?) {
        // Passing the same pager again does nothing, so the listener is not registered twice.
        if (viewPager === view) return
        viewPager?.removeOnPageChangeListener(this)
        viewPager = view
        // Starts at the pager's current item so the filled circle is right before any callback
        // arrives; null resets it to page 0.
        currentPage = view?.currentItem ?: 0
        snapPage = currentPage
        view?.addOnPageChangeListener(this)
        // Layout is requested because the page count, and with it the measured size, may change
        // with the pager.
        requestLayout()
        invalidate()
    }

    fun setOnPageChangeListener(listener: ViewPager.OnPageChangeListener?) {
        this.listener = listener
    }

    /**
     * Read fresh from the adapter each time; no pager or no adapter means zero circles.
     */
    private val count: Int
        get() = viewPager?.adapter?.count ?: 0

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val count = count
        if (count == 0) return
        // Clamps an index left stale after the adapter shrank, e.g. page 5 with 3 pages becomes
        // page 2.
        if (currentPage >= count) {
            currentPage = count - 1
            snapPage = currentPage
        }

        val horizontal = orientation == LinearLayout.HORIZONTAL
        val longSize = if (horizontal) width else height
        val longPaddingBefore = if (horizontal) paddingLeft else paddingTop
        val longPaddingAfter = if (horizontal) paddingRight else paddingBottom
        val shortPaddingBefore = if (horizontal) paddingTop else paddingLeft

        val threeRadius = radius * 3
        val shortOffset = shortPaddingBefore + radius
        var longOffset = longPaddingBefore + radius
        // Shifts by half the free length minus half of count × 3r, e.g. width 300, no padding,
        // radius 10 and 5 pages give 10 + 150 − 75 = 85, so the centres sit at 85, 115, 145, 175
        // and 205.
        if (centered) {
            longOffset += (longSize - longPaddingBefore - longPaddingAfter) / 2f - count * threeRadius / 2f
        }

        // With an outline, the fill stops at the stroke's inner edge, e.g. radius 10 with stroke 2
        // gives a fill radius of 9; the outline is drawn only then.
        val pageFillRadius = if (paintStroke.strokeWidth > 0) radius - paintStroke.strokeWidth / 2f else radius
        for (i in 0 until count) {
            val drawLong = longOffset + i * threeRadius
            val (x, y) = if (horizontal) drawLong to shortOffset else shortOffset to drawLong
            if (paintPageFill.alpha > 0) canvas.drawCircle(x, y, pageFillRadius, paintPageFill)
            if (pageFillRadius != radius) canvas.drawCircle(x, y, radius, paintStroke)
        }

        // Without snap, the fill moves by the fractional offset, e.g. page 1 at offset 0.5 with
        // radius 10 lands 15 px past circle 1's centre; with snap it stays on snapPage.
        val fillLong = longOffset + (if (snap) snapPage else currentPage) * threeRadius +
                (if (snap) 0f else pageOffset * threeRadius)
        val (x, y) = if (horizontal) fillLong to shortOffset else shortOffset to fillLong
        canvas.drawCircle(x, y, radius, paintFill)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val horizontal = orientation == LinearLayout.HORIZONTAL
        val longSpec = if (horizontal) widthMeasureSpec else heightMeasureSpec
        val shortSpec = if (horizontal) heightMeasureSpec else widthMeasureSpec
        val longPadding = if (horizontal) paddingLeft + paddingRight else paddingTop + paddingBottom
        val shortPadding = if (horizontal) paddingTop + paddingBottom else paddingLeft + paddingRight
        val count = count
        // Circles are 2 radii wide with 1 radius between them.
        val longWanted = (longPadding + count * 2 * radius + (count - 1).coerceAtLeast(0) * radius + 1).toInt()
        val shortWanted = (shortPadding + 2 * radius + 1).toInt()
        // resolveSize keeps an EXACTLY size and caps the wanted size under AT_MOST.
        val longSize = resolveSize(longWanted, longSpec)
        val shortSize = resolveSize(shortWanted, shortSpec)
        if (horizontal) setMeasuredDimension(longSize, shortSize) else setMeasuredDimension(shortSize, longSize)
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        // Updated on every scroll frame, which is what the sliding fill draws from.
        currentPage = position
        pageOffset = positionOffset
        invalidate()
        listener?.onPageScrolled(position, positionOffset, positionOffsetPixels)
    }

    override fun onPageSelected(position: Int) {
        // Without snap, a selection during a drag or settle is left to onPageScrolled; only one
        // reported while idle moves the fill here.
        if (snap || scrollState == ViewPager.SCROLL_STATE_IDLE) {
            currentPage = position
            snapPage = position
            invalidate()
        }
        listener?.onPageSelected(position)
    }

    override fun onPageScrollStateChanged(state: Int) {
        // Kept so that onPageSelected can tell whether a scroll is in progress.
        scrollState = state
        listener?.onPageScrollStateChanged(state)
    }
}
