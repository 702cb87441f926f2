/*
 * Drives the editor through one arranging session from start to finish. Two texts and a clip-art
 * symbol are added and the symbol is resized. The texts are grouped and swapped, and the symbol is
 * shifted and deleted. Last, a fixed label length and right alignment are set. After each step the
 * document's top-level objects are read in order of their left edges and compared by name. A group
 * reads as its members joined by a plus sign, and any non-text object reads as a star.
 */
package com.obvovan.ptouch.designandprint2.editor

import android.widget.EditText
import com.obvovan.ptouch.designandprint2.R
import com.obvovan.ptouch.designandprint2.model.labelsetting.ObjectAlignment
import com.obvovan.ptouch.designandprint2.module.arrangeobject.ArrangeObjectType
import com.obvovan.ptouch.lbxwrapper.ClipArt
import com.obvovan.ptouch.lbxwrapper.Group
import com.obvovan.ptouch.lbxwrapper.LbxObject
import com.obvovan.ptouch.lbxwrapper.Text
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EditorArrangeTest {
    /**
     * Groups recurse in member order, so a group holding A then B reads A+B.
     */
    private fun name(o: LbxObject): String = when (o) {
        is Group -> o.getObjects().joinToString("+") { name(it) }
        is Text -> o.text
        else -> "*"
    }

    /** E11: a symbol scaled to half the tape's width; texts grouped, swapped; the symbol shifted and deleted; the objects aligned right. */
    @Test
    fun arrangeAlignAndScale() {
        val e = EditorHost.openNewLabel()
        e.addText("A")
        e.addText("B")
        e.click(R.id.item_image_button)
        e.tapListItem("Symbol")
        // Grid position 1 of the symbol category is tapped.
        e.tapGridItem(1)
        val symbol = e.objects.single { it is ClipArt }
        // The left button opens the settings of the selected object, here the symbol's size
        // slider.
        e.click(R.id.left_button_container)
        // With the slider at 40, the symbol must span about half the printable area across the
        // tape, within 0.02.
        e.slide(R.id.symbol_change_size_seekbar) { 40 }
        assertEquals(0.5f, e.shareAcross(symbol), 0.02f)
        e.click(R.id.container_done_button)
        // This is a lambda, so each call reads the document again after the latest step.
        val line = { e.objects.sortedBy { it.objRect.left }.map { name(it) } }
        assertEquals(listOf("A", "B", "*"), line())

        // B is found by name and tapped so that it becomes the selection.
        e.tapObject(e.document.lbx.sheet.objectManager.allObjectList.first { name(it) == "B" })
        // With B selected, LayoutLeft joins it with its left neighbour into one group that reads
        // A+B.
        e.arrange(ArrangeObjectType.LayoutLeft)
        assertEquals(listOf("A+B", "*"), line())
        // Swap reverses the group's member order, giving B+A.
        e.arrange(ArrangeObjectType.Swap)
        assertEquals(listOf("B+A", "*"), line())
        e.tapObject(symbol)
        // The symbol is selected, and ShiftLeft moves it ahead of the group.
        e.arrange(ArrangeObjectType.ShiftLeft)
        assertEquals(listOf("*", "B+A"), line())
        e.arrange(ArrangeObjectType.Delete)
        assertEquals(listOf("B+A"), line())

        e.tapListItem("Length")
        // The switch is toggled so that the typed length 3 is the one used.
        e.click(R.id.auto_length_switch)
        e.get().findViewById<EditText>(R.id.label_length_input).setText("3")
        e.click(R.id.container_done_button)
        e.tapListItem("Alignment")
        e.click(R.id.button_label_align_right)
        assertEquals(ObjectAlignment.Right, e.document.objectAlignment)
        val group = e.objects.single()
        val sheet = e.document.lbx.sheet.paper.realSheetRect
        // Right alignment is taken to hold when the gap from the group's right edge to the sheet's
        // right edge is smaller than the gap on the left.
        assertTrue("${group.objRect} ends near $sheet", sheet.right - group.objRect.right < group.objRect.left - sheet.left)
    }
}
