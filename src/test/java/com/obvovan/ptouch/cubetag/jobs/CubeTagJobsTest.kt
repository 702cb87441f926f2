/*
 * End-to-end Robolectric tests of the cube-tag flows. fromSheet starts the app, writes a label
 * with one QR code into the template folder, opens it from Home by an EditLabel hook, picks a
 * sheet entry and returns the cube-tag screen that entry starts. Each test drives that screen,
 * then linkedBack waits for it to finish and asks the stub server what the QR's new data resolves
 * to. The editor field carries the label's editor between these helpers, and the @After puts back
 * the default locale that fromSheet may switch.
 */
package com.obvovan.ptouch.cubetag.jobs

import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import com.obvovan.ptouch.cubetag.R
import com.obvovan.ptouch.cubetag.activity.CubeTagActivity
import com.obvovan.ptouch.cubetag.entities.DataInDropboxOpenHelper
import com.obvovan.ptouch.designandprint2.editor.EditorHost
import com.obvovan.ptouch.designandprint2.editor.click
import com.obvovan.ptouch.designandprint2.editor.objects
import com.obvovan.ptouch.designandprint2.editor.tapListItem
import com.obvovan.ptouch.designandprint2.module.editlabel.EditLabelActivity
import com.obvovan.ptouch.designandprint2.start.AppHost
import com.obvovan.ptouch.lbxwrapper.Barcode
import com.obvovan.ptouch.lbxwrapper.Lbx
import com.obvovan.ptouch.lbxwrapper.ObjectType
import com.obvovan.stubserver.StubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.fakes.RoboCursor
import java.io.File
import java.net.URL
import java.util.Locale

/**
 * The cube-tag jobs (Q1-Q4) and E17, each from the app's start: a label holding a QR code opened
 * through Home, its share-content sheet, the cube-tag screen that sheet starts, and the link that
 * comes back into the label.
 */
@RunWith(RobolectricTestRunner::class)
class CubeTagJobsTest {
    private val locale = Locale.getDefault()

    /**
     * Locale.setDefault is global to the JVM, so a switch made by one test must not leak into the
     * next.
     */
    @After
    fun restoreLocale() = Locale.setDefault(locale)

    /**
     * Set by fromSheet and read by qrData and linkedBack, so both need fromSheet to run first.
     */
    private lateinit var editor: ActivityController<EditLabelActivity>

    /**
     * From the app's start (in [locale] once started), a label holding one QR code with [data] (a
     * template placed where the app keeps downloaded ones) opened through Home; the QR's link button
     * opens the share-content sheet, where [entry] is picked. Returns the cube-tag screen it started.
     */
    private fun fromSheet(entry: String, data: String = CubeTagActivity.DEFAULT_BARCODE_DATA, locale: Locale = this.locale): ActivityController<Activity> {
        EditorHost.launcher = AppHost.startToHome()
        // Switched only after the app has started, so the start itself runs in the original
        // locale.
        Locale.setDefault(locale)
        // The folder's last part, C1, and the file name's second field, T1, match the category and
        // id that the hook's template names below.
        val folder = File(EditorHost.launcher.get().getExternalFilesDir(null), "designAndPrintTemplate/label/C1").apply { mkdirs() }
        Lbx().apply {
            (sheet.objectManager.newObject(ObjectType.BARCODE) as Barcode).also {
                // The barcode is added before its protocol and data are set; the data is the
                // default or the value given.
                sheet.objectManager.add(it); it.protocol = Barcode.CodeProtocol.QR_CODE; it.data = data
            }
        }.save(File(folder, "QR,T1,1_20250301.lbx").path)
        // EditLabel hook parameters: one template, chosen by category and id, opened from Home.
        val template = """{"Params":{"Version":"2.0.0","TmplServer":"","FromUrl":"home","Templates":[{"template":{"category":"C1","id":"T1"}}]}}"""
        editor = EditorHost.fromHome(AppHost.hook("EditLabel", template))
        editor.click(com.obvovan.ptouch.designandprint2.R.id.qr_link_tool_button)
        // Taps the list item with this text; follow then returns the activity the editor started.
        editor.tapListItem(entry)
        return AppHost.follow(editor)
    }

    /** The data of the label's QR code. */
    private val qrData get() = (editor.objects.single() as Barcode).data

    /** The cube-tag screen finishes, back to the editor; gives the URL the server resolves the label's QR code data to. */
    private fun linkedBack(screen: ActivityController<Activity>): String? {
        // The screen finishes itself once it has written the link, and going back returns to the
        // editor so that qrData reads the updated label.
        AppHost.await { screen.get().isFinishing }
        AppHost.back(screen, editor)
        // The QR's data is now a short link, and resolve gives the URL it was bound to; the result
        // may be null.
        return StubServer.start().resolve(qrData)
    }

    /** E17 and Q2: the sheet's Enter a URL starts the cube-tag screen; the typed URL's short link comes back into the QR code. */
    @Test
    fun e17_q2_theSheetBindsATypedUrlToTheQrCode() {
        val screen = fromSheet("Enter a URL")
        // The QR receives a short link, so the check compares what that link resolves to rather
        // than the data itself.
        screen.get().findViewById<EditText>(R.id.url_edit_text).setText("https://example.com/typed")
        AppHost.tap(screen.get().findViewById<View>(R.id.linkButton))
        assertEquals("https://example.com/typed", linkedBack(screen))
    }

