/*
 * Adds a text object from the editor's add list, types into the first shown EditText and confirms
 * with Done. The document must then hold exactly one Text, holding the typed string.
 */
package com.obvovan.ptouch.designandprint2.editor

import android.widget.EditText
import com.obvovan.ptouch.designandprint2.R
import com.obvovan.ptouch.lbxwrapper.Text
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EditorTextTest {
    /** E3: Add > Text, type, Done: the label holds a text object with the typed text. */
    @Test
    fun addTextObject() {
        val editor = EditorHost.openNewLabel()
        editor.tapListItem("Text")
        (findShown(editor.get().window.decorView) { it is EditText } as EditText).setText("Hello")
        editor.click(R.id.container_done_button)
        assertEquals(listOf("Hello"), editor.objects.map { (it as Text).text })
    }
}
