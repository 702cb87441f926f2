/*
 * These tests drive the Home tab's web page by following links from test code, then check the
 * intents the launcher starts and the files it writes. homePage finds the WebView inside the
 * fragment tagged HOME. started takes the next intent from Robolectric's queue of started
 * activities. The template tests put .lbx files in the stub server's catalogue folders and trigger
 * the SelectCategory or EditLabel hooks. They then wait either for the downloaded copy or for the
 * wait on the template to end.
 */
package com.obvovan.ptouch.designandprint2.start

import android.content.Intent
import android.net.Uri
import android.webkit.WebView
import com.obvovan.ptouch.designandprint2.model.AppPreferences
import com.obvovan.ptouch.designandprint2.model.EditMode
import com.obvovan.ptouch.designandprint2.module.editlabel.EditLabelActivity
import com.obvovan.ptouch.designandprint2.oldstructure.activities.LauncherActivity
import com.obvovan.ptouch.designandprint2.oldstructure.logics.CMSClient
import com.obvovan.ptouch.designandprint2.oldstructure.network.CloudFileManager
import com.obvovan.ptouch.lbxwrapper.Lbx
import com.obvovan.stubserver.StubServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.io.File

/** S7 Home's besmp:// hooks and S8 the template catalogue sync and opening a template. */
@RunWith(RobolectricTestRunner::class)
class HomeTest {
    private fun homePage(launcher: ActivityController<LauncherActivity>): WebView =
        launcher.get().supportFragmentManager.findFragmentByTag("HOME")!!.requireView()
            .findViewById(com.obvovan.ptouch.cubetag.R.id.urlWebView)

    /**
     * Taking the next started activity removes it from Robolectric's queue, so successive calls
     * return successive intents. When the queue is empty the test fails with "nothing started".
     */
    private fun started(launcher: ActivityController<LauncherActivity>): Intent =
        shadowOf(launcher.get()).nextStartedActivity ?: error("nothing started")

    @Test
    fun s7_homePageHooksOpenTheEditorAndTheBrowser() {
        val launcher = AppHost.startToHome()
        val page = homePage(launcher)
        assertEquals(CMSClient.getHomeUrl(AppPreferences.Printer.Model.value), shadowOf(page).lastLoadedUrl)
        // Clears the activities started on the way to Home, so started() returns only the intent
        // caused by the link that follows.
        shadowOf(launcher.get()).clearNextStartedActivities()

        assertTrue(AppHost.followLink(page, "besmp://EditLabel"))
        val editor = started(launcher)
        assertEquals(EditLabelActivity::class.java.name, editor.component!!.className)
        assertEquals(EditMode.SimpleLabel, editor.getSerializableExtra("EditLabelModeKey"))

        // The ShowBrowser hook hands its OpenUrl to an ACTION_VIEW intent rather than loading it
        // in the page.
        AppHost.followLink(page, AppHost.hook("ShowBrowser", """{"FromUrl":"home","OpenUrl":"https://shop.example/labels"}"""))
        val browser = started(launcher)
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals(Uri.parse("https://shop.example/labels"), browser.data)

        // A plain https link from the page also ends up in a started view intent carrying that
        // URL.
        AppHost.followLink(page, "https://www.example.org/news")
        assertEquals(Uri.parse("https://www.example.org/news"), started(launcher).data)
    }

    @Test
    fun s8_categorySyncDownloadsTheTemplatesAndATemplateOpensInTheEditor() {
        val launcher = AppHost.startToHome()
        val category = File(StubServer.start().catalogue.folder("designAndPrintTemplate", "label"), "C10").apply { mkdirs() }
        // The template id T100 appears in the file name between commas. The EditLabel hook for
        // T100 later opens a copy of exactly this file.
        val template = File(category, "Name tag,T100,2_20250301.lbx")
        Lbx().save(template.path)
        val page = homePage(launcher)

        AppHost.followLink(page, AppHost.hook("SelectCategory", """{"Params":{"Version":"2.0.0","TmplServer":"","FromUrl":"home","Category":{"id":"C10"}}}"""))
        // The category's templates land under the app's external files folder, on the same
        // designAndPrintTemplate/label/C10 path the server folder uses.
        val root = File(launcher.get().getExternalFilesDir(null), "designAndPrintTemplate/label/C10")
        // The download runs asynchronously after the hook, so the test polls until the copy
        // exists.
        AppHost.await { File(root, template.name).isFile }
        assertTrue(template.readBytes().contentEquals(File(root, template.name).readBytes()))

        // Clears the queue so that started() below returns the editor intent and not anything left
        // over from the sync.
        shadowOf(launcher.get()).clearNextStartedActivities()
        AppHost.followLink(page, AppHost.hook("EditLabel", """{"Params":{"Version":"2.0.0","TmplServer":"","FromUrl":"home","Templates":[{"template":{"category":"C10","id":"T100"}}]}}"""))
        val editor = started(launcher)
        assertEquals(EditLabelActivity::class.java.name, editor.component!!.className)
        assertEquals(EditMode.Template, editor.getSerializableExtra("EditLabelModeKey"))
        // The editor receives the downloaded copy's path, not the path of the server's file.
        assertEquals(Uri.fromFile(File(root, template.name)).path, (editor.getParcelableExtra<Uri>("EditLabelUriKey"))!!.path)
    }

    /** S8 for a template of a category the service lists with nothing in it: the wait ends. */
    @Test
    fun s8_aTemplateOfAnEmptyCategoryEndsTheWait() {
        val launcher = AppHost.startToHome()
        // The category folder exists but is empty, so the service lists C20 and the requested T200
        // is not available.
        File(StubServer.start().catalogue.folder("designAndPrintTemplate", "label"), "C20").mkdirs()

        AppHost.followLink(homePage(launcher), AppHost.hook("EditLabel", """{"Params":{"Version":"2.0.0","TmplServer":"","FromUrl":"home","Templates":[{"template":{"category":"C20","id":"T200"}}]}}"""))
        // No editor is expected. The wait is over once CloudFileManager no longer runs the C20 job
        // and the progress dialog has been removed.
        AppHost.await { !CloudFileManager.isRunning("C20") && launcher.get().supportFragmentManager.findFragmentByTag("ProgressDialogFragment") == null }
    }
}
