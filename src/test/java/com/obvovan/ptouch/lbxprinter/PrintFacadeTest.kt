/*
 * These tests print through PrintFacade to StandInPrinter objects placed at Bluetooth addresses.
 * They check the PrintError returned and the pages the printer received. The print helper builds
 * one MultiPrintInfo per width, each with a 64-pixel-high bitmap supplied as a function.
 * awaitResult blocks until the facade's callback delivers the result. The last test sets
 * PrinterConnection's shared printer and state directly and uses two latches to hold a delayed
 * close in the middle of its work.
 */
package com.obvovan.ptouch.lbxprinter

import com.obvovan.stubserver.awaitResult
import android.graphics.Bitmap
import com.obvovan.ptouch.lbxprinter.operation.CheckMediaParameters
import com.obvovan.ptouch.lbxprinter.operation.MultiPrintInfo
import com.obvovan.ptouch.lbxprinter.operation.MultiPrintParameters
import com.obvovan.ptouch.lbxprinter.operation.PrinterConnection
import com.obvovan.ptouch.sdk.Printer
import com.obvovan.ptouch.sdk.PrinterInfo
import com.obvovan.sdk.StandInPrinter
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.concurrent.CountDownLatch

/** P6: printing through the type-A SDK facade. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PrintFacadeTest {
    private fun info(printer: StandInPrinter) = PrinterInfo().apply {
        port = PrinterInfo.Port.BLUETOOTH
        macAddress = printer.address
        printerModel = PrinterInfo.Model.PT_P910BT
        // Two copies per page show up as "copies=2" on each received image, not as repeated
        // entries.
        numberOfCopies = 2
    }

    private fun print(printer: StandInPrinter, widths: List<Int>): PrintError {
        val info = info(printer)
        val pages = widths.map { w -> MultiPrintInfo({ Bitmap.createBitmap(w, 64, Bitmap.Config.ARGB_8888) }, info) }
        val params = MultiPrintParameters(info, PrinterInfo.Port.BLUETOOTH, pages, null, null)
        return awaitResult { done -> PrintFacade.print(params) { done(it) } }
    }

    @Test
    fun printsEveryPageOnTheBluetoothPrinter() {
        val printer = StandInPrinter.place("02:00:00:06:00:01", "P910")

        assertEquals(PrintError.NoError, print(printer, listOf(100, 150)))
        // Two widths give exactly two received entries, in page order, each 64 pixels high.
        assertEquals(listOf("image:100x64 copies=2", "image:150x64 copies=2"), printer.received().map { it.toString() })
    }

    @Test
    fun printerErrorStopsTheJobWithItsCode() {
        val printer = StandInPrinter.place("02:00:00:06:00:02", "P910")
        // With the cover open the job stops with CoverOpen before any page is sent, not even the
        // first.
        printer.status = StandInPrinter.Status.COVER_OPEN

        assertEquals(PrintError.CoverOpen, print(printer, listOf(100, 150)))
        assertEquals(emptyList<StandInPrinter.Sent>(), printer.received())
    }

    @Test
    fun connectingToAPrinterThatIsOffReportsAConnectError() {
        val printer = StandInPrinter.place("02:00:00:06:00:03", "P910")
        // A printer in SYSTEM_ERROR makes connect fail with ConnectError.
        printer.status = StandInPrinter.Status.SYSTEM_ERROR
        val params = CheckMediaParameters(info(printer), PrinterInfo.Port.BLUETOOTH, null)

        assertEquals(PrintError.ConnectError, awaitResult { done -> PrintFacade.connect(params) { done(it) } })
    }

    /** A job that starts while the delayed close is ending the last printer opens its own link and keeps it. */
    @Test
    fun aJobDuringTheDelayedCloseOpensItsOwnLink() {
        val closing = CountDownLatch(1)
        val closed = CountDownLatch(1)
        PrinterConnection.printer = object : Printer() {
            // Counts down closing, then blocks until closed is released, which keeps the close job
            // stuck inside endCommunication.
            override fun endCommunication(): Boolean = true.also { closing.countDown(); closed.await() }
        }
        PrinterConnection.state = PrinterConnection.ConnectionState.Connected
        // The state is Connected, so a close job is started with a delay of 0 and returned
        // non-null.
        val close = PrinterConnection.startJobOfEndCommunicationIfNeeded(0)!!
        // Waits until the close job is actually inside endCommunication before starting the print.
        closing.await()
        val printer = StandInPrinter.place("02:00:00:06:00:04", "P910")

        // A print started during that gap succeeds on its own link.
        assertEquals(PrintError.NoError, print(printer, listOf(100)))
        closed.countDown()
        // Lets the held close finish, then waits for its job to end.
        runBlocking { close.join() }
        // The state is still Connected, showing that the finished close did not mark the new job's
        // link as closed.
        assertEquals(PrinterConnection.ConnectionState.Connected, PrinterConnection.state)
    }
}
