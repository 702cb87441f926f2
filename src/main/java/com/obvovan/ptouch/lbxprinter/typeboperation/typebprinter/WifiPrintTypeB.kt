/*
 * Mirrors the Bluetooth version but delegates to one BrotherWifiActivity that lives as long as
 * this object. openPort adds a fixed port number and closePort narrows its timeout. All other
 * arguments are passed on unchanged. Numeric replies are parsed with toIntOrNull and fall back to
 * 0, while the status reply stays a string.
 */
package com.obvovan.ptouch.lbxprinter.typeboperation.typebprinter

import android.content.Context
import android.net.Uri
import com.example.brotherdll.BrotherWifiActivity

class WifiPrintTypeB(override var deviceInfo: TypeBDeviceInfo?) : PrinterInterfaceTypeB {
    private val brotherDllWifi = BrotherWifiActivity()

    override fun openPort(address: String): Int {
        // Port 9100 is fixed for every address, so reaching another port means changing this
        // literal.
        val response : String = brotherDllWifi.openport(address, 9100)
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
        val response = brotherDllWifi.setup(width,height,speed,density,sensor,sensorDistance,offset)
        return response.toIntOrNull() ?: 0
    }

    override fun sendCommand(message: String): Int {
        val response = brotherDllWifi.sendcommand(message)
        return response.toIntOrNull() ?: 0
    }

    override fun printPDFbyPath(
        ctx: Context,
        uri: Uri,
        xCoordinates: Int,
        yCoordinates: Int,
        printerDpi: Int
    ): Int {
        val response = brotherDllWifi.printPDFbyPath(ctx,uri,xCoordinates,yCoordinates,printerDpi)
        return response.toIntOrNull() ?: 0
    }

    override fun closePort(time: Long): Int {
        // toInt keeps only the low 32 bits of the Long, so very large timeouts wrap.
        val response = brotherDllWifi.closeport(time.toInt())
        return response.toIntOrNull() ?: 0
    }

    override fun clearBuffer(): Int {
        val response = brotherDllWifi.clearbuffer()
        return response.toIntOrNull() ?: 0
    }

    override fun sendFile(ctx: Context, uri: Uri): Int {
        val response = brotherDllWifi.sendfile(ctx,uri)
        return response.toIntOrNull() ?: 0
    }

    override fun printerStatus(time: Int): String {
        return brotherDllWifi.printerstatus(time)
    }
}
