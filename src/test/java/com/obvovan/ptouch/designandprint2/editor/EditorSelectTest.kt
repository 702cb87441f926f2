/*
 * Checks that tapping the label's centre selects the text under it and shows that text in an edit
 * field, and that a pinch outward makes the label view's layout width larger.
 */
package com.obvovan.ptouch.designandprint2.editor

import android.widget.EditText
import com.obvovan.ptouch.designandprint2.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EditorSelectTest {
    /** E2: tapping the label selects the text under the finger; a pinch zooms the label view. */
    @Test
    fun tapSelectsAndPinchZooms() {
        val editor = EditorHost.openNewLabel()
        editor.addText("Hello")
        editor.tapLabelCenter()
        // With only one object added, the selection must equal the whole object list.
        assertEquals(editor.objects, editor.selected)
        assertEquals("Hello", (findShown(editor.get().window.decorView) { it is EditText } as EditText).text.toString())

        val label = editor.get().findViewById<android.view.View>(R.id.edit_label_view)
        val before = label.layoutParams.width
        editor.pinchOut(150f)
        assertTrue("${label.layoutParams.width} > $before", label.layoutParams.width > before)
    }
}
