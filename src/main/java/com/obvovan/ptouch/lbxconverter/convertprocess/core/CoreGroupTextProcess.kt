/*
 * Pairs up text objects whose names contain the column tag, stacking them into vertical groups.
 * convert first switches any justified column text to left alignment. It then repeatedly searches
 * the current object list for two column texts that overlap horizontally, and groups them with the
 * upper one first. Each search re-reads objectList, so the loop ends only when no pair is left or
 * newObject does not yield a Group. If grouping left the paired texts in that list, the same pair
 * would be found again.
 */
package com.obvovan.ptouch.lbxconverter.convertprocess.core

import com.obvovan.ptouch.lbxconverter.convertprocess.CoreConvertProcess
import com.obvovan.ptouch.lbxwrapper.Group
import com.obvovan.ptouch.lbxwrapper.Lbx
import com.obvovan.ptouch.lbxwrapper.LbxObject
import com.obvovan.ptouch.lbxwrapper.ObjectType
import com.obvovan.ptouch.lbxwrapper.Text
import com.obvovan.ptouch.lbxwrapper.TextHorizontalAlign

private const val GROUPED_TEXT_NAME_TAG = "#MultiText"

class CoreGroupTextProcess : CoreConvertProcess {
    override fun convert(lbx: Lbx) {
        val textList = lbx.sheet.objectManager.objectList.filterIsInstance<Text>()
        val verticalList = textList.filter { isColumnText(it) }
        verticalList.forEach {
            if (it.horizontalAlign == TextHorizontalAlign.JUSTIFY) {
                it.horizontalAlign = TextHorizontalAlign.LEFT
            }
        }
        // Group vertically stacked column texts pair by pair until none are left
        while (true) {
            // Finding no pair is the normal way out of the loop.
            val objectPair = searchVerticalLayoutedObjectPair(lbx) ?: break
            val group =
                lbx.sheet.objectManager.newObject(ObjectType.GROUP) as? Group ?: break
            group.group(listOf(objectPair.upper, objectPair.downer))
        }
    }

    /**
     * Each text is matched against the first other column text that overlaps it horizontally, and
     * the first match wins. So the result depends on the order of objectList.
     */
    private fun searchVerticalLayoutedObjectPair(lbx: Lbx): VerticalObjectPair? {
        val textList = lbx.sheet.objectManager.objectList.filterIsInstance<Text>()
        return textList
            .mapNotNull { baseText ->
                val verticalText = textList.firstOrNull { text ->
                    if (text == baseText) return@firstOrNull false
                    isLayoutedVerticalOf(text, baseText)
                } ?: return@mapNotNull null
                // The comparison is strict, so when both tops are equal, the matched text becomes
                // the upper one.
                if (isLayoutedUpperOf(baseText, verticalText)) {
                    VerticalObjectPair(baseText, verticalText)
                } else {
                    VerticalObjectPair(verticalText, baseText)
                }
            }
            .firstOrNull()
    }

    private fun isColumnText(obj: LbxObject): Boolean =
        obj.objectName.contains(GROUPED_TEXT_NAME_TAG)

    private fun isLayoutedVerticalOf(obj: LbxObject, other: LbxObject): Boolean {
        if (isColumnText(obj) && isColumnText(other)) {
            // The ranges are closed. For example, with obj spanning 10 to 50 and the other text's
            // centerX at 50, the test is true. Either text's center falling inside the other's
            // span is enough.
            return obj.objRect.run { left..right }.contains(other.objRect.centerX())
                    || other.objRect.run { left..right }.contains(obj.objRect.centerX())
        }
        return false
    }

    private fun isLayoutedUpperOf(obj: LbxObject, other: LbxObject): Boolean =
        obj.objRect.top < other.objRect.top

    private data class VerticalObjectPair(
        val upper: LbxObject,
        val downer: LbxObject
    )
}
