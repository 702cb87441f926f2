/*
 * Fetches the full printer status inside the base class's connection. It keeps the status in
 * status and turns the status's error code into the returned V4PrintError.
 */
package com.obvovan.ptouch.lbxprinter.v4operation

import com.obvovan.ptouch.lbxprinter.V4PrintError
import com.obvovan.ptouch.lbxprinter.v4SDKPrintErrorCode
import com.obvovan.sdk.lmprinter.PrintError
import com.obvovan.sdk.lmprinter.PrinterDriver
import com.obvovan.sdk.lmprinter.PrinterStatus

internal class FetchDeviceStatusOperationV4(var params: ConnectPrinterParametersV4) : AbstractPrinterOperationV4(params.channel)  {

    var status: PrinterStatus? = null

    override fun printerOperation(driver: PrinterDriver): V4PrintError {
        val v4Status = driver.printerStatus

        // Assigned even when null, so a caller can tell that no status came back.
        status = v4Status.printerStatus

        // A missing status or error code falls back to the communication-error code, so
        // valueFromV4ResultCode always gets a value.
        val printerErrorCodeSDK = status?.errorCode?.v4SDKPrintErrorCode() ?: PrintError.ErrorCode.PrinterStatusErrorCommunicationError

        return V4PrintError.valueFromV4ResultCode(printerErrorCodeSDK)
    }
}
