/*
 * Reads the printer's serial number inside PrinterConnection.run and maps the error code from
 * Printer.getResult to a PrintError.
 */
package com.obvovan.ptouch.lbxprinter.operation

import com.obvovan.ptouch.lbxprinter.PrintError
import com.obvovan.ptouch.sdk.Printer

class FetchDeviceSerialNumberOperation(
    var params: CheckMediaParameters,

): AbstractPrinterOperation(
    deviceInfo = params.deviceInfo,
    interfaceType = params.interfaceType,
    bluetoothAdapter = params.bluetoothAdapter
) {

    /**
     * Null until call has run; it is assigned before the result code is read, so it can be set
     * even when an error is returned.
     */
    public var deviceSerialNumber:String? = null

    override fun printerOperation(printer: Printer): PrintError {

            deviceSerialNumber = printer.serialNumber
            val resultCode = Printer.getResult().errorCode

            return PrintError.valueFromResultCode(resultCode)

    }
}
