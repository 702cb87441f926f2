/*
 * Sends firmware update files, given by path, to the printer in a single driver call. The channel
 * and file list come from FirmwareUpdateParametersV4, and the returned error code is converted to
 * a print error.
 */
package com.obvovan.ptouch.lbxprinter.v4operation

import com.obvovan.ptouch.lbxprinter.V4PrintError
import com.obvovan.ptouch.lbxprinter.v4SDKPrintErrorCode
import com.obvovan.sdk.lmprinter.PrinterDriver

class SendFirmwareUpdateFilesOperationV4(params: FirmwareUpdateParametersV4) : AbstractPrinterOperationV4(params.channel) {

    var params = params

    override fun printerOperation(driver: PrinterDriver): V4PrintError {
        // Transfer progress is ignored
        val result = driver.transferFirmwareFiles(params.filesPaths) { _, _ -> }
        return result.getErrorCode().v4SDKPrintErrorCode()
    }
}
