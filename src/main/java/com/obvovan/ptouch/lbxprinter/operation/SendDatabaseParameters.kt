package com.obvovan.ptouch.lbxprinter.operation

import android.bluetooth.BluetoothAdapter

import com.obvovan.ptouch.sdk.PrinterInfo

/**
 * Definition of parameters used to send a database file to the printer.
 *
 * @property deviceInfo The printer information to use.
 * @property interfaceType The port used to reach the printer.
 * @property bluetoothAdapter The Bluetooth adapter to use.
 * @property filePath The file path containing the database file.
 */
data class SendDatabaseParameters(
    var deviceInfo: PrinterInfo,
    var interfaceType: PrinterInfo.Port,
    var bluetoothAdapter: BluetoothAdapter?,
    var filePath: String
)
