package com.obvovan.ptouch.designandprint2.connected

import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import com.obvovan.ptouch.designandprint2.module.editlabel.SharedFileReceiveActivity
import org.robolectric.Robolectric
import android.view.View
import android.webkit.WebView
import com.obvovan.ptouch.designandprint2.R
import com.obvovan.ptouch.designandprint2.model.AppPreferences
import com.obvovan.ptouch.designandprint2.module.connected.ConnectedAPIProvider
import com.obvovan.ptouch.designandprint2.module.connected.ConnectedFragment
import com.obvovan.ptouch.designandprint2.module.connected.ConnectedInteractor
import com.obvovan.ptouch.designandprint2.module.connected.ConnectedWebAppNotificationReceiver
import com.obvovan.ptouch.designandprint2.oldstructure.activities.LauncherActivity
import com.obvovan.ptouch.designandprint2.start.AppHost
import com.obvovan.stubserver.StubServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities

/** The Connected tab (C1), in Japan, where the service is offered; the page's script is played by the test. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "ja-rJP")
class ConnectedTabTest {
    @Before
    fun keyStore() = HostKeyStore.install()

    @Test
    fun c1_portalLoadsKeepsTheLoginShowsTheGuidanceOnceAndGoesOffline() {
        val launcher = AppHost.startToHome()
        AppHost.showTab(launcher, R.id.navigation_connected)
        val web = Connected.page(launcher)
        assertEquals(ConnectedInteractor.baseURL, shadowOf(web).lastLoadedUrl)
        assertEquals("ja-jp", shadowOf(web).lastAdditionalHttpHeaders["Accept-Language"])

        val decor = launcher.get().window.decorView
        val guidance = decor.findViewById<View>(R.id.layout_initial_guidance)
        AppHost.tap(guidance.findViewById(R.id.nextLayout))
        AppHost.tap(guidance.findViewById(R.id.closeButton))
        assertNull(decor.findViewById(R.id.layout_initial_guidance))

        val token = StubServer.start().connected.signIn("Hanako")
        Connected.bridge(web).onLogin("{}")
        Connected.pageHandsToken(token)
        AppHost.await { AppPreferences.Connected.ConnectedUserInfo.value.display_name == "Hanako" }
        assertEquals(token, AppPreferences.Connected.AccessToken.value)

        // Offline, the next opening of the tab shows the offline view; the guidance stays closed.
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance())
        Thread.sleep(1000) // the page reloads at most once a second
        AppHost.showTab(launcher, R.id.navigation_home)
        AppHost.showTab(launcher, R.id.navigation_connected)
        assertNull(decor.findViewById(R.id.layout_initial_guidance))
        assertTrue(Connected.fragment(launcher).binding!!.offlineMessageView.root.isShown)
    }

    @Test
    fun b3_appLinkOpensTheConnectedTabOnTheLinkedPage() {
        val launcher = AppHost.startToHome()
        val link = Uri.parse(ConnectedInteractor.baseURL + "labels/7")
        // The host hands the link to the activity whose filter takes the service's links (filed
        // for its production host; here the service is the stand-in server).
        val production = Intent(Intent.ACTION_VIEW, Uri.parse("https://production.example/labels/7")).addCategory(Intent.CATEGORY_BROWSABLE)
        val handler = launcher.get().packageManager.queryIntentActivities(production, 0).single().activityInfo.name
        assertEquals(SharedFileReceiveActivity::class.java.name, handler)
        val receiver = Robolectric.buildActivity(SharedFileReceiveActivity::class.java, Intent(Intent.ACTION_VIEW, link)).setup()
        val opened = shadowOf(receiver.get()).nextStartedActivity
        assertTrue(receiver.get().isFinishing)
        @Suppress("UNCHECKED_CAST")
        val second = Robolectric.buildActivity(LauncherActivity::class.java, opened).setup() as ActivityController<LauncherActivity>
        AppHost.idle()
        assertTrue(Connected.fragment(second).isVisible)
        assertFalse(second.get().supportFragmentManager.findFragmentByTag("HOME")!!.isVisible)
        assertEquals(link.toString(), shadowOf(Connected.page(second)).lastLoadedUrl)
    }
}

/** The Connected tab's page and the part its script plays. */
object Connected {
    fun fragment(launcher: ActivityController<LauncherActivity>) =
        launcher.get().supportFragmentManager.findFragmentByTag("CONNECTED") as ConnectedFragment

    fun page(launcher: ActivityController<LauncherActivity>): WebView = fragment(launcher).binding!!.webView

    /** The `android` object the page's script calls. */
    fun bridge(web: WebView) = shadowOf(web).getJavascriptInterface("android") as ConnectedWebAppNotificationReceiver

    /**
     * The app asks the page for the signed-in user's token: the page (loaded in the app's token
     * WebView) finishes loading, and its requestToken() answers through the bridge.
     */
    fun pageHandsToken(token: String) {
        val web = ConnectedAPIProvider.webView
        AppHost.await { shadowOf(web).lastLoadedUrl == ConnectedInteractor.baseURL && shadowOf(web).webViewClient != null }
        shadowOf(web).webViewClient.onPageFinished(web, ConnectedInteractor.baseURL)
        AppHost.await { shadowOf(web).lastEvaluatedJavascript == "requestToken()" }
        bridge(web).onCallbackToRequestToken("\"$token\"")
    }
}
