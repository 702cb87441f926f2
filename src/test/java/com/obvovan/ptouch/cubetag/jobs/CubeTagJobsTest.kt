package com.obvovan.ptouch.cubetag.jobs

import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import com.obvovan.ptouch.cubetag.entities.DataInDropboxOpenHelper
import org.robolectric.fakes.RoboCursor
import java.net.URL
import android.webkit.WebView
import android.widget.EditText
import com.obvovan.ptouch.cubetag.R
import com.obvovan.ptouch.cubetag.activity.CubeTagActivity
import com.obvovan.ptouch.designandprint2.start.AppHost
import com.obvovan.stubserver.StubServer
import com.obvovan.ptouch.designandprint2.editor.EditorHost
import com.obvovan.ptouch.designandprint2.editor.click
import com.obvovan.ptouch.designandprint2.editor.objects
import com.obvovan.ptouch.designandprint2.editor.tapListItem
import com.obvovan.ptouch.designandprint2.module.editlabel.EditLabelActivity
import com.obvovan.ptouch.lbxwrapper.Barcode
import com.obvovan.ptouch.lbxwrapper.Lbx
import com.obvovan.ptouch.lbxwrapper.ObjectType
import java.io.File
import java.net.URLEncoder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.util.Locale

/**
 * The cube-tag jobs, from the app's start: the cube-tag screen is started with the intent the
 * share-content sheet's router builds (extras TAG_TYPE and OPEN_URL).
 */
@RunWith(RobolectricTestRunner::class)
class CubeTagJobsTest {

    private fun openCubeTag(tagType: Int, url: String = "", locale: Locale? = null): ActivityController<CubeTagActivity> {
        AppHost.startToHome()
        locale?.let { Locale.setDefault(it) }
        val intent = Intent(RuntimeEnvironment.getApplication(), CubeTagActivity::class.java)
            .putExtra("CubeTagActivity.TAG_TYPE", tagType)
            .putExtra("CubeTagActivity.OPEN_URL", url)
        return Robolectric.buildActivity(CubeTagActivity::class.java, intent).setup().also { AppHost.idle() }
    }

    /** Runs the main looper until the screen finishes (answers come back from the server's thread). */
    private fun awaitFinish(screen: ActivityController<CubeTagActivity>) {
        val end = System.currentTimeMillis() + 10_000
        while (!screen.get().isFinishing && System.currentTimeMillis() < end) {
            AppHost.idle(); Thread.sleep(20)
        }
        assertTrue("cube-tag screen did not finish", screen.get().isFinishing)
    }

    /** The link returned to the label, checked to be a short link of the server standing for [longUrl]. */
    private fun returnedLink(screen: ActivityController<CubeTagActivity>, longUrl: String): String {
        awaitFinish(screen)
        val result = shadowOf(screen.get())
        assertEquals(Activity.RESULT_OK, result.resultCode)
        val link = result.resultIntent.getStringExtra(CubeTagActivity.LINK_CUBE_DATA)!!
        assertEquals(longUrl, StubServer.start().resolve(link))
        return link
    }

    /**
     * From the app's start, a label holding one QR code with [data] (a template placed where the app
     * keeps downloaded ones) opened through Home; the QR's link button opens the share-content sheet,
     * where [entry] is picked; returns the editor and the cube-tag screen it started.
     */
    private fun fromSheet(entry: String, data: String = CubeTagActivity.DEFAULT_BARCODE_DATA): Pair<ActivityController<EditLabelActivity>, ActivityController<Activity>> {
        EditorHost.launcher = AppHost.startToHome()
        val folder = File(EditorHost.launcher.get().getExternalFilesDir(null), "designAndPrintTemplate/label/C1").apply { mkdirs() }
        Lbx().apply {
            (sheet.objectManager.newObject(ObjectType.BARCODE) as Barcode).also {
                sheet.objectManager.add(it); it.protocol = Barcode.CodeProtocol.QR_CODE; it.data = data
            }
        }.save(File(folder, "QR,T1,1_20250301.lbx").path)
        val template = """[{"Params":{"Version":"2.0.0","TmplServer":"","FromUrl":"home","Templates":[{"template":{"category":"C1","id":"T1"}}]}}]"""
        val editor = EditorHost.fromHome("besmp://EditLabel,TYPE=JSON,SRC=" + URLEncoder.encode(template, "utf-8"))
        editor.click(com.obvovan.ptouch.designandprint2.R.id.qr_link_tool_button)
        editor.tapListItem(entry)
        return editor to AppHost.follow(editor)
    }

    /** The data of the label's QR code. */
    private val ActivityController<EditLabelActivity>.qrData get() = (objects.single() as Barcode).data

