/*
 * Requests the printer's internal model flag inside the base class's connection and stores it in
 * modelFlag.
 */
package com.obvovan.ptouch.lbxprinter.v4operation

import com.obvovan.ptouch.lbxprinter.V4PrintError
import com.obvovan.sdk.lmprinter.PrinterDriver

class FetchPrinterInternalModelFlagOperationV4(var params: ConnectPrinterParametersV4) : AbstractPrinterOperationV4(params.channel)  {

    var modelFlag: Int? = null

    override fun printerOperation(driver: PrinterDriver): V4PrintError {
        modelFlag = driver.requestInternalModelFlag().printerInfo

        // Success depends only on printerInfo being non-null, because the request's error code is
        // not read.
        if (modelFlag != null) {
            return V4PrintError.NoError
        }

        return V4PrintError.ConnectError
    }
}
