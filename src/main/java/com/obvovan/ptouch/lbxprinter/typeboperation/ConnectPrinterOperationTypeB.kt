package com.obvovan.ptouch.lbxprinter.typeboperation

import com.obvovan.ptouch.lbxprinter.PrintError
import com.obvovan.ptouch.lbxprinter.typeboperation.typebprinter.PrinterInterfaceTypeB

/**
 * This class will be used to establish connection to type B printer.
 */
class ConnectPrinterOperationTypeB(var params: ConnectPrinterParameters) : AbstractPrinterOperationTypeB(params.deviceInfo) {

    /**
     * Implementing common method of Callable<PrintError> interface   <code>
     * TypeBPrinterConnection.connect(params.deviceInfo)
     * </code>
     */
    @Throws(InterruptedException::class)
    override fun call(): PrintError {
        // Overrides call, so this operation only connects and never goes through run or
        // printerOperation.
        return TypeBPrinterConnection.connect(params.deviceInfo)
    }

    /**
     * Required by the base class but unused by call; returns NoError if invoked directly.
     */
    override fun printerOperation(printer: PrinterInterfaceTypeB): PrintError {
        return PrintError.NoError
    }
}
