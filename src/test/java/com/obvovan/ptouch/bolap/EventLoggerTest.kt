/*
 * Robolectric tests of the analytics logger. The first drives the app from Home and reads the JSON
 * event files the logger writes under the app's data log folder. The second calls EventLogger
 * directly and checks that a firmware send moves the stored events into the uploaded folder.
 */
package com.obvovan.ptouch.bolap

import android.webkit.WebView
import com.obvovan.ptouch.designandprint2.R
import com.obvovan.ptouch.designandprint2.oldstructure.logics.BrPrintLabelApp
import com.obvovan.ptouch.designandprint2.start.AppHost
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment
import java.io.File

/** B4: analytics events reach the logger's storage, and an upload moves them aside. */
@RunWith(RobolectricTestRunner::class)
class EventLoggerTest {
    private val app = RuntimeEnvironment.getApplication()
    private val logDir = File(app.applicationInfo.dataDir, "log")

    /**
     * Each .json file is one event; listFiles gives null when the folder is missing, which orEmpty
     * turns into no events.
     */
    private fun stored() = logDir.listFiles { f -> f.name.endsWith(".json") }.orEmpty().map { JSONObject(it.readText()) }

    /** B4 from the start: a Home hook stores its event with the values it was given, until usage data is turned off in Settings. */
    @Test
    fun homeHookStoresItsEventUntilUsageDataIsTurnedOff() {
        val launcher = AppHost.startToHome()
        val page = launcher.get().findViewById<WebView>(com.obvovan.ptouch.cubetag.R.id.urlWebView)
        val hook = AppHost.hook("ShowBrowser", """{"FromUrl":"home","OpenUrl":"https://shop.example/labels"}""")
        AppHost.followLink(page, hook)
        // single fails unless exactly one stored event has an openURL key, and that key holds the
        // address the hook opened.
        val event = stored().single { it.has("ga.openURL") }
        assertEquals("https://shop.example/labels", event.getString("ga.openURL"))
        assertEquals(BrPrintLabelApp.getAppVersion(), event.getString("common.appVersion"))

        AppHost.showTab(launcher, R.id.navigation_settings)
        BrPrintLabelApp.lastClick -= 2000
        AppHost.tap(launcher.get(), R.id.app_setting_usage_info)
        val usage = AppHost.follow(launcher)
        // This tap turns usage data off; the screen is then finished and the test goes back to
        // Home, where the same page follows the hook again.
        AppHost.tap(usage.get(), R.id.send_info_to_brotehr_check)
        usage.get().finish()
        AppHost.back(usage, launcher)
        AppHost.followLink(page, hook)
        // Still one, so the second follow stored nothing.
        assertEquals(1, stored().count { it.has("ga.openURL") })
    }

    @Test
    @Config(application = android.app.Application::class)
    fun storedEventsAreUploadedWithTheNextPrintOrFirmwareEvent() {
        EventLogger.prepare(app, "1.1", true)

        EventLogger.storeSaveEvent(DeviceEventInfo("SN123", DeviceEventInfo.ConnectionType.Bluetooth, "P910"), SaveEventInfo(3))

        val event = stored().single()
        // Values are stored as strings, the count included; the serial number comes from the
        // device info and the version from prepare.
        assertEquals("3", event.getString("dp2.savedFiles.count"))
        assertEquals("SN123", event.getString("common.device.serialNo"))
        assertEquals("1.1", event.getString("common.appVersion"))

        // The second map gives the firmware event its own common fields, here app version 1.2.
        EventLogger.sendFirmEvent(mapOf("firm.version" to "0102"), mapOf("common.appVersion" to "1.2"))

        // The send leaves nothing stored; the uploaded folder then holds both the saved event with
        // 1.1 and the firmware event with 1.2.
        assertEquals(emptyList<JSONObject>(), stored())
        val uploaded = File(logDir, "uploaded").listFiles().orEmpty().map { JSONObject(it.readText()) }
        assertEquals(setOf("1.1", "1.2"), uploaded.map { it.getString("common.appVersion") }.toSet())
    }
}
