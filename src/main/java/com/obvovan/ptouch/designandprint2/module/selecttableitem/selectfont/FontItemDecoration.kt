/*
 * Draws section headers and row dividers for a RecyclerView whose adapter is a SelectFontAdapter
 * under a LinearLayoutManager. getItemOffsets reserves the space. onDraw paints dividers and
 * inline headers beneath the rows, and onDrawOver paints a header pinned at the top for the first
 * visible row's category. The public colour and size fields are read on every draw, so changes
 * show on the next redraw.
 */
package com.obvovan.ptouch.designandprint2.module.selecttableitem.selectfont

import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obvovan.ptouch.designandprint2.R

class FontItemDecoration(val resources: Resources) : RecyclerView.ItemDecoration() {
    companion object {
        /**
         * Both constants are raw pixels, not scaled by density.
         */
        const val DividerHeight = 1
        const val TextOffset = 5
    }

    /**
     * Colours are resolved against a new, empty theme from newTheme(), not the activity's theme.
     */
    var dividerColor : Int = resources.getColor(R.color.white_dark, resources.newTheme())
    var headerHeight : Float = resources.getDimension(R.dimen.space_36)
    var titleSize : Float = resources.getDimension(R.dimen.font_14)
    var paddingLeft : Float = resources.getDimension(R.dimen.space_16)
    var textColor : Int = resources.getColor(R.color.caption_text, resources.newTheme())
    var headColor : Int = resources.getColor(R.color.white_dark, resources.newTheme())

    private val dividerPaint = Paint()
    private val textPaint = Paint()
    private val headerPaint = Paint()
    private val textRect = Rect()

    override fun onDraw(
        c: Canvas,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        dividerPaint.apply {
            color = dividerColor
        }

        headerPaint.apply {
            color = headColor
        }

        setTextPaint()

        val adapter = parent.adapter as SelectFontAdapter
        for (i in 0 until parent.childCount) {
            val view = parent.getChildAt(i)
            val pos = parent.getChildLayoutPosition(view)

            // The header band fills the headerHeight strip above the row, which is the space
            // reserved by getItemOffsets.
            if (adapter.isItemHeader(pos)) {
                c.drawRect(0f, view.top - headerHeight,
                    parent.width.toFloat(), view.top.toFloat(), headerPaint)
                val title = adapter.getCategory(pos)
                textPaint.getTextBounds(title, 0, title.length, textRect)
                // The baseline centres the text in the band and is lifted by TextOffset; e.g.
                // headerHeight 36 and text height 14 give top - 18 + 7 - 5 = top - 16.
                c.drawText(title,
                    paddingLeft,
                    view.top - headerHeight / 2 + textRect.height() / 2 - TextOffset,
                    textPaint)
            }

            // Drawn below every row, it fills the DividerHeight gap reserved above the next row.
            c.drawRect(
                0f, view.bottom.toFloat(), parent.width.toFloat(),
                view.bottom + DividerHeight.toFloat(), dividerPaint)
        }
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val adapter = parent.adapter as SelectFontAdapter
        val pos = parent.getChildLayoutPosition(view)

        if (adapter.isItemHeader(pos)) {
            // e.g. headerHeight 36.0 plus 1 reserves 37 px; other rows reserve 1 px.
            outRect.top = (headerHeight + DividerHeight).toInt()
        } else {
            outRect.top = DividerHeight
        }
    }

    override fun onDrawOver(
        c: Canvas,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        setTextPaint()

        val adapter = parent.adapter as SelectFontAdapter
        val firstVisibleItemPosition =
            (parent.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
        // Null when the list is empty or the holder isn't laid out, and then nothing is drawn.
        val firstVisibleItem = parent.findViewHolderForAdapterPosition(firstVisibleItemPosition)?.itemView

        firstVisibleItem?.let {
            // Position of the item after the first visible one.
            val nextItem = firstVisibleItemPosition + 1

            if (adapter.isItemHeader(nextItem)) {
                // The next item starts a new section: push the sticky header up.
                val drawTextY = headerHeight.coerceAtMost(it.bottom.toFloat())
                c.drawRect(0f, it.top - headerHeight,
                    parent.width.toFloat(), drawTextY, headerPaint)

                val title = adapter.getCategory(firstVisibleItemPosition)
                textPaint.getTextBounds(title, 0, title.length, textRect)
                c.drawText(title, paddingLeft,
                    headerHeight / 2 + textRect.height() / 2 -
                            (headerHeight - drawTextY), textPaint)
            } else {
                // Draw the sticky header at the top.
                c.drawRect(0f, 0f, parent.width.toFloat(), headerHeight, headerPaint)
                val title = adapter.getCategory(firstVisibleItemPosition)
                textPaint.getTextBounds(title, 0, title.length, textRect)
                c.drawText(
                    title,
                    paddingLeft,
                    headerHeight / 2 + textRect.height() / 2,
                    textPaint
                )
            }
        }
    }

    /**
     * Reapplied on each draw so changes to titleSize or textColor take effect.
     */
    private fun setTextPaint() {
        textPaint.apply {
            textSize = titleSize
            color = textColor
            isAntiAlias = true
        }
    }
}
