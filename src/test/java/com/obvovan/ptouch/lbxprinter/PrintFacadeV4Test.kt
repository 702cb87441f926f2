package com.obvovan.ptouch.lbxprinter

import com.obvovan.stubserver.awaitResult
import com.obvovan.ptouch.lbxprinter.v4operation.MultiPrintInfoV4
import com.obvovan.ptouch.lbxprinter.v4operation.MultiPrintParametersV4
import com.obvovan.ptouch.lbxwrapper.Lbx
import com.obvovan.ptouch.lbxwrapper.ObjectType
import com.obvovan.ptouch.lbxwrapper.Text
import com.obvovan.sdk.StandInPrinter
import com.obvovan.sdk.lmprinter.Channel
import com.obvovan.sdk.lmprinter.PrinterModel
import com.obvovan.sdk.lmprinter.setting.PTPrintSettings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment

/** The v4 facade prints a label's image on the printer of a Bluetooth channel. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PrintFacadeV4Test {
    private fun labelImage() = run {
        Lbx.initializeLbx(RuntimeEnvironment.getApplication(), 0, "test")
        val lbx = Lbx()
        val text = lbx.sheet.objectManager.newObject(ObjectType.TEXT) as Text
        text.text = "ABC"
        lbx.sheet.objectManager.add(text)
        lbx.getPrintingImage()
    }

    private fun print(printer: StandInPrinter, size: PTPrintSettings.LabelSize): Pair<V4PrintError, Pair<Int, Int>> {
        val image = labelImage()
        val imageSize = image.width to image.height
        val settings = PTPrintSettings(PrinterModel.PT_P910BT).apply { labelSize = size }
        val params = MultiPrintParametersV4(Channel.newBluetoothChannel(printer.address, null), listOf(MultiPrintInfoV4({ image }, settings)))
        return awaitResult<V4PrintError> { done -> PrintFacadeV4.print(params) { done(it) } } to imageSize
    }

    @Test
    fun printsTheLabelImage() {
        val printer = StandInPrinter.place("02:00:00:04:00:01", "P910")

        val (error, size) = print(printer, PTPrintSettings.LabelSize.Width12mm)

        assertEquals(V4PrintError.NoError, error)
        val sent = printer.received().single()
        assertEquals("image", sent.kind)
        assertEquals(size, sent.image.width to sent.image.height)
        assertTrue(size.first > 0 && size.second > 0)
    }

    @Test
    fun otherLoadedTapeIsAMediaDifference() {
        val printer = StandInPrinter.place("02:00:00:04:00:02", "P910")
        printer.labelSize = "Width24mm"

        val (error, _) = print(printer, PTPrintSettings.LabelSize.Width12mm)

        assertTrue(error.toString(), error is V4PrintError.MediaDifference)
        assertEquals(emptyList<StandInPrinter.Sent>(), printer.received())
    }
}
