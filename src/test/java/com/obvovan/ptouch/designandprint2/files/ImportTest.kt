/*
 * Writes two labels, each holding one text, into another app's folder beside this app's data
 * directory, then sends their file URIs to this app in a multiple-send intent. The activity that
 * resolves the intent is started by hand after Home stops, and the test follows it to the import
 * screen. It waits for both labels to be counted, saves, returns to Home, and checks the saved
 * files on disk and in the Saved tab's list.
 */
package com.obvovan.ptouch.designandprint2.files

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obvovan.ptouch.designandprint2.R
import com.obvovan.ptouch.designandprint2.module.editbar.SavedFilesType
import com.obvovan.ptouch.designandprint2.start.AppHost
import com.obvovan.ptouch.lbxwrapper.Lbx
import com.obvovan.ptouch.lbxwrapper.ObjectType
import com.obvovan.ptouch.lbxwrapper.Text
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

/** Job F6: labels another app exports to this one are converted, saved and listed in Saved. */
@RunWith(RobolectricTestRunner::class)
class ImportTest {
    @Test
    fun importsLabelsSentByAnotherApp() {
        val launcher = AppHost.startToHome()
        val app = RuntimeEnvironment.getApplication()
        // The other app's labels, in its own storage.
        val sent = listOf("Sign", "Tag").map { name ->
            File(app.dataDir.parentFile, "other.app/$name.lbx").also { file ->
                file.parentFile!!.mkdirs()
                Lbx().apply {
                    (sheet.objectManager.newObject(ObjectType.TEXT) as Text).also { sheet.objectManager.add(it); it.text = name }
                }.save(file.path)
            }
        }
        // Setting the package limits resolveActivity below to this app's own activities.
        val intent = Intent(Intent.ACTION_SEND_MULTIPLE).setType("*/*").setPackage(app.packageName)
            .putExtra("ID", "export")
            .putParcelableArrayListExtra(Intent.EXTRA_STREAM, ArrayList(sent.map { Uri.fromFile(it) }))
        intent.setClassName(app, app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
        launcher.pause().stop()
        @Suppress("UNCHECKED_CAST")
        val receiver = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup()
        val import = AppHost.follow(receiver)
        // Both converted, listed and selected.
        val save = import.get().findViewById<TextView>(R.id.save_button)
        // The button reads the save string followed by the count in brackets, so "(2)" appears
        // only once both files are converted and listed.
        AppHost.await { save.text == import.get().getString(R.string.save) + "(2)" }
        AppHost.tap(save)
        AppHost.await { import.get().isFinishing }
        AppHost.back(import, launcher)

        val saved = SavedFilesType.SavedLabel.getSaveDirectory()!!.findLbxFiles(true)
        // Each saved file must hold a single Text, and comparing sets ignores the order in which
        // findLbxFiles returns the files.
        assertEquals(setOf("Sign", "Tag"), saved.map { (it.loadLbx().sheet.objectManager.objectList.single() as Text).text }.toSet())
        AppHost.showTab(launcher, R.id.navigation_saved)
        val list = launcher.get().findViewById<RecyclerView>(R.id.saved_files_recycler_view)
        // Row names are file names without .lbx, taken from the files found, so the check does not
        // depend on which names the import chose.
        val names = saved.map { it.path.lastPathSegment!!.removeSuffix(".lbx") }.toSet()
        AppHost.await { (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.lli_label_file_name).text.toString() }.toSet() == names }
    }
}
