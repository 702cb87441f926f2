/*
 * Sends a list of binary files, given by path, to the printer in a single driver call. The
 * driver's error code is then converted to a print error through the v4SDKPrintErrorCode
 * extension.
 */
package com.obvovan.ptouch.lbxprinter.v4operation

import com.obvovan.ptouch.lbxprinter.V4PrintError
import com.obvovan.ptouch.lbxprinter.v4SDKPrintErrorCode
import com.obvovan.sdk.lmprinter.PrinterDriver

class SendBinaryDataOperationV4(params: SendBinaryDataParametersV4) : AbstractPrinterOperationV4(params.channel) {

    var params = params

    override fun printerOperation(driver: PrinterDriver): V4PrintError {
        // Transfer progress is ignored
        val result = driver.transferBinaryFiles(params.filesPaths) { _, _ -> }
        return result.getErrorCode().v4SDKPrintErrorCode()
    }
}
