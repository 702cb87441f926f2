/*
 * Prints every page in a single driver call by passing the bitmap-producing functions with one
 * print settings. The driver's result code is then mapped to a print error.
 */
package com.obvovan.ptouch.lbxprinter.v4operation

import com.obvovan.ptouch.lbxprinter.V4PrintError
import com.obvovan.sdk.lmprinter.PrinterDriver

class MultiPrintWithClosuresOperationV4(params: MultiPrintWithClosuresParametersV4) :
        AbstractPrinterOperationV4(params.channel) {

  var params = params

  override fun printerOperation(driver: PrinterDriver): V4PrintError {
    val result = driver.printImageWithClosures(
            params.printDataClosures,
            params.printSettings)
    return V4PrintError.valueFromV4ResultCode(result.getCode())
  }

}
