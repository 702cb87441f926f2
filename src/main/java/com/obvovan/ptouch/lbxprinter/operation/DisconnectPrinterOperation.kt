/*
 * Closes the printer connection through PrinterConnection.disconnect and reports NoError every
 * time, needing no parameters.
 */
package com.obvovan.ptouch.lbxprinter.operation

import com.obvovan.ptouch.lbxprinter.PrintError
import java.util.concurrent.Callable

class DisconnectPrinterOperation(): Callable<PrintError> {

    override fun call(): PrintError {
        PrinterConnection.disconnect()
        return PrintError.NoError
    }
}
