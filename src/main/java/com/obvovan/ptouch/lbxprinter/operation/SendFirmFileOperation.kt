package com.obvovan.ptouch.lbxprinter.operation

import com.obvovan.ptouch.lbxprinter.PrintError
import com.obvovan.ptouch.sdk.Printer

/**
 * The operation to upload the firm file to the printer
 *
 * @property params The parameters to use during the upload
 */
class SendFirmFileOperation(
    var params: SendFirmParameters
):AbstractPrinterOperation(params.deviceInfo, params.interfaceType, params.bluetoothAdapter) {

    override fun printerOperation(printer: Printer): PrintError {
        // The SDK reports the firmware upload outcome as a result code, which is mapped here to
        // this module's PrintError.
        val ptr = printer.updateFirm(params.filePaths)
        return PrintError.valueFromResultCode(ptr.errorCode)
    }
}
