package com.obvovan.ptouch.lbxprinter.v4operation

import com.obvovan.ptouch.lbxprinter.V4PrintError
import com.obvovan.sdk.lmprinter.PrinterDriver

internal class ConnectPrinterOperationV4(var params: ConnectPrinterParametersV4) : AbstractPrinterOperationV4(params.channel) {

    /**
     * Goes around run(): only opens the connection, and reports ConnectError, as run does, when
     * the printer can't be reached.
     */
    @Throws(InterruptedException::class)
    override fun call(): V4PrintError {
        val connected = V4PrinterConnection.connect(params.channel)

        return if (connected) V4PrintError.NoError else V4PrintError.ConnectError
    }

    /**
     * Not reached through call(), which is overridden below.
     */
    override fun printerOperation(driver: PrinterDriver): V4PrintError {
        return V4PrintError.NoError;
    }
}
