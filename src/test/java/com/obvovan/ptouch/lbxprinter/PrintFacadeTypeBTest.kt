/*
 * Tests PrintFacadeTypeB against a StandInPrinter, one job per port: a PDF print over the network
 * and a status query over Bluetooth. The assertions read the kind and detail of each send the
 * printer received, and the error and code passed back.
 */
package com.obvovan.ptouch.lbxprinter

import com.obvovan.stubserver.awaitResult
import android.net.Uri
import com.obvovan.ptouch.lbxprinter.typeboperation.ConnectPrinterParameters
import com.obvovan.ptouch.lbxprinter.typeboperation.PdfPrintParametersTypeB
import com.obvovan.ptouch.lbxprinter.typeboperation.typebprinter.TypeBDeviceInfo
import com.obvovan.ptouch.lbxprinter.typeboperation.typebprinter.TypeBPort
import com.obvovan.ptouch.sdk.PrinterInfo
import com.obvovan.sdk.StandInPrinter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment
import java.io.File

/** P7: printing through the type-B library facade. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PrintFacadeTypeBTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun printsThePdfAfterItsSettingsOverTheNetworkPort() {
        val printer = StandInPrinter.place("192.0.2.17", "TypeB")
        // The file must not be empty, because PortConnection's pdf send refuses a Uri whose
        // readable size is zero or less.
        val pdf = File(app.cacheDir, "label.pdf").apply { writeText("%PDF-1.4\n1 0 obj << /Type /Page >> endobj\n%%EOF\n") }
        // The network port takes the address in the second slot and leaves the Bluetooth one null;
        // the second test does the reverse.
        val device = TypeBDeviceInfo(TypeBPort.Net, printer.address, null)
        val params = PdfPrintParametersTypeB(device, Uri.fromFile(pdf), 0, 0, 203, false, false, 1.5f,
            isAutoCut = true, isCutAtEnd = true, cutPages = 2, context = app)

        val error = awaitResult<PrintError> { done -> PrintFacadeTypeB.printPdf(params) { done(it) } }

        assertEquals(PrintError.NoError, error)
        val sent = printer.received()
        assertEquals(listOf("command", "pdf"), sent.map { it.kind })
        // The expected settings text carries the 1.5 offset and the cutPages value of 2.
        assertEquals("DIRECTION 0\nSET PEEL OFF\nOFFSET 1.5 mm\nSET CUTTER 2\nSET CUTTER BATCH\n", sent[0].detail)
        // PortConnection writes the Uri first in a pdf detail, followed by the position, dpi and
        // byte count, so only the prefix is fixed.
        assertTrue(sent[1].detail, sent[1].detail.startsWith(Uri.fromFile(pdf).toString()))
    }

    @Test
    fun statusCodeOfTheBluetoothPrinterMapsToItsError() {
        val printer = StandInPrinter.place("02:00:00:07:00:02", "TypeB")
        val device = TypeBDeviceInfo(TypeBPort.Bluetooth, null, printer.address)
        printer.status = StandInPrinter.Status.NO_MEDIA

        val (error, code) = awaitResult<Pair<PrintError, String?>> { done ->
            PrintFacadeTypeB.fetchPrinterStatus(ConnectPrinterParameters(device)) { e, c -> done(e to c) }
        }

        assertEquals(PrintError.NoMedia(PrinterInfo.ErrorCode.ERROR_NO_CASSETTE), error)
        // "04" is what PortConnection.printerstatus answers for NO_MEDIA, and it comes back
        // unchanged as the second callback value.
        assertEquals("04", code)
    }
}
