/*
 * Collects the main firmware, media and Bluetooth firmware versions in one connection and bundles
 * them into version. Each version request is checked on its own, so a failure empties only that
 * field. The return value comes from the status request made first, not from the version requests.
 */
package com.obvovan.ptouch.lbxprinter.v4operation

import com.obvovan.ptouch.lbxprinter.V4PrintError
import com.obvovan.ptouch.lbxprinter.v4SDKPrintErrorCode
import com.obvovan.sdk.lmprinter.PrinterDriver

internal class FetchFirmwareVersionOperationV4(var params: ConnectPrinterParametersV4) : AbstractPrinterOperationV4(params.channel) {

    var version: FirmwareVersion? = null

    override fun printerOperation(driver: PrinterDriver): V4PrintError {
        // Only this status request's error code decides the return value.
        val v4Status = driver.printerStatus

        // Starts empty so a failed request yields an empty string rather than null.
        var printerVersion : String? = ""

        val printerVersionRequest = driver.requestMainFirmVersion()
        // The version is taken only when the SDK code maps to NoError and printerInfo is non-null.
        if (printerVersionRequest.error.code.v4SDKPrintErrorCode() == V4PrintError.NoError &&
            printerVersionRequest.printerInfo != null
        ) {
            printerVersion = printerVersionRequest.printerInfo
        }

        var mediaVersion : String? = ""

        val mediaVersionRequest = driver.requestMediaVersion()
        if (mediaVersionRequest.error.code.v4SDKPrintErrorCode() == V4PrintError.NoError &&
            mediaVersionRequest.printerInfo != null
        ) {
            mediaVersion = mediaVersionRequest.printerInfo
        }

        var bleVersion : String? = ""

        val bleVersionRequest = driver.requestBluetoothFirmVersion()
        if (bleVersionRequest.error.code.v4SDKPrintErrorCode() == V4PrintError.NoError &&
            bleVersionRequest.printerInfo != null
        ) {
            bleVersion = bleVersionRequest.printerInfo
        }

        // The elvis defaults only satisfy the String type, because each value is already non-null
        // here.
        version = FirmwareVersion(printerVersion?:"", mediaVersion?:"", bleVersion?:"")

        // For example, if the status maps to NoError but all three version requests fail, this
        // returns NoError and version holds three empty strings.
        return v4Status.error.code.v4SDKPrintErrorCode()
    }
}
