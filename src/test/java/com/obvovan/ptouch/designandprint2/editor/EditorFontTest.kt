/*
 * Checks the editor's font controls on a single new text: the bold and italic toggles, centre
 * alignment, stepping the size down and up, picking a size from the list and picking a font by
 * name. Every assertion reads the same Text object, after the click helpers have let the main
 * looper run.
 */
package com.obvovan.ptouch.designandprint2.editor

import com.obvovan.ptouch.designandprint2.R
import com.obvovan.ptouch.lbxwrapper.Text
import com.obvovan.ptouch.lbxwrapper.TextHorizontalAlign
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EditorFontTest {
    /** E4: the font settings of a selected text: bold, italic, alignment, size up and down, the font and size lists. */
    @Test
    fun fontSettings() {
        val editor = EditorHost.openNewLabel()
        editor.addText("Hello")
        // The new text is the only object, and tapping the label's middle selects it before its
        // settings are opened.
        editor.tapLabelCenter()
        editor.click(R.id.left_button_container)
        val text = editor.objects.single() as Text
        editor.click(R.id.button_bold_change)
        editor.click(R.id.button_italic_change)
        editor.click(R.id.radio_button_text_align_center)
        assertTrue(text.isBold && text.isItalic)
        assertEquals(TextHorizontalAlign.CENTER, text.horizontalAlign)

        // The start is read from realFontSize, but the steps are read from fontSize. Two steps
        // down must land below the size shown at first, and one step up must land above that.
        val shown = text.realFontSize
        editor.click(R.id.button_font_size_down)
        editor.click(R.id.button_font_size_down)
        val down = text.fontSize
        assertTrue("$down < $shown", down < shown)
        editor.click(R.id.button_font_size_up)
        assertTrue("${text.fontSize} > $down", text.fontSize > down)

        // Tapping the size value opens a single-choice list, and the row reading 8 must set
        // fontSize to 8.
        editor.click(R.id.font_size_value)
        editor.chooseInList(R.id.single_choice_list, "8")
        assertEquals(8f, text.fontSize)

        editor.chooseFont("Helsinki")
        assertEquals("Helsinki", text.fontName)
    }
}
