/*
 * Sends the raw command text from the parameters to a type B printer after clearing its buffer.
 * The job returns NoError only when both steps return successTypeNum, and SystemError otherwise.
 */
package com.obvovan.ptouch.lbxprinter.typeboperation

import com.obvovan.ptouch.lbxprinter.PrintError
import com.obvovan.ptouch.lbxprinter.typeboperation.typebprinter.PrinterInterfaceTypeB

class SendCommandOperationTypeB(var params: SendCommandParametersTypeB) : AbstractPrinterOperationTypeB(params.deviceInfo) {
    override fun printerOperation(printer: PrinterInterfaceTypeB): PrintError {
        if (printer.clearBuffer() != TypeBPrinterConnection.successTypeNum)
            return PrintError.SystemError

        return if (printer.sendCommand(params.commandText) == TypeBPrinterConnection.successTypeNum) {
            PrintError.NoError
        } else {
            PrintError.SystemError
        }
    }
}
