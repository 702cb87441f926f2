/*
 * Checks the printer status inside the base class's connection and returns only its error mapped
 * to a V4PrintError, keeping no state between calls.
 */
package com.obvovan.ptouch.lbxprinter.v4operation

import com.obvovan.ptouch.lbxprinter.V4PrintError
import com.obvovan.ptouch.lbxprinter.v4SDKPrintErrorCode
import com.obvovan.sdk.lmprinter.PrintError
import com.obvovan.sdk.lmprinter.PrinterDriver

internal class FetchPrinterStatusOperationV4(var params: ConnectPrinterParametersV4) : AbstractPrinterOperationV4(params.channel) {

    override fun printerOperation(driver: PrinterDriver): V4PrintError {

        // A missing status or error code is treated as a communication error.
        val v4PrinterErrorCode = driver.printerStatus.printerStatus?.errorCode?.v4SDKPrintErrorCode()
            ?: PrintError.ErrorCode.PrinterStatusErrorCommunicationError

        // Unlike FetchDeviceStatusOperationV4, the status object is not kept, so only the mapped
        // error reaches the caller.
        return V4PrintError.valueFromV4ResultCode(v4PrinterErrorCode)
    }
}
