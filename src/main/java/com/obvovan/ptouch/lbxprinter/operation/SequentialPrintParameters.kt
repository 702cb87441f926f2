package com.obvovan.ptouch.lbxprinter.operation

import android.bluetooth.BluetoothAdapter
import android.graphics.Bitmap

import com.obvovan.ptouch.sdk.PrinterInfo

/**
 * Definition of parameters used with [SequentialPrintOperation].
 *
 * @property deviceInfo The printer information to use.
 * @property interfaceType The port used to reach the printer.
 * @property printImageProcList The list of functions each returning the Bitmap of one page
 * @property printProgressProc The callback receiving the page being printed and the total page count
 * @property bluetoothAdapter The Bluetooth adapter to use.
 */
data class SequentialPrintParameters(
        var deviceInfo: PrinterInfo,
        var interfaceType: PrinterInfo.Port,
        var printImageProcList: List<()->Bitmap>,
        var printProgressProc: ((Int, Int)->Unit)? = null,
        var bluetoothAdapter: BluetoothAdapter?
)
