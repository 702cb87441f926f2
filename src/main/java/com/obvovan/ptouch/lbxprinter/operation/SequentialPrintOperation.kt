package com.obvovan.ptouch.lbxprinter.operation

import android.graphics.Bitmap

import com.obvovan.ptouch.lbxprinter.PrintError
import com.obvovan.ptouch.sdk.Printer

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The operation that prints a sequence of images, reporting progress page by page.
 *
 * @property params The parameters to use during printing
 */
class SequentialPrintOperation(var params: SequentialPrintParameters):
        AbstractPrinterOperation(
                params.deviceInfo,
                params.interfaceType,
                params.bluetoothAdapter
        ), CoroutineScope
{
    // Progress callbacks are launched on the main dispatcher, not on the thread running the print.
    override val coroutineContext: CoroutineContext = Dispatchers.Main + Job()

    private var currentPage = 0
    private val totalPages = params.printImageProcList.size

    override fun printerOperation(printer: Printer): PrintError {

        // Wrap each page producer so progress is reported before its bitmap is built
        val list: List<()-> Bitmap> = params.printImageProcList.map { job ->
            {
                // Counts from one each time the SDK asks for a page, so with three pages the first
                // report is (1, 3).
                currentPage++
                notifyCurrentProgress()
                job()
            }
        }
        // Applies the given printer settings before the page producers are handed to the SDK.
        printer.setPrinterInfo(params.deviceInfo)
        val ptr = printer.printImagesWithFunction(list)

        return PrintError.valueFromResultCode(ptr.errorCode)
    }

    private fun notifyCurrentProgress() {
        launch {
            params.printProgressProc?.invoke(currentPage, totalPages)
        }
    }
}
