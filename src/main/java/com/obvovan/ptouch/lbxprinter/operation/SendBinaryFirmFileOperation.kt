/*
 * Sends the binary file at params.filePath to the printer through the operation base class,
 * turning the printer's result error code into a PrintError, using SendDatabaseParameters for the
 * device settings.
 */
package com.obvovan.ptouch.lbxprinter.operation

import com.obvovan.ptouch.lbxprinter.PrintError
import com.obvovan.ptouch.sdk.Printer

class SendBinaryFirmFileOperation(var params: SendDatabaseParameters) :
    AbstractPrinterOperation(
        params.deviceInfo,
        params.interfaceType,
        params.bluetoothAdapter
    ) {
    override fun printerOperation(printer: Printer): PrintError {
        return printer.sendBinaryFile(params.filePath)
            .run { PrintError.valueFromResultCode(this.errorCode) }
    }
}
