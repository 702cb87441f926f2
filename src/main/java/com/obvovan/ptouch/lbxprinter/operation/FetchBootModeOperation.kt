/*
 * Reads the printer's boot mode inside PrinterConnection.run; among the fetch operations here, it
 * is the only one that also forwards the context.
 */
package com.obvovan.ptouch.lbxprinter.operation

import com.obvovan.ptouch.lbxprinter.PrintError
import com.obvovan.ptouch.sdk.Printer

class FetchBootModeOperation(
    var params:CheckMediaParameters,
): AbstractPrinterOperation(
    deviceInfo = params.deviceInfo,
    interfaceType =  params.interfaceType,
    bluetoothAdapter = params.bluetoothAdapter,
    context = params.context
) {

    /**
     * Stays null until call has run printerOperation.
     */
    public var bootMode: Int? = null


    override fun printerOperation(printer: Printer): PrintError {


            bootMode = printer.bootMode
            val resultCode = Printer.getResult().errorCode
            return PrintError.valueFromResultCode(resultCode)
    }

}
