/*
 * Requests the printer's serial number inside the base class's connection and exposes it in
 * deviceSerialNumber.
 */
package com.obvovan.ptouch.lbxprinter.v4operation

import com.obvovan.ptouch.lbxprinter.V4PrintError
import com.obvovan.sdk.lmprinter.PrinterDriver
import com.obvovan.sdk.lmprinter.RequestPrinterInfoErrorCode

internal class FetchDeviceSerialNumberOperationV4(var params: ConnectPrinterParametersV4) : AbstractPrinterOperationV4(params.channel)  {

    var deviceSerialNumber: String? = null

    override fun printerOperation(driver: PrinterDriver): V4PrintError {
        val v4Result = driver.requestSerialNumber()

        // Stored before the error check, so a failed request still leaves whatever printerInfo
        // held.
        deviceSerialNumber =  v4Result.printerInfo

        // Any code other than NoError becomes ConnectError, and the specific SDK code is dropped.
        if (v4Result.error.code == RequestPrinterInfoErrorCode.NoError)  {
            return V4PrintError.NoError
        }

        return V4PrintError.ConnectError
    }
}
