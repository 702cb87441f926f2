/*
 * Reads the printer's media version string inside the base class's connection and keeps it in
 * version.
 */
package com.obvovan.ptouch.lbxprinter.v4operation

import com.obvovan.ptouch.lbxprinter.V4PrintError
import com.obvovan.sdk.lmprinter.PrinterDriver

internal class FetchMediaVersionOperationV4(var params: ConnectPrinterParametersV4) :
    AbstractPrinterOperationV4(params.channel) {

    var version: String? = null

    override fun printerOperation(driver: PrinterDriver): V4PrintError {
        version = driver.requestMediaVersion().printerInfo

        // The only failure check is a null printerInfo, because the request's error code is not
        // read.
        if (version == null) {
            return V4PrintError.ConnectError
        }

        return V4PrintError.NoError
    }
}
