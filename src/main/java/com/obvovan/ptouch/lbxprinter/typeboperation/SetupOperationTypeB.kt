/*
 * Applies the seven numeric setup values to a Type B printer after first clearing its buffer. It
 * returns NoError only if both calls return successTypeNum, and SystemError otherwise.
 */
package com.obvovan.ptouch.lbxprinter.typeboperation

import com.obvovan.ptouch.lbxprinter.PrintError
import com.obvovan.ptouch.lbxprinter.typeboperation.typebprinter.PrinterInterfaceTypeB

class SetupOperationTypeB(
    var params: SetupParametersTypeB
) : AbstractPrinterOperationTypeB(params.deviceInfo) {
    override fun printerOperation(printer: PrinterInterfaceTypeB): PrintError =
        if (printer.clearBuffer() == TypeBPrinterConnection.successTypeNum &&
            printer.setup(
                params.width,
                params.height,
                params.speed,
                params.density,
                params.sensor,
                params.vertical,
                params.offset
            ) == TypeBPrinterConnection.successTypeNum
        ) {
            PrintError.NoError
        } else {
            PrintError.SystemError
        }
}
