package com.obvovan.ptouch.lbxprinter.v4operation

import com.obvovan.ptouch.lbxprinter.V4PrintError
import com.obvovan.sdk.lmprinter.PrinterDriver

/**
 * Operation class to execute PDF data batch (continuous) printing (V4)
 * @property params A set of data and settings that is required for batch printing
 */
class MultiPdfPrintOperationV4(var params: MultiPdfPrintParametersV4): AbstractPrinterOperationV4(params.channel) {

    override fun printerOperation(driver: PrinterDriver): V4PrintError {
        try {
            // All PDFs go to the driver in one printPDF call, in list order.
            val paths = params.multiPdfPrintInfoV4.map { it.pdfPath }
            val res = driver.printPDF(paths.toTypedArray(), params.printSettings)

            return V4PrintError.valueFromV4ResultCode(res.code)
        } catch (e: Exception) {
            return V4PrintError.SystemError
        }
    }
}
