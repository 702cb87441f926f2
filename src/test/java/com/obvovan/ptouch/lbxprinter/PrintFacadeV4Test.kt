/*
 * Checks how the v4 printer link behaves on connect failures and on a connect that overlaps a
 * delayed close. The first test goes through PrintFacadeV4 and waits for its callback result. The
 * second test sets the shared driver and state on V4PrinterConnection itself. It then times the
 * connect with two latches so that it happens while closeChannel is held open.
 */
package com.obvovan.ptouch.lbxprinter

import com.obvovan.ptouch.lbxprinter.v4operation.ConnectPrinterParametersV4
import com.obvovan.ptouch.lbxprinter.v4operation.V4PrinterConnection
import com.obvovan.sdk.StandInPrinter
import com.obvovan.sdk.lmprinter.Channel
import com.obvovan.sdk.lmprinter.HeldCloseDriver
import com.obvovan.stubserver.awaitResult
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The v4 SDK link that the app's printing and printer checks (P2-P5) open through. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PrintFacadeV4Test {
    @Test
    fun connectingToAPrinterThatIsOffReportsAConnectError() {
        val printer = StandInPrinter.place("02:00:00:07:00:01", "P910")
        printer.status = StandInPrinter.Status.SYSTEM_ERROR
        val params = ConnectPrinterParametersV4(Channel.newBluetoothChannel(printer.address, null))

        // awaitResult blocks until the connect callback hands its result to done.
        assertEquals(V4PrintError.ConnectError, awaitResult { done -> PrintFacadeV4.connect(params) { done(it) } })
    }

    /** A connect while the delayed close is ending the last link keeps its own link. */
    @Test
    fun aConnectDuringTheDelayedCloseKeepsItsOwnLink() {
        val last = HeldCloseDriver(StandInPrinter.place("02:00:00:07:00:02", "P910"))
        // Setting the shared fields directly makes an open link exist without a real connect.
        V4PrinterConnection.driver = last
        V4PrinterConnection.state = V4PrinterConnection.ConnectionState.Connected
        val close = V4PrinterConnection.startJobOfCloseChannelIfNeeded(0)!!
        // This waits until the close job is inside closeChannel, so the connect below surely
        // overlaps the close.
        last.closing.await()
        val printer = StandInPrinter.place("02:00:00:07:00:03", "P910")

        V4PrinterConnection.connect(Channel.newBluetoothChannel(printer.address, null))
        last.release.countDown()
        // The close is joined before the assert, so the assert sees the state after the old link's
        // close has fully ended.
        runBlocking { close.join() }
        assertEquals(V4PrinterConnection.ConnectionState.Connected, V4PrinterConnection.state)
    }
}
