/*
 * Covers the editor's guard against losing a changed label, and the edit tutorial that shows only
 * once. Back presses and dialog buttons are driven directly, and the looper runs after each so the
 * activity can react. The discard question is the AlertDialog of the fragment tagged
 * ErrorDialogFragment, which the guard helper reaches. One test makes the save fail by putting a
 * file in its way. The other closes the tutorial, then reopens the editor from Home to see that
 * the tutorial is gone.
 */
package com.obvovan.ptouch.designandprint2.editor

import androidx.appcompat.app.AlertDialog
import android.content.DialogInterface
import android.widget.EditText
import com.obvovan.ptouch.designandprint2.R
import com.obvovan.ptouch.designandprint2.model.AppPreferences
import com.obvovan.ptouch.designandprint2.module.editbar.SavedFilesType
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import java.io.File

/**
 * Reads the discard question through its fragment. The cast fails when that fragment is not shown.
 */
private fun ActivityControllerOfEditor.guard() =
    (get().supportFragmentManager.findFragmentByTag("ErrorDialogFragment") as androidx.fragment.app.DialogFragment).dialog as AlertDialog

/**
 * Shortens the controller type that the guard helper extends.
 */
private typealias ActivityControllerOfEditor = org.robolectric.android.controller.ActivityController<com.obvovan.ptouch.designandprint2.module.editlabel.EditLabelActivity>

@RunWith(RobolectricTestRunner::class)
class EditorGuardTest {
    /** E15: back on a changed label asks first; cancel stays, discard closes the editor. */
    @Test
    fun backAsksBeforeDiscarding() {
        val editor = EditorHost.openNewLabel()
        editor.addText("Hello")
        editor.get().onBackPressed()
        idle()
        // The negative button cancels, and the editor must stay open.
        editor.guard().getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idle()
        assertFalse(editor.get().isFinishing)
        editor.get().onBackPressed()
        idle()
        // The positive button discards, and the activity must be finishing.
        editor.guard().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertTrue(editor.get().isFinishing)
    }

    /** E15 after E13: a save that fails leaves the label changed, so back still asks first. */
    @Test
    fun backStillAsksAfterAFailedSave() {
        val editor = EditorHost.openNewLabel()
        editor.addText("Hello")
        // A file stands where the label's own folder would be made, so writing the label fails.
        File(SavedFilesType.SavedLabel.getSaveDirectory()!!.path.path!!, "blocked").writeText("")
        editor.click(R.id.button_save)
        // The save button opens a save-as dialog. It is the framework AlertDialog, unlike the
        // appcompat one the guard uses.
        val saveAs = ShadowDialog.getLatestDialog() as android.app.AlertDialog
        // Naming the label blocked makes the plain file written above stand in the way of the
        // save.
        saveAs.findViewById<EditText>(R.id.filename_edittext).setText("blocked")
        saveAs.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        editor.get().onBackPressed()
        idle()
        assertFalse(editor.get().isFinishing)
        // The guard shows again, so the failed save left the label marked as changed.
        assertTrue(editor.guard().isShowing)
    }

    /** E14: the edit tutorial shows on the first new label; a tap closes it and it stays off. */
    @Test
    fun tutorialShownOnce() {
        val editor = EditorHost.openNewLabel()
        val tutorial = editor.get().supportFragmentManager.findFragmentByTag("EditGuidanceFragment") as androidx.fragment.app.DialogFragment?
        assertNotNull(tutorial)
        // Closes the tutorial by clicking the first shown view in its window that has a click
        // listener.
        tutorial!!.dialog!!.window!!.decorView.let { findShown(it) { v -> v.hasOnClickListeners() }!!.performClick() }
        idle()
        // Closing the tutorial turns off the preference that shows it.
        assertFalse(AppPreferences.AppInfo.EnableEditLabelGuidance.value)
        // The first editor is torn down before a second one opens from the app still on Home.
        editor.pause().stop().destroy()
        val again = EditorHost.fromHome("besmp://EditLabel")
        assertNull(again.get().supportFragmentManager.findFragmentByTag("EditGuidanceFragment"))
    }
}