    /** E17: the sheet starts the cube-tag screen for the entry picked, and the link it returns goes into the label's QR code. */
    @Test
    fun e17_theShareSheetBindsTheQrCodeOfTheLabel() {
        val (editor, screen) = fromSheet("Enter a URL")
        screen.get().findViewById<EditText>(R.id.url_edit_text).setText("https://example.com/typed")
        AppHost.tap(screen.get().findViewById<android.view.View>(R.id.linkButton))
        AppHost.await { screen.get().isFinishing }
        AppHost.back(screen, editor)
        assertEquals("https://example.com/typed", StubServer.start().resolve(editor.qrData))
    }

    /** A picker's answer: [names] as openable documents, each holding its name as its bytes. */
    private fun picked(vararg names: String): Intent {
        val resolver = shadowOf(RuntimeEnvironment.getApplication().contentResolver)
        val uris = names.map { name ->
            Uri.parse("content://picker/$name").also {
                resolver.setCursor(it, RoboCursor().apply { setColumnNames(listOf(MediaStore.MediaColumns.DISPLAY_NAME)); setResults(arrayOf(arrayOf<Any>(name))) })
                resolver.registerInputStream(it, name.byteInputStream())
            }
        }
        return Intent().apply { clipData = ClipData.newRawUri("", uris[0]).apply { uris.drop(1).forEach { addItem(ClipData.Item(it)) } } }
    }

    /**
     * Q3: sign-in to Dropbox (its SDK's sign-in screen, answered by the browser's redirect), the
     * picked images uploaded and shared as a folder, the link shortened, stored and returned.
     */
    @Test
    fun q3_pickedImagesAreUploadedToDropboxAndTheirShortLinkReturned() {
        val (editor, screen) = fromSheet("Link images")
        AppHost.tap(screen.get().findViewById<android.view.View>(R.id.sign_in))
        val signIn = AppHost.follow(screen)
        val state = shadowOf(signIn.get()).nextStartedActivity.data!!.getQueryParameter("state")
        signIn.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("db-your-app-key://1/connect?oauth_token=oauth2:&oauth_token_secret=token-q3&uid=7&state=" + Uri.encode(state))))
        shadowOf(signIn.get()).clearNextStartedActivities()
        AppHost.back(signIn, screen)
        AppHost.await { shadowOf(screen.get()).peekNextStartedActivityForResult() != null }
        shadowOf(screen.get()).receiveResult(shadowOf(screen.get()).nextStartedActivityForResult.intent, Activity.RESULT_OK, picked("a.png", "b.png"))
        AppHost.await { screen.get().isFinishing }
        AppHost.back(screen, editor)
        val shared = StubServer.start().resolve(editor.qrData)
        assertEquals("a.png\nb.png", URL(shared).readText())
        DataInDropboxOpenHelper(editor.get()).readableDatabase.rawQuery("SELECT originalUrl, shortUrl, token FROM uploadData", null).use {
            assertTrue(it.moveToFirst())
            assertEquals(listOf(shared, editor.qrData, "token-q3"), (0..2).map(it::getString))
        }
    }

    @Test
    fun q4_aBoundUrlOpensInTheBrowser() {
        val screen = openCubeTag(CubeTagActivity.CHECK_TAG, "https://example.com/bound")
        val sent = shadowOf(screen.get()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, sent.action)
        assertEquals("https://example.com/bound", sent.dataString)
        assertTrue(screen.get().isFinishing)
    }

    @Test
    fun q2_aTypedUrlIsShortenedAndReturned() {
        val screen = openCubeTag(CubeTagActivity.MANUAL_URL_TAG)
        val link = screen.get().findViewById<android.view.View>(R.id.linkButton)
        screen.get().findViewById<EditText>(R.id.url_edit_text).setText("https://example.com/typed")
        AppHost.tap(link)
        returnedLink(screen, "https://example.com/typed")
    }

    /** On the search page the user follows a link to [page] (the host's web engine reports its loading), then taps the link button. */
    private fun bindPage(page: String, locale: Locale? = null): ActivityController<CubeTagActivity> {
        val screen = openCubeTag(CubeTagActivity.URL_TAG, locale = locale)
        val web = screen.get().findViewById<WebView>(R.id.urlWebView)
        shadowOf(web).pushEntryToHistory(web.url)
        shadowOf(web).pushEntryToHistory(page)
        shadowOf(web).webViewClient.onPageStarted(web, page, null)
        shadowOf(web).webViewClient.onPageFinished(web, page)
        AppHost.tap(screen.get().findViewById<android.view.View>(R.id.linkButton))
        return screen
    }

    @Test
    fun q1_aWebPageIsShortenedByDynamicLinksAndReturned() {
        returnedLink(bindPage("https://example.com/page"), "https://example.com/page")
    }

    @Test
    fun q1_inChinaTheShortUrlServiceShortensThePage() {
        val before = Locale.getDefault()
        try {
            returnedLink(bindPage("https://example.com/cn", Locale.CHINA), "https://example.com/cn")
        } finally {
            Locale.setDefault(before)
        }
    }
}
