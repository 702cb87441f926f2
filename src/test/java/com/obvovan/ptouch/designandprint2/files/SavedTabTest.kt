/*
 * Drives the Saved tab from Home. openSavedTab writes each label as a one-text file in its own
 * folder under the app's external files directory, each modified later than the one before, then
 * brings Home back to the front and opens the tab. list, rows and names read the rows that one
 * type's RecyclerView shows inside the Saved fragment's pager, and assertShown polls them because
 * the list settles in the background. The tests then tap or long-press rows and check opening,
 * deleting, sharing and printing.
 */
package com.obvovan.ptouch.designandprint2.files

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.provider.OpenableColumns
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.obvovan.ptouch.designandprint2.R
import com.obvovan.ptouch.designandprint2.model.AppPreferences
import com.obvovan.ptouch.designandprint2.model.labelsetting.PrinterModel
import com.obvovan.sdk.StandInPrinter
import com.obvovan.ptouch.designandprint2.module.editbar.SavedFilesType
import com.obvovan.ptouch.designandprint2.module.editlabel.EditLabelActivity
import com.obvovan.ptouch.designandprint2.module.editlabel.LbxInteractor
import com.obvovan.ptouch.designandprint2.module.listlbxfiles.savedfiles.SavedFilesListFragment
import com.obvovan.ptouch.designandprint2.start.AppHost
import com.obvovan.ptouch.lbxfinder.Directory
import com.obvovan.ptouch.lbxwrapper.Lbx
import com.obvovan.ptouch.lbxwrapper.ObjectType
import com.obvovan.ptouch.lbxwrapper.Text
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** Jobs F1-F5: the Saved tab over labels placed where the app keeps them. */
@RunWith(RobolectricTestRunner::class)
class SavedTabTest {
    /**
     * Set by openSavedTab; every helper below reads it, so the helpers run only after
     * openSavedTab.
     */
    private lateinit var activity: Activity

    /** The list's adapter works out changes on a background thread: waits for [read] to give [expected]. */
    private fun <T> assertShown(expected: T, read: () -> T) {
        // Makes up to 100 tries, each with a 20 ms sleep and an idle pass, so about 2 seconds in
        // all. If nothing matched, the last assertEquals reports the final value.
        repeat(100) { if (read() == expected) return; Thread.sleep(20); AppHost.idle() }
        assertEquals(expected, read())
    }

    /** Starts the app to Home, places the labels (oldest first), comes back to the app and opens the Saved tab. */
    private fun openSavedTab(vararg labels: Pair<SavedFilesType, String>) {
        val launcher = AppHost.startToHome()
        activity = launcher.get()
        labels.forEachIndexed { i, (type, name) ->
            val lbx = Lbx().apply {
                (sheet.objectManager.newObject(ObjectType.TEXT) as Text).also { sheet.objectManager.add(it); it.text = name }
            }
            // Gives <external files>/<type name>/<name>/<name>.lbx, for example
            // SavedLabel/older/older.lbx.
            val dir = File(activity.getExternalFilesDir(null), "${type.name}/$name")
            val file = Directory(Uri.fromFile(dir)).createLbxFile("$name.lbx", lbx)
            // Each label is stamped 60,000 ms after the one before, so of older and newer, newer
            // has the later time and must be listed first.
            File(file.path.path!!).setLastModified(1_700_000_000_000L + i * 60_000L)
        }
        launcher.pause().stop().restart().resume()
        AppHost.showTab(launcher, R.id.navigation_saved)
        // Waits for one row per SavedLabel label, because the PrintLog labels live on the other
        // page.
        assertShown(labels.count { it.first == SavedFilesType.SavedLabel }) { rows(SavedFilesType.SavedLabel).size }
    }

    private fun list(type: SavedFilesType): RecyclerView {
        val saved = (activity as AppCompatActivity).supportFragmentManager.findFragmentByTag("SAVED_LABELS")!!
        // single fails unless exactly one pager page was created with this type in its arguments.
        val page = saved.childFragmentManager.fragments.filterIsInstance<SavedFilesListFragment>()
            .single { it.arguments?.getSerializable(SavedFilesListFragment.SAVED_FILES_TYPE_KEY) == type }
        return page.requireView().findViewById(R.id.saved_files_recycler_view)
    }

    /**
     * Only attached child views are read, so these are the rows laid out on screen rather than
     * every adapter item.
     */
    private fun rows(type: SavedFilesType): List<View> =
        list(type).let { l -> (0 until l.childCount).map { l.getChildAt(it) } }

    private fun names(type: SavedFilesType) =
        rows(type).map { it.findViewById<TextView>(R.id.lli_label_file_name).text.toString() }

