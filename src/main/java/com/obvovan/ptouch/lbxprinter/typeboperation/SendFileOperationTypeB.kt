/*
 * Sends a file to a Type B printer. It first clears the printer's buffer, then transfers the file
 * at the parameters' Uri. It returns NoError only when both calls report successTypeNum.
 */
package com.obvovan.ptouch.lbxprinter.typeboperation

import com.obvovan.ptouch.lbxprinter.PrintError
import com.obvovan.ptouch.lbxprinter.typeboperation.typebprinter.PrinterInterfaceTypeB

class SendFileOperationTypeB(
    var params: SendFileParametersTypeB
) : AbstractPrinterOperationTypeB(params.deviceInfo) {
    /**
     * Because && short-circuits, a failed clearBuffer skips sendFile and yields SystemError.
     */
    override fun printerOperation(printer: PrinterInterfaceTypeB): PrintError =
        if (printer.clearBuffer() == TypeBPrinterConnection.successTypeNum &&
            printer.sendFile(params.context, params.sendFile) == TypeBPrinterConnection.successTypeNum
        ) {
            PrintError.NoError
        } else {
            PrintError.SystemError
        }
}
