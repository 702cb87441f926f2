/*
 * Asks the printer for its status and returns that status's own error code as a PrintError,
 * storing nothing.
 */
package com.obvovan.ptouch.lbxprinter.operation

import com.obvovan.ptouch.lbxprinter.PrintError
import com.obvovan.ptouch.sdk.Printer

class FetchPrinterStatusOperation(
    var params: CheckMediaParameters,
): AbstractPrinterOperation(
    deviceInfo = params.deviceInfo,
    interfaceType = params.interfaceType,
    bluetoothAdapter = params.bluetoothAdapter
) {

    override fun printerOperation(printer: Printer): PrintError {
        // Uses the status object's code rather than Printer.getResult.
        val resultCode =  printer.printerStatus.errorCode
        return PrintError.valueFromResultCode(resultCode)
    }
}
