/*
 * Requests the printer's list of device-dependent data headers and keeps the answer for the caller
 * to read after call returns, mapping the error code from Printer.getResult to a PrintError.
 */
package com.obvovan.ptouch.lbxprinter.operation

import android.util.Pair
import com.obvovan.ptouch.lbxprinter.PrintError
import com.obvovan.ptouch.sdk.Printer
import com.obvovan.ptouch.sdk.PtouchDeviceDependedDataHeader
import java.util.ArrayList

class FetchPtouchDeviceDependedDataHeaderListOperation(
    var params:CheckMediaParameters,
): AbstractPrinterOperation(
    deviceInfo = params.deviceInfo,
    interfaceType =  params.interfaceType,
    bluetoothAdapter = params.bluetoothAdapter
) {

    /**
     * An android.util.Pair of the request result and the header list, either of which may be null;
     * the Pair itself is null until printerOperation runs.
     */
    var result: Pair<Printer.RequestPrinterInfoResult?, ArrayList<PtouchDeviceDependedDataHeader>?>? = null

    override fun printerOperation(printer: Printer): PrintError {
            result = printer.requestPtouchDeviceDependedDataHeaderList()
            val resultCode = Printer.getResult().errorCode
            return PrintError.valueFromResultCode(resultCode)
    }
}
