/*
 * Checks the setLocalStorage extension on WebView. It must run a localStorage.setItem script in
 * which the key and the value each appear as a quoted JavaScript string, with the quotes inside
 * the value escaped, as read from the shadow's last evaluated script.
 */
package com.obvovan.ptouch.designandprint2.module.connected

import android.app.Application
import android.webkit.WebView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WebViewLocalStorageTest {

    @Test
    fun keyAndValueReachThePageAsQuotedStrings() {
        val webView = WebView(RuntimeEnvironment.getApplication())
        webView.setLocalStorage("downloaded_content_ids", """["12","40"]""")
        assertEquals(
            """localStorage.setItem("downloaded_content_ids", "[\"12\",\"40\"]");""",
            shadowOf(webView).lastEvaluatedJavascript
        )
    }
}
