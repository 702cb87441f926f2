/*
 * Reads the loaded media's LabelInfo from a connected printer and maps the error code from
 * Printer.getResult to a PrintError; no context is forwarded to the base class.
 */
package com.obvovan.ptouch.lbxprinter.operation

import com.obvovan.ptouch.lbxprinter.PrintError
import com.obvovan.ptouch.sdk.LabelInfo
import com.obvovan.ptouch.sdk.Printer

class CheckMediaOperation(
    var params:CheckMediaParameters
): AbstractPrinterOperation(
    deviceInfo = params.deviceInfo,
    interfaceType =  params.interfaceType,
    bluetoothAdapter = params.bluetoothAdapter
) {

    /**
     * Holds an empty LabelInfo until call has run printerOperation.
     */
    var labelInfo: LabelInfo = LabelInfo()


    override fun printerOperation(printer:Printer):PrintError{

        labelInfo = printer.labelInfo

        val resultCode = Printer.getResult().errorCode
        return PrintError.valueFromResultCode(resultCode)
    }
}
