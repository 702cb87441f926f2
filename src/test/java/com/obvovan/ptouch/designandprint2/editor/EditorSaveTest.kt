/*
 * Saves a new label through the save dialog, edits its text and overwrites the file, then saves a
 * copy under a second name, checking each file by reopening it in another editor. saveAs types
 * into the newest dialog, so it must follow the click that opens the name dialog. Each label lands
 * in a folder named after it under the SavedLabel save directory, as mine/mine.lbx shows.
 */
package com.obvovan.ptouch.designandprint2.editor

import android.app.AlertDialog
import android.content.DialogInterface
import android.widget.EditText
import com.obvovan.ptouch.designandprint2.R
import com.obvovan.ptouch.designandprint2.module.editbar.SavedFilesType
import com.obvovan.ptouch.designandprint2.module.editlabel.EditLabelRouter
import com.obvovan.ptouch.lbxwrapper.Text
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import java.io.File

@RunWith(RobolectricTestRunner::class)
class EditorSaveTest {
    private fun saveAs(editor: org.robolectric.android.controller.ActivityController<*>, name: String) {
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<EditText>(R.id.filename_edittext).setText(name)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
    }

    /** E13: save a new label, overwrite it after an edit, save it as another name; the saved files open with their texts. */
    @Test
    fun saveOverwriteSaveAs() {
        val editor = EditorHost.openNewLabel()
        editor.addText("First")
        editor.click(R.id.button_save)
        saveAs(editor, "mine")
        val dir = File(SavedFilesType.SavedLabel.getSaveDirectory()!!.path.path!!)
        val saved = File(dir, "mine/mine.lbx")

        editor.tapLabelCenter()
        (findShown(editor.get().window.decorView) { it is EditText } as EditText).setText("Second")
        editor.click(R.id.container_done_button)
        editor.click(R.id.button_save)
        // Saving a label that already has a file asks whether to overwrite it or save it as a new
        // file; here the overwrite button is pressed.
        ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.overwrite_button).performClick()
        idle()
        assertEquals(listOf("Second"), textsIn(saved))

        editor.click(R.id.button_save)
        ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.save_as_button).performClick()
        idle()
        saveAs(editor, "other")
        val other = File(dir, "other/other.lbx")
        assertEquals(listOf("Second"), textsIn(other))
        // Sorting makes the check ignore the order File.list returns, and the two folders must be
        // the only entries.
        assertEquals(listOf("mine", "other"), dir.list()!!.sorted())
    }

    /**
     * Opens the file through the app's own editor intent in a second editor and returns the text
     * of every object in order; an object that is not a Text fails the cast.
     */
    private fun textsIn(file: File): List<String> {
        val intent = EditLabelRouter.createIntent(EditorHost.launcher.get(), android.net.Uri.fromFile(file), null, null)
        val reopened = EditorHost.openEditor(intent)
        return reopened.objects.map { (it as Text).text }
    }
}
