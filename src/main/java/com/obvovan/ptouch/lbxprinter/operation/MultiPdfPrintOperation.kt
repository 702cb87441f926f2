/*
 * Prints a list of PDF files in order and posts progress to the main thread before each file. For
 * each entry, printerOperation applies that entry's printer settings and then prints every page of
 * its PDF, numberOfCopies times in full. The first result that is not NoError ends the run at
 * once, skipping the remaining copies and files, and is returned.
 */
package com.obvovan.ptouch.lbxprinter.operation

import com.obvovan.ptouch.lbxprinter.PrintError
import com.obvovan.ptouch.sdk.Printer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

internal class MultiPdfPrintOperation(var params: MultiPdfPrintParameters) : AbstractPrinterOperation(
    params.deviceInfo, params.interfaceType, params.bluetoothAdapter
), CoroutineScope {
    override val coroutineContext: CoroutineContext = Dispatchers.Main + Job()
    /**
     * Fixed when the object is built, so later changes to the list or to params do not change the
     * total sent to the callback.
     */
    private val totalPages: Int = params.multiPdfPrintInfo.size
    private var currentPage: Int = 0

    private fun notifyCurrentProgress() {
        // The callback runs on the main dispatcher, not inline on the printing thread.
        launch {
            params.printProgressProc?.invoke(currentPage, totalPages)
        }
    }

    override fun printerOperation(printer: Printer): PrintError {
        params.multiPdfPrintInfo.forEach { multiPdfPrintInfo ->
            currentPage += 1
            notifyCurrentProgress()

            // Pages are numbered 1 to this count, so a count of 0 means nothing is printed for
            // this entry.
            val pages = printer.getPDFFilePages(multiPdfPrintInfo.pdfPath)
            printer.setPrinterInfo(multiPdfPrintInfo.printInfo)
            // print the same PDF file as many times as requested
            repeat(params.deviceInfo.numberOfCopies) {
                // printPdfPage is 1-based
                (1..pages).forEach { page ->
                    val result = printer.printPdfPage(multiPdfPrintInfo.pdfPath, page, 0, 1)
                    val error = PrintError.valueFromResultCode(result.errorCode)
                    if (error != PrintError.NoError) {
                        return error
                    }
                }
            }
        }
        return PrintError.NoError
    }
}
