package com.obvovan.ptouch.lbxprinter.typeboperation

import com.obvovan.ptouch.lbxprinter.PrintError
import com.obvovan.ptouch.lbxprinter.typeboperation.typebprinter.PrinterInterfaceTypeB
import com.obvovan.ptouch.sdk.PrinterInfo

/**
 * This class is a [java.util.concurrent.Callable] for checking current error condition
 * of printer and mapping the status code to a [PrintError]
 */
class FetchPrinterStatusOperationTypeB(var params: ConnectPrinterParameters) : AbstractPrinterOperationTypeB(params.deviceInfo) {
    /**
     * Keeps the raw status string from the last check, so callers can inspect codes that map to
     * SystemError.
     */
    var errorCode: String? = null

    /**
     * Get printer status and assign error codes accordingly
     *
     * @param printer an instance of [PrinterInterfaceTypeB]
     * @return status code in the form of [PrintError]
     */
    override fun printerOperation(printer: PrinterInterfaceTypeB): PrintError {
        errorCode = printer.printerStatus()
        // Unlisted codes, and null, become SystemError. Codes 04, 08 and 0C are all reported as a
        // missing cassette.
        return when (errorCode) {
            "00", "20" -> PrintError.NoError
            "01", "03", "05", "09", "0B", "0D" -> PrintError.CoverOpen
            "02", "0A" -> PrintError.CutterJam
            "04", "08", "0C" -> PrintError.NoMedia(PrinterInfo.ErrorCode.ERROR_NO_CASSETTE)
            else -> PrintError.SystemError
        }
    }
}
