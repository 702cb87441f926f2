/*
 * Sets out the operations shared by the Bluetooth and Wi-Fi printers, so callers can switch
 * transport without changing code. Most methods return an Int result code.
 */
package com.obvovan.ptouch.lbxprinter.typeboperation.typebprinter

import android.content.Context
import android.net.Uri

interface PrinterInterfaceTypeB {
    var deviceInfo: TypeBDeviceInfo?
    fun openPort(address: String): Int

    fun setup(
        width: Int,
        height: Int,
        speed: Int,
        density: Int,
        sensor: Int,
        sensorDistance: Int,
        offset: Int,
    ): Int

    fun sendCommand(message: String): Int

    fun printPDFbyPath(
        ctx: Context,
        uri: Uri,
        xCoordinates: Int,
        yCoordinates: Int,
        printerDpi: Int,
    ): Int

    /**
     * Overrides inherit these defaults, so closePort() passes 1500 and printerStatus() passes
     * 2000.
     */
    fun closePort(time: Long = 1500): Int

    fun clearBuffer(): Int

    fun sendFile(
        ctx: Context,
        uri: Uri,
    ): Int

    fun printerStatus(time: Int = 2000): String
}
