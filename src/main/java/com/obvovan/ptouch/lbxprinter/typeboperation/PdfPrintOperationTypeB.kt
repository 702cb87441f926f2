/*
 * Prints a PDF on a type B printer in three steps: clear the buffer, send the setup command built
 * from the parameters, then print the file by path. Each step's result is compared with
 * successTypeNum, and the first mismatch ends the job with SystemError.
 */
package com.obvovan.ptouch.lbxprinter.typeboperation

import com.obvovan.ptouch.lbxprinter.PrintError
import com.obvovan.ptouch.lbxprinter.typeboperation.typebprinter.PrinterInterfaceTypeB

/**
 * This class can print PDF in Type B printer.
 */
class PdfPrintOperationTypeB(var params: PdfPrintParametersTypeB) : AbstractPrinterOperationTypeB(params.deviceInfo) {
    override fun printerOperation(printer: PrinterInterfaceTypeB): PrintError {
        if (printer.clearBuffer() != TypeBPrinterConnection.successTypeNum)
            return PrintError.SystemError

        if (params.createCommand().isNotEmpty() && printer.sendCommand(params.createCommand()) != TypeBPrinterConnection.successTypeNum)
            return PrintError.SystemError

        // The context, Uri, margins and dpi pass straight from the parameters to the printer's PDF
        // call.
        return if (printer.printPDFbyPath(params.context, params.fileURL,
                        params.marginLeft, params.marginTop, params.dpi) == TypeBPrinterConnection.successTypeNum) {
            PrintError.NoError
        } else {
            PrintError.SystemError
        }
    }
}
