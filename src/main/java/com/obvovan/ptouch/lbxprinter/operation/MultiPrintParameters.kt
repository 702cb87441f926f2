/*
 * Bundles the printer description, connection port, list of MultiPrintInfo jobs, an optional
 * progress callback taking two Ints, and the Bluetooth adapter.
 */
package com.obvovan.ptouch.lbxprinter.operation

import android.bluetooth.BluetoothAdapter
import com.obvovan.ptouch.sdk.PrinterInfo

data class MultiPrintParameters(
    var deviceInfo: PrinterInfo,
    var interfaceType: PrinterInfo.Port,
    var multiPrintInfo: List<MultiPrintInfo>,
    var printProgressProc: ((Int, Int) -> Unit)? = null,
    var bluetoothAdapter: BluetoothAdapter?
) {
}
