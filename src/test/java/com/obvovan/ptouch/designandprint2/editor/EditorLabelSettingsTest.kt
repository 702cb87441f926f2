/*
 * Opens a new label with one text and changes three label settings from the list, checking the
 * document after each one. Turning auto length off and typing 2 fixes the length, picking width
 * item 0 changes the width, and tapping Direction flips the direction at once, with no Done step.
 */
package com.obvovan.ptouch.designandprint2.editor

import android.widget.EditText
import com.obvovan.ptouch.designandprint2.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EditorLabelSettingsTest {
    /** E12: the edit bar's label settings: a fixed length, the width and the text direction. */
    @Test
    fun labelSettings() {
        val editor = EditorHost.openNewLabel()
        editor.addText("Hello")
        val doc = editor.document

        editor.tapListItem("Length")
        editor.click(R.id.auto_length_switch)
        editor.get().findViewById<EditText>(R.id.label_length_input).setText("2")
        editor.click(R.id.container_done_button)
        assertFalse(doc.isAutoLength)
        // The typed 2 must be stored as 2 × 720 = 1440, give or take 720 × 0.02 = 14.4.
        assertEquals(2f * 720f, doc.labelLength, 720f * 0.02f)

        val width = doc.labelWidth
        editor.tapListItem("Width")
        editor.chooseAt(R.id.single_choice_list, 0)
        editor.click(R.id.container_done_button)
        assertNotEquals(width, doc.labelWidth)

        val direction = doc.direction
        editor.tapListItem("Direction")
        assertNotEquals(direction, doc.direction)
    }
}
