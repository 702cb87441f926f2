/*
 * Asks the printer whether it is in boot mode and stores the decoded answer in fetchBootModeResult
 * after call returns.
 */
package com.obvovan.ptouch.lbxprinter.v4operation

import com.obvovan.ptouch.lbxprinter.V4PrintError
import com.obvovan.sdk.lmprinter.PrinterDriver

class FetchBootModeOperationV4(var params: ConnectPrinterParametersV4) : AbstractPrinterOperationV4(params.channel)  {

    var fetchBootModeResult : FetchBootModeResult? = null

    override fun printerOperation(driver: PrinterDriver): V4PrintError {
        val bootModeSDKResult = driver.requestIsBootMode()

        // A null printerInfo gives ConnectError and leaves the result null.
        val bootmodeV4 = bootModeSDKResult.printerInfo ?: return V4PrintError.ConnectError

        // An unknown raw value maps to null but still returns NoError.
        fetchBootModeResult = FetchBootModeResult.fromRawValue(bootmodeV4)

        return V4PrintError.NoError
    }
}
