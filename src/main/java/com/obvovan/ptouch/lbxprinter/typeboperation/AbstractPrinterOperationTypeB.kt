/*
 * Base for type B printer jobs run as a Callable: call hands deviceInfo and the subclass's
 * printerOperation, as a lambda, to TypeBPrinterConnection.run and returns the PrintError that run
 * gives back.
 */
package com.obvovan.ptouch.lbxprinter.typeboperation

import com.obvovan.ptouch.lbxprinter.PrintError
import com.obvovan.ptouch.lbxprinter.typeboperation.typebprinter.PrinterInterfaceTypeB
import com.obvovan.ptouch.lbxprinter.typeboperation.typebprinter.TypeBDeviceInfo
import java.util.concurrent.Callable

abstract class AbstractPrinterOperationTypeB(private val deviceInfo: TypeBDeviceInfo) : Callable<PrintError> {
    override fun call(): PrintError {
        return TypeBPrinterConnection.run(deviceInfo) { printerOperation(it) }
    }

    abstract fun printerOperation(printer: PrinterInterfaceTypeB): PrintError
}
