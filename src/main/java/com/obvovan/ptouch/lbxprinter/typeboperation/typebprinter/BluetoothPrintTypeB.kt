/*
 * Implements PrinterInterfaceTypeB by passing each call straight to one BrotherActivity created
 * with this object, so all calls on an instance share it. The Int methods parse the string reply
 * into a number, while printerStatus hands its reply back as a string.
 */
package com.obvovan.ptouch.lbxprinter.typeboperation.typebprinter

import android.content.Context
import android.net.Uri
import com.example.brotherdll.BrotherActivity

class BluetoothPrintTypeB(override var deviceInfo: TypeBDeviceInfo?) : PrinterInterfaceTypeB {
    private val brotherDllBluetooth = BrotherActivity()

    override fun openPort(address: String): Int {
        val response : String = brotherDllBluetooth.openport(address)
        // toIntOrNull turns a reply such as "1" into 1, but a non-integer reply such as "ok" or
        // "1.5" becomes 0. A real 0 and an unparseable reply therefore look the same, and every
        // Int method here uses this rule.
        return response.toIntOrNull() ?: 0
    }

    override fun setup(
        width: Int,
        height: Int,
        speed: Int,
        density: Int,
        sensor: Int,
        sensorDistance: Int,
        offset: Int,
    ): Int {
        val response = brotherDllBluetooth.setup(width,height,speed,density,sensor,sensorDistance,offset)
        return response.toIntOrNull() ?: 0
    }

    override fun sendCommand(message: String): Int {
        val response = brotherDllBluetooth.sendcommand(message)
        return response.toIntOrNull() ?: 0
    }

    override fun printPDFbyPath(
        ctx: Context,
        uri: Uri,
        xCoordinates: Int,
        yCoordinates: Int,
        printerDpi: Int,
    ): Int {
        val response = brotherDllBluetooth.printPDFbyPath(ctx,uri,xCoordinates,yCoordinates,printerDpi)
        return response.toIntOrNull() ?: 0
    }

    override fun closePort(time: Long): Int {
        // toInt narrows the Long, so timeouts above Int.MAX_VALUE wrap rather than clamp.
        val response = brotherDllBluetooth.closeport(time.toInt())
        return response.toIntOrNull() ?: 0
    }

    override fun clearBuffer(): Int {
        val response = brotherDllBluetooth.clearbuffer()
        return response.toIntOrNull() ?: 0
    }

    override fun sendFile(
        ctx: Context,
        uri: Uri,
    ): Int {
        val response = brotherDllBluetooth.sendfile(ctx,uri)
        return response.toIntOrNull() ?: 0
    }

    override fun printerStatus(time: Int): String {
        return brotherDllBluetooth.printerstatus(time)
    }

}
