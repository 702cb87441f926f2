/*
 * Drives PrintFacade.print against a StandInPrinter placed at a Bluetooth address, and checks both
 * the error it reports and what the printer received. The shared helper builds one PrinterInfo,
 * turns each width into a page and waits for the facade's callback, so each test only sets the
 * printer's state and reads the outcome.
 */
package com.obvovan.ptouch.lbxprinter

import com.obvovan.stubserver.awaitResult
import android.graphics.Bitmap
import com.obvovan.ptouch.lbxprinter.operation.MultiPrintInfo
import com.obvovan.ptouch.lbxprinter.operation.MultiPrintParameters
import com.obvovan.ptouch.sdk.PrinterInfo
import com.obvovan.sdk.StandInPrinter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** P6: printing through the type-A SDK facade. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PrintFacadeTest {
    private fun print(printer: StandInPrinter, widths: List<Int>): PrintError {
        val info = PrinterInfo().apply {
            port = PrinterInfo.Port.BLUETOOTH
            macAddress = printer.address
            printerModel = PrinterInfo.Model.PT_P910BT
            numberOfCopies = 2
        }
        // Each page supplies its bitmap through a function that makes it w pixels wide and 64
        // high.
        val pages = widths.map { w -> MultiPrintInfo({ Bitmap.createBitmap(w, 64, Bitmap.Config.ARGB_8888) }, info) }
        val params = MultiPrintParameters(info, PrinterInfo.Port.BLUETOOTH, pages, null, null)
        return awaitResult { done -> PrintFacade.print(params) { done(it) } }
    }

    @Test
    fun printsEveryPageOnTheBluetoothPrinter() {
        val printer = StandInPrinter.place("02:00:00:06:00:01", "P910")

        assertEquals(PrintError.NoError, print(printer, listOf(100, 150)))
        // The copies=2 on each entry comes from numberOfCopies in the helper, and the entries
        // follow the order of the widths list.
        assertEquals(listOf("image:100x64 copies=2", "image:150x64 copies=2"), printer.received().map { it.toString() })
    }

    @Test
    fun printerErrorStopsTheJobWithItsCode() {
        val printer = StandInPrinter.place("02:00:00:06:00:02", "P910")
        printer.status = StandInPrinter.Status.COVER_OPEN

        assertEquals(PrintError.CoverOpen, print(printer, listOf(100, 150)))
        // The open cover fails the job before any page is received, not after the first page.
        assertEquals(emptyList<StandInPrinter.Sent>(), printer.received())
    }
}
