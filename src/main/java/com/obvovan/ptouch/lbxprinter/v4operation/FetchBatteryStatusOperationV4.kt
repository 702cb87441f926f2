/*
 * Reads the battery's current charge level from the printer status inside the base class's
 * connection run, and stores it for the caller to read after call returns.
 */
package com.obvovan.ptouch.lbxprinter.v4operation

import com.obvovan.ptouch.lbxprinter.V4PrintError
import com.obvovan.sdk.lmprinter.PrinterDriver

internal class FetchBatteryStatusOperationV4(var params: ConnectPrinterParametersV4) : AbstractPrinterOperationV4(params.channel)  {

    /**
     * Stays -1 until a read succeeds.
     */
    var chargeLevel: Int? = -1

    override fun printerOperation(driver: PrinterDriver): V4PrintError {
        val chargeLevelV4 = driver.printerStatus?.printerStatus?.batteryStatus?.chargeLevel?.current

        // Any null link in the status chain returns ConnectError and leaves chargeLevel unchanged.
        chargeLevel = chargeLevelV4 ?: return V4PrintError.ConnectError

        return V4PrintError.NoError
    }
}
