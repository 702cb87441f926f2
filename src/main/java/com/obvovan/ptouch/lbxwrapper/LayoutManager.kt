/*
 * Places label objects in the paper's printable area, in core units, working along the tape and
 * across it according to the orientation. layoutObjectsAutomatically stacks objects along the tape
 * and centres each one across it. changeFontSize resizes one text within the area's cross size and
 * can push the objects that follow it. Both read ObjectManager's object list and set the core's
 * modified flag when they succeed.
 */
package com.obvovan.ptouch.lbxwrapper

import android.graphics.Point
import android.graphics.Rect
import com.obvovan.pns.lbxcore.ILbx

/**
 * Lays the label's objects out along the tape inside the printable area.
 */
class LayoutManager(val objectManager: ObjectManager, val paper: Paper, val iLbx: ILbx) {

    /**
     * The smallest size, in points, that changeFontSize may shrink a text to; null lets it go down
     * to the core's smallest.
     */
    var layoutMinimumFontSize: Float? = null

    /**
     * The printable area in core units, where objects may be placed.
     */
    val objectLayoutableRect: Rect
        get() = paper.printRectCorePixel

    private val isLandscape: Boolean
        get() = paper.orientation == PaperOrientation.LandScape

    /**
     * In landscape the tape runs horizontally, so along is the width and across is the height; in
     * portrait the two swap.
     */
    private fun Rect.along(): Int = if (isLandscape) width() else height()

    private fun Rect.across(): Int = if (isLandscape) height() else width()

    /**
     * Puts the objects one after another along the tape in their z-order (the backmost first), margin apart,
     * the whole run at the area's start, middle or end by align. Across the tape each one is centred, and
     * grows to its size when it is expandable, or shrinks to it when it is larger and contractible: the
     * share of the area's width that its scale gives, or the full width when it has no scale.
     * Frames and objects marked to be ignored (TEXT_IGNORE_FRAME_KEY) stay where they are.
     */
    fun layoutObjectsAutomatically(align: AutoLayoutAlign, margin: Float) {
        val area = objectLayoutableRect
        val across = area.across()
        // cursor is where the next object starts along the tape, beginning at the area's leading
        // edge.
        var cursor = if (isLandscape) area.left else area.top
        val laid = objectManager.objectList
            .filter { it !is Frame && it !is Background && it.getObjectNameValue(TEXT_IGNORE_FRAME_KEY) != true }
            .sortedBy { objectManager.getZOrder(it) }
        laid.forEach { obj ->
            val objAcross = obj.objRect.across()
            // With a scale key the target is that share of the cross size, truncated, so across
            // 200 and scale 0.45 give 90; without one the target is the full cross size.
            val target = if (obj.getObjectNameValue(SCALE_KEY) != null) (across * obj.scale).toInt() else across
            // A fitting is chosen only when the sizes differ and the object allows it; otherwise
            // the object keeps its cross size and is only moved.
            val fitting = when {
                objAcross < target && obj.isExpandable() -> AutoLayoutFittingType.EXPAND
                objAcross > target && obj.isContractible() -> AutoLayoutFittingType.CONTRACT
                else -> null
            }
            val size = if (fitting != null) target else objAcross
            // Centring offset: across 200 and size 120 give 40, and an object 260 wide gets -30,
            // so it sticks out on both sides.
            val offset = (across - size) / 2
            val origin = if (isLandscape) Point(cursor, area.top + offset) else Point(area.left + offset, cursor)
            if (fitting != null) obj.layoutProcess(paper.orientation, size, origin) else obj.moveTo(origin)
            // The cursor moves on by the object's along size after it is laid out or moved, plus
            // the margin truncated to whole units, so 2.7 counts as 2.
            cursor += obj.objRect.along() + margin.toInt()
        }
        // The run ends one margin before the cursor. For an area from 0 to 1000, objects 300 and
        // 200 long and margin 10, the cursor goes 0, 310, 520, so free = 1000 - 510 = 490 and
        // CENTER shifts by 245.
        val free = (if (isLandscape) area.right else area.bottom) - (cursor - margin.toInt())
        val shift = when (align) {
            AutoLayoutAlign.START -> 0
            AutoLayoutAlign.CENTER -> free / 2
            AutoLayoutAlign.END -> free
        }
        // The shift is applied only when it is positive, so a run that already overflows the area
        // stays at the start whatever align asks.
        if (laid.isNotEmpty() && shift > 0) laid.forEach { it.moveByDistance(if (isLandscape) Point(shift, 0) else Point(0, shift)) }
        iLbx.setModifiedFlag(true)
    }

    /**
     * Sets the text's size. If the text then no longer fits across the area, margin included, it is
     * shrunk step by step down to layoutMinimumFontSize when enableShrink allows, or else put back
     * as it was. With shiftFollowing, the objects after the text move by as much as it grew or
     * shrank along the tape. Returns whether a size that fits was set.
     */
    fun changeFontSize(text: Text, size: Float, shiftFollowing: Boolean, enableShrink: Boolean, margin: Float): Boolean {
        val oldSize = text.fontSize
        val oldRect = text.objRect
        // The cross size the text may take, with a margin on each side: across 256 and margin 8.9
        // give 256 - 16 = 240.
        val limit = objectLayoutableRect.across() - 2 * margin.toInt()
        var newSize = size
        text.fontSize = newSize
        if (text.objRect.across() > limit) {
            // Without a set minimum the floor is 1 point. Steps of 0.5 never pass the floor, so
            // from 12 with a minimum of 10 it tries 11.5, 11, 10.5 and 10.
            val minimum = layoutMinimumFontSize ?: 1f
            while (enableShrink && newSize - 0.5f >= minimum && text.objRect.across() > limit) {
                newSize -= 0.5f
                text.fontSize = newSize
            }
            // This is reached whether or not shrinking was allowed: a text still too wide gets its
            // old size and its old box back, and the modified flag is not set.
            if (text.objRect.across() > limit) {
                text.fontSize = oldSize
                text.objRect = oldRect
                return false
            }
        }
        if (shiftFollowing) {
            // delta is negative when the text got shorter, which moves the following objects back;
            // an old length of 300 and a new one of 340 move them 40 further on.
            val delta = text.objRect.along() - oldRect.along()
            val end = if (isLandscape) oldRect.right else oldRect.bottom
            // Only objects starting at or past the text's old end edge move; objects before the
            // text or overlapping it stay where they are.
            objectManager.objectList.filter { it != text && (if (isLandscape) it.objRect.left else it.objRect.top) >= end }.forEach {
                it.moveByDistance(if (isLandscape) Point(delta, 0) else Point(0, delta))
            }
        }
        iLbx.setModifiedFlag(true)
        return true
    }
}
