/*
 * Prints one generated bitmap for each MultiPrintInfo entry, in order, and posts progress to the
 * main thread before each one. For every entry it first applies that entry's printer settings,
 * then builds the image, prints it and recycles it. The first result that is not NoError stops the
 * run and is returned, so later entries are never built.
 */
package com.obvovan.ptouch.lbxprinter.operation

import com.obvovan.ptouch.lbxprinter.PrintError
import com.obvovan.ptouch.sdk.Printer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

internal class MultiPrintOperation(var params: MultiPrintParameters) :
        AbstractPrinterOperation(
                params.deviceInfo,
                params.interfaceType,
                params.bluetoothAdapter
        ), CoroutineScope {
    override val coroutineContext: CoroutineContext = Dispatchers.Main + Job()
    private val totalPages: Int = params.multiPrintInfo.size
    private var currentPage: Int = 0

    private fun notifyCurrentProgress() {
        launch {
            params.printProgressProc?.invoke(currentPage, totalPages)
        }
    }

    override fun printerOperation(printer: Printer): PrintError {
        params.multiPrintInfo.forEach { singlePrintInfo ->
            currentPage += 1
            notifyCurrentProgress()

            printer.printerInfo = singlePrintInfo.printInfo
            // The image is built only at this point, so at most one bitmap from this loop is alive
            // at a time.
            singlePrintInfo.createImageProc().also { image ->
                val result = printer.printImage(image)
                // Recycled before the error check, so the bitmap is freed whether the print
                // succeeds or fails.
                image.recycle()
                val error = PrintError.valueFromResultCode(result.errorCode)
                if (error != PrintError.NoError) {
                    return error
                }
            }
        }
        return PrintError.NoError
    }
}
