package com.obvovan.stubserver

import android.os.Looper
import com.obvovan.ptouch.cubetag.logics.AsyncTaskExecutor
import com.obvovan.ptouch.designandprint2.oldstructure.network.FirmUpdater
import com.obvovan.ptouch.designandprint2.start.AppHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

@RunWith(RobolectricTestRunner::class)
class FirmUpdaterServerTest {
    @Test
    fun checkFindsAndDownloadsTheNewerFirmware() {
        AppHost.prepare()
        val folder = File(StubServer.start().firmware.folder("PT-P710BT"), "MAIN/FP-MAIN").apply { mkdirs() }
        ZipOutputStream(File(folder, "1.20.PDZ").outputStream()).use {
            it.putNextEntry(ZipEntry("FP-MAIN.BIN"))
            it.write("FP-MAIN 1.20\n".toByteArray())
        }

        FirmUpdater.start(false)
        val end = System.currentTimeMillis() + 30_000
        while (FirmUpdater.getProcessStatus() != AsyncTaskExecutor.Status.FINISHED && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        val info = FirmUpdater().getFirmInfoMap("PT-P710BT")!!["FP-MAIN"]!!
        assertTrue(info.isNeededDownload)
        assertEquals("1.20", info.version)
        assertEquals("FP-MAIN 1.20\n", File(info.path).readText())
    }
}
