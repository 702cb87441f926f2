/*
 * Requests the printer's system report text inside the base class's connection and wraps it in a
 * PrinterSystemReport kept in systemReport.
 */
package com.obvovan.ptouch.lbxprinter.v4operation

import com.obvovan.ptouch.lbxprinter.V4PrintError
import com.obvovan.sdk.lmprinter.PrinterDriver

class FetchSystemReportOperationV4(var params: ConnectPrinterParametersV4) : AbstractPrinterOperationV4(params.channel)  {

    var systemReport: PrinterSystemReport? = null

    override fun printerOperation(driver: PrinterDriver): V4PrintError {
        val systemReportRequestResult = driver.requestSystemReport()

        // The report is built only from non-null text, and the request's error code is never
        // checked.
        if (systemReportRequestResult.printerInfo != null) {
            systemReport = PrinterSystemReport(systemReportRequestResult.printerInfo ?: "")
        }

        // Success is judged by whether systemReport is set, not by the SDK result.
        if (systemReport == null) {
            return V4PrintError.ConnectError
        }

        return V4PrintError.NoError
    }
}
