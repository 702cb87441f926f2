package com.obvovan.ptouch.lbxprinter.v4operation

import com.obvovan.ptouch.lbxprinter.V4PrintError
import com.obvovan.sdk.lmprinter.PrinterDriver

internal class ConnectPrinterOperationV4(var params: ConnectPrinterParametersV4) : AbstractPrinterOperationV4(params.channel) {

    /**
     * Goes around run(): only opens the connection and reports NoError whenever connect returns
     * without throwing.
     */
    @Throws(InterruptedException::class)
    override fun call(): V4PrintError {
        V4PrinterConnection.connect(params.channel)

        return V4PrintError.NoError
    }

    /**
     * Not reached through call(), which is overridden below.
     */
    override fun printerOperation(driver: PrinterDriver): V4PrintError {
        return V4PrintError.NoError;
    }
}
