/*
 * Fetches the printer's system report as text and maps the error code from Printer.getResult to a
 * PrintError.
 */
package com.obvovan.ptouch.lbxprinter.operation

import com.obvovan.ptouch.lbxprinter.PrintError
import com.obvovan.ptouch.sdk.Printer

class FetchSystemReportOperation(
    var params: CheckMediaParameters
): AbstractPrinterOperation(
    deviceInfo = params.deviceInfo,
    interfaceType =  params.interfaceType,
    bluetoothAdapter = params.bluetoothAdapter
) {

    /**
     * Null until call has run; it is assigned before the result code is read, so it can be set
     * alongside an error.
     */
    public var systemReport:String? = null

    override fun printerOperation(printer: Printer): PrintError {

            systemReport = printer.systemReport
            val resultCode = Printer.getResult().errorCode

            return PrintError.valueFromResultCode(resultCode)
    }
}