    /** On the search page the user follows a link to [page] (the host's web engine reports its loading), then taps the link button. */
    private fun bindPage(page: String, locale: Locale = this.locale) {
        val screen = fromSheet("Link a web page", locale = locale)
        val web = screen.get().findViewById<WebView>(R.id.urlWebView)
        // The current page and then the target are pushed so the history looks like a followed
        // link; the client callbacks are called by hand because Robolectric's WebView loads
        // nothing.
        shadowOf(web).pushEntryToHistory(web.url)
        shadowOf(web).pushEntryToHistory(page)
        shadowOf(web).webViewClient.onPageStarted(web, page, null)
        shadowOf(web).webViewClient.onPageFinished(web, page)
        AppHost.tap(screen.get().findViewById<View>(R.id.linkButton))
        assertEquals(page, linkedBack(screen))
    }

    @Test
    fun q1_aWebPageIsShortenedByDynamicLinksAndReturned() = bindPage("https://example.com/page")

    /**
     * The same flow with Locale.CHINA, set once the app has started.
     */
    @Test
    fun q1_inChinaTheShortUrlServiceShortensThePage() = bindPage("https://example.com/cn", Locale.CHINA)

    /** Documents a picker offers: [names] as openable documents, each holding its name as its bytes. */
    private fun documents(vararg names: String): List<Uri> {
        val resolver = shadowOf(RuntimeEnvironment.getApplication().contentResolver)
        return names.map { name ->
            Uri.parse("content://picker/$name").also {
                // One row under a DISPLAY_NAME column gives the picker's name, and the stream
                // holds the name's own bytes, so an uploaded file's content equals its name, which
                // the Q3 checks read back.
                resolver.setCursor(it, RoboCursor().apply { setColumnNames(listOf(MediaStore.MediaColumns.DISPLAY_NAME)); setResults(arrayOf(arrayOf<Any>(name))) })
                resolver.registerInputStream(it, name.byteInputStream())
            }
        }
    }

    /**
     * Q3's way: [entry] on the sheet, sign-in to Dropbox (its SDK's sign-in screen, answered by the
     * browser's redirect), the picker the screen then starts answered with [picked]; gives the
     * Dropbox link the label's short link stands for.
     */
    private fun bindThroughDropbox(entry: String, picked: Intent): String {
        val screen = fromSheet(entry)
        AppHost.tap(screen.get().findViewById<View>(R.id.sign_in))
        val signIn = AppHost.follow(screen)
        // The state value of the authorization URL the sign-in screen opened; echoing it in the
        // redirect lets the sign-in accept the answer.
        val state = shadowOf(signIn.get()).nextStartedActivity.data!!.getQueryParameter("state")
        // The redirect carries token-q3, which the upload table must hold afterwards.
        signIn.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("db-your-app-key://1/connect?oauth_token=oauth2:&oauth_token_secret=token-q3&uid=7&state=" + Uri.encode(state))))
        // Clears what the sign-in screen started, so only the cube-tag screen's later start is
        // awaited.
        shadowOf(signIn.get()).clearNextStartedActivities()
        AppHost.back(signIn, screen)
        // Waits until the screen has started the picker for a result, then answers that request
        // with RESULT_OK and picked.
        AppHost.await { shadowOf(screen.get()).peekNextStartedActivityForResult() != null }
        shadowOf(screen.get()).receiveResult(shadowOf(screen.get()).nextStartedActivityForResult.intent, Activity.RESULT_OK, picked)
        return linkedBack(screen)!!
    }

    /** Q3: the picked images are uploaded into one folder and shared; the short link is stored with the share and returned. */
    @Test
    fun q3_pickedImagesAreUploadedToDropboxAndTheirShortLinkReturned() {
        val images = documents("a.png", "b.png")
        // Two images go in as ClipData items, the first with an empty label.
        val shared = bindThroughDropbox("Link images", Intent().apply { clipData = ClipData.newRawUri("", images[0]).apply { addItem(ClipData.Item(images[1])) } })
        // The shared link's content lists the uploaded names one per line, in pick order.
        assertEquals("a.png\nb.png", URL(shared).readText())
        DataInDropboxOpenHelper(editor.get()).readableDatabase.rawQuery("SELECT originalUrl, shortUrl, token FROM uploadData", null).use {
            assertTrue(it.moveToFirst())
            // The columns, in order: the shared link, the QR's short link and the sign-in token.
            assertEquals(listOf(shared, qrData, "token-q3"), (0..2).map(it::getString))
        }
    }

    /** Q3: a single picked movie is uploaded on its own and the file itself is shared. */
    @Test
    fun q3_aPickedMovieIsSharedAsItsFile() {
        // A single movie goes in as the intent's data, not as ClipData.
        val shared = bindThroughDropbox("Link a movie", Intent().setData(documents("clip.mp4")[0]))
        assertEquals("clip.mp4", URL(shared).readText())
    }

    /** Q4: a bound QR code's sheet offers its contents; the cube-tag screen opens the URL in the browser. */
    @Test
    fun q4_aBoundUrlOpensInTheBrowser() {
        val screen = fromSheet("See the linked contents", "https://example.com/bound")
        // Pulls started activities until a VIEW one appears; first throws if none comes before the
        // sequence ends.
        val sent = generateSequence { shadowOf(screen.get()).nextStartedActivity }.first { it.action == Intent.ACTION_VIEW }
        assertEquals("https://example.com/bound", sent.dataString)
        // The screen finishes itself after handing the URL to the browser.
        assertTrue(screen.get().isFinishing)
    }
}
