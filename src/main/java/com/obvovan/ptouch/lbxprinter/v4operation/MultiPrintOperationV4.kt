/*
 * Prints a list of pages one at a time through the printer driver and stops at the first page
 * whose result code maps to an error, returning that error. Before each page it bumps a page
 * counter and posts it, with the total, to an optional progress callback on the main dispatcher.
 * Each page's image is built by its own function and recycled right after the print call.
 */
package com.obvovan.ptouch.lbxprinter.v4operation

import com.obvovan.ptouch.lbxprinter.V4PrintError
import com.obvovan.sdk.lmprinter.PrinterDriver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class MultiPrintOperationV4(params: MultiPrintParametersV4) : AbstractPrinterOperationV4(params.channel), CoroutineScope
{
  var params = params

  override val coroutineContext: CoroutineContext = Dispatchers.Main + Job()
  // Fixed at construction, so assigning a new params later leaves the reported total unchanged.
  private val totalPages: Int = params.multiPrintInfo.size
  private var currentPage: Int = 0

  override fun printerOperation(driver: PrinterDriver): V4PrintError {
    params.multiPrintInfo.forEach {
      currentPage++
      notifyCurrentProgress()
      val image = it.createImageProc()
      // Send the print request to the printer.
      val result = driver.printImage(image, it.printSettings)
      image.recycle()
      val error = V4PrintError.valueFromV4ResultCode(result.code)
      if (error != V4PrintError.NoError) {
        // forEach is inline, so this return leaves printerOperation and skips the remaining pages.
        return error
      }
    }
    return V4PrintError.NoError
  }

  private fun notifyCurrentProgress() {
    launch {
        // Report the progress on the main dispatcher
        params.printProgressProc?.invoke(currentPage, totalPages)
    }
  }
}
