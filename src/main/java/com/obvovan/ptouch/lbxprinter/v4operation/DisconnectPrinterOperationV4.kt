/*
 * Closes the connection held by V4PrinterConnection as a Callable, returning NoError once
 * disconnect returns.
 */
package com.obvovan.ptouch.lbxprinter.v4operation

import com.obvovan.ptouch.lbxprinter.V4PrintError
import java.util.concurrent.Callable

internal class DisconnectPrinterOperationV4 : Callable<V4PrintError> {
    override fun call(): V4PrintError {
        V4PrinterConnection.disconnect()

        return V4PrintError.NoError
    }
}
