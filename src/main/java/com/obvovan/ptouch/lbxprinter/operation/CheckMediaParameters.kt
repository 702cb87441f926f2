/*
 * Holds the connection settings used by the operations in this package; context defaults to null,
 * and several operations don't forward it.
 */
package com.obvovan.ptouch.lbxprinter.operation

import android.bluetooth.BluetoothAdapter
import android.content.Context
import com.obvovan.ptouch.sdk.PrinterInfo

data class CheckMediaParameters (
    var deviceInfo:PrinterInfo,
    var interfaceType: PrinterInfo.Port,
    var bluetoothAdapter:BluetoothAdapter?,
    var context: Context? = null
)
