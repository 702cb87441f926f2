package com.obvovan.ptouch.designandprint2.connected

import android.app.Activity
import android.content.ClipboardManager
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.webkit.WebView
import com.obvovan.ptouch.designandprint2.R
import com.obvovan.ptouch.designandprint2.start.AppHost
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

/** What the Connected tab's page asks of the app beyond the bridge's service calls (C7, C2). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "ja-rJP")
class ConnectedPageTest {
    @Before
    fun keyStore() = HostKeyStore.install()

    @Test
    fun c7_fileChooserClipboardAndPopups() {
        val launcher = AppHost.startToHome()
        AppHost.showTab(launcher, R.id.navigation_connected)
        val web = Connected.page(launcher)
        val host = shadowOf(launcher.get())

        // The page's <input type=file>: the picker is asked for an image, and its file reaches the page.
        var chosen: Array<Uri>? = null
        shadowOf(web).webChromeClient.onShowFileChooser(web, { chosen = it }, null)
        val picker = host.nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.action)
        assertEquals("image/*", picker.intent.type)
        val picture = File(launcher.get().getExternalFilesDir(null), "photo.png").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        host.receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        AppHost.idle()
        val copy = File(chosen!!.single().path!!)
        assertEquals(File(launcher.get().cacheDir, "shared"), copy.parentFile)
        assertArrayEquals(byteArrayOf(1, 2, 3), copy.readBytes())

        // The page's copy button.
        Connected.bridge(web).onClickCopyToClipboard("https://example.org/labels/7")
        val clipboard = RuntimeEnvironment.getApplication().getSystemService(ClipboardManager::class.java)
        assertEquals("https://example.org/labels/7", clipboard.primaryClip!!.getItemAt(0).text)

        // window.open (the page's WebView opens windows only where multiple windows are on): the
        // new window's first address opens in another app.
        assertTrue(web.settings.supportMultipleWindows())
        val transport = web.WebViewTransport()
        shadowOf(web).webChromeClient.onCreateWindow(web, false, true, Message.obtain(Handler(Looper.getMainLooper()), 0, transport))
        AppHost.idle()
        AppHost.followLink(transport.webView, "https://example.org/help")
        val opened = host.nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://example.org/help", opened.dataString)
    }
}