    /** Touches the row as a finger does: a tap, or a press held past the long-press time. */
    @Test
    fun listsSavedLabelsNewestFirstWithThumbnailsAndThePrintHistory() {
        openSavedTab(SavedFilesType.SavedLabel to "older", SavedFilesType.SavedLabel to "newer", SavedFilesType.PrintLog to "printed")
        assertShown(listOf("newer", "older")) { names(SavedFilesType.SavedLabel) }
        rows(SavedFilesType.SavedLabel).forEach { assertNotNull(it.findViewById<ImageView>(R.id.lli_label_image).drawable) }
        // Page 1 of the pager holds the print history list.
        activity.findViewById<ViewPager>(R.id.saved_files_view_pager).currentItem = 1
        AppHost.idle()
        assertShown(listOf("printed")) { names(SavedFilesType.PrintLog) }
    }

    @Test
    fun tapOpensTheSavedLabelInTheEditor() {
        openSavedTab(SavedFilesType.SavedLabel to "older", SavedFilesType.SavedLabel to "newer")
        // Rows run newest first, so row 1 is the label named older.
        AppHost.touch(rows(SavedFilesType.SavedLabel)[1], hold = false)
        val intent = shadowOf(activity).nextStartedActivity
        // Robolectric records the started intent without starting it, so the editor is built from
        // that intent by hand and its loaded document is read.
        val editor = Robolectric.buildActivity(EditLabelActivity::class.java, intent).setup().get()
        AppHost.idle()
        val document = (editor.presenter!!.interaction as LbxInteractor).document
        assertEquals(listOf("older"), document.lbx.sheet.objectManager.objectList.map { (it as Text).text })
    }

    /** Long-presses the first row, taps the second (both now selected) and taps a bottom-bar button. */
    private fun selectTwoAndTap(button: Int) {
        // The long press starts selection, so the second row needs only a tap to join it.
        AppHost.touch(rows(SavedFilesType.SavedLabel)[0], hold = true)
        AppHost.touch(rows(SavedFilesType.SavedLabel)[1], hold = false)
        activity.findViewById<View>(button).performClick()
        AppHost.idle()
    }

    @Test
    fun deletesTheSelectedLabels() {
        openSavedTab(SavedFilesType.SavedLabel to "kept", SavedFilesType.SavedLabel to "b", SavedFilesType.SavedLabel to "c")
        // Newest first, rows 0 and 1 are c and b, so only kept stays unselected.
        selectTwoAndTap(R.id.saved_label_delete_button)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        AppHost.idle()
        // Only the kept folder is left on disk, so each deleted label's folder went with it.
        assertEquals(listOf("kept"), File(activity.getExternalFilesDir(null), "SavedLabel").list()!!.toList())
        assertShown(listOf("kept")) { names(SavedFilesType.SavedLabel) }
    }

    @Test
    fun sharesTheSelectedLabelsAsFileProviderUris() {
        openSavedTab(SavedFilesType.SavedLabel to "a", SavedFilesType.SavedLabel to "b")
        selectTwoAndTap(R.id.saved_label_share_button)
        val chooser = shadowOf(activity).nextStartedActivity
        // The started intent is a chooser, and the multiple-send intent is its EXTRA_INTENT.
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.action)
        val dir = File(activity.getExternalFilesDir(null), "SavedLabel")
        // The provider answers each URI with the name and size of the file it stands for.
        val sent = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM, Uri::class.java)!!.map { uri ->
            activity.contentResolver.query(uri, null, null, null, null)!!.use {
                it.moveToFirst()
                it.getString(it.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME)) to it.getLong(it.getColumnIndexOrThrow(OpenableColumns.SIZE))
            }
        }
        // Rows 0 and 1 are b then a, and the URIs keep that order; each size must equal the file's
        // length on disk.
        assertEquals(listOf("b", "a").map { "$it.lbx" to File(dir, "$it/$it.lbx").length() }, sent)
    }

    @Test
    fun printsTheSelectedLabelsOnTheChosenPrinter() {
        val mac = "00:80:77:31:01:08"
        val printer = StandInPrinter.place(mac, "PT-P710BT")
        openSavedTab(SavedFilesType.SavedLabel to "a", SavedFilesType.SavedLabel to "b")
        // A printer chosen earlier in Settings (job P1).
        AppPreferences.Printer.Model.value = PrinterModel.PT_P710BT
        AppPreferences.Printer.MacAddress.value = mac
        selectTwoAndTap(R.id.saved_label_print_button)
        val print = ShadowDialog.getLatestDialog() as AlertDialog
        // Confirming starts the print, and assertShown then polls what the printer object has
        // received: one image per selected label.
        print.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Both labels go to the printer, one image each.
        assertShown(listOf("image", "image")) { printer.received().map { it.kind } }
    }
}
