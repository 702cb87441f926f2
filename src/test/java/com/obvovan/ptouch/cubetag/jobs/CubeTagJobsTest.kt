package com.obvovan.ptouch.cubetag.jobs

import android.app.Activity
import android.content.Intent
import android.webkit.WebView
import android.widget.EditText
import com.obvovan.ptouch.cubetag.R
import com.obvovan.ptouch.cubetag.activity.CubeTagActivity
import com.obvovan.ptouch.designandprint2.start.AppHost
import com.obvovan.stubserver.StubServer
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
