/*
 * Holds the inputs for a multi-PDF print run: printer settings, port, the ordered PDF list, an
 * optional progress callback and an optional Bluetooth adapter.
 */
package com.obvovan.ptouch.lbxprinter.operation

import android.bluetooth.BluetoothAdapter
import com.obvovan.ptouch.sdk.PrinterInfo

data class MultiPdfPrintParameters(
        var deviceInfo: PrinterInfo,
        var interfaceType: PrinterInfo.Port,
        var multiPdfPrintInfo: List<MultiPdfPrintInfo>,
        var printProgressProc: ((currentPage: Int, totalPages: Int) -> Unit)? = null,
        var bluetoothAdapter: BluetoothAdapter?
)
