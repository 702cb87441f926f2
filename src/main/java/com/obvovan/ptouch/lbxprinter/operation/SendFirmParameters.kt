package com.obvovan.ptouch.lbxprinter.operation

import android.bluetooth.BluetoothAdapter

import com.obvovan.ptouch.sdk.PrinterInfo

/**
 * Definition of parameters used with [SendFirmFileOperation].
 *
 * @property deviceInfo The printer information to use.
 * @property interfaceType The port used to reach the printer.
 * @property bluetoothAdapter The Bluetooth adapter to use.
 * @property filePaths The file paths of the firmware files.
 */
data class SendFirmParameters(
        var deviceInfo: PrinterInfo,
        var interfaceType: PrinterInfo.Port,
        var bluetoothAdapter: BluetoothAdapter?,
        var filePaths: ArrayList<String>
)
