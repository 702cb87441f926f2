package com.obvovan.ptouch.bolap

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
@Config(application = android.app.Application::class)
class EventLoggerTest {
    private val app = RuntimeEnvironment.getApplication()
    private val logDir = File(app.applicationInfo.dataDir, "log")
    private val device = DeviceEventInfo("SN123", DeviceEventInfo.ConnectionType.Bluetooth, "PT-P910BT")

    private fun stored() = logDir.listFiles { f -> f.name.endsWith(".json") }.orEmpty().map { JSONObject(it.readText()) }

    @Test
    fun storedEventsAreUploadedWithTheNextPrintOrFirmwareEvent() {
        EventLogger.prepare(app, "1.1", true)

        EventLogger.storeSaveEvent(device, SaveEventInfo(3))

        val event = stored().single()
        assertEquals("3", event.getString("dp2.savedFiles.count"))
        assertEquals("SN123", event.getString("common.device.serialNo"))
        assertEquals("1.1", event.getString("common.appVersion"))

        EventLogger.sendFirmEvent(mapOf("firm.version" to "0102"), mapOf("common.appVersion" to "1.2"))

        assertEquals(emptyList<JSONObject>(), stored())
        val uploaded = File(logDir, "uploaded").listFiles().orEmpty().map { JSONObject(it.readText()) }
        assertEquals(setOf("1.1", "1.2"), uploaded.map { it.getString("common.appVersion") }.toSet())
    }

    @Test
    fun nothingIsStoredWithoutConsent() {
        EventLogger.prepare(app, "1.1", false)

        EventLogger.storeSaveEvent(device, SaveEventInfo(3))
        EventLogger.enableLogger = true
        EventLogger.storeShareEvent(device, ShareEventInfo(2))

        assertEquals(listOf("2"), stored().map { it.getString("dp2.share.count") })
    }
}
