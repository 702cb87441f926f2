/*
 * Runs one printer task as a Callable that yields a PrintError. call passes the stored device
 * info, port, Bluetooth adapter and optional context to PrinterConnection.run, with a lambda that
 * runs the subclass's printerOperation on the Printer it is given.
 */
package com.obvovan.ptouch.lbxprinter.operation

import android.bluetooth.BluetoothAdapter
import android.content.Context
import com.obvovan.ptouch.lbxprinter.PrintError
import com.obvovan.ptouch.sdk.Printer
import com.obvovan.ptouch.sdk.PrinterInfo
import java.util.concurrent.Callable

abstract class AbstractPrinterOperation(
    private val deviceInfo:PrinterInfo,
    private val interfaceType: PrinterInfo.Port,
    private val bluetoothAdapter: BluetoothAdapter?,
    private val context: Context ?= null
    ): Callable<PrintError> {

    @Throws(InterruptedException::class)
    override fun call(): PrintError {
        return PrinterConnection.run(
            deviceInfo,
            interfaceType,
            bluetoothAdapter,
            context
        ){ brotherPrinter->


            printerOperation(brotherPrinter)
        }

    }

    /**
     * Subclasses put their printer query here and turn its outcome into a PrintError.
     */
    abstract fun printerOperation(printer: Printer):PrintError

}
