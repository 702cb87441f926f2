/*
 * Opens a printer connection without running a task. call is overridden to go straight to
 * PrinterConnection.connect with the parameters, context included, and turns its Boolean into
 * NoError or ConnectError.
 */
package com.obvovan.ptouch.lbxprinter.operation

import com.obvovan.ptouch.lbxprinter.PrintError
import com.obvovan.ptouch.sdk.Printer

class ConnectPrinterOperation(
    var params:CheckMediaParameters,
) : AbstractPrinterOperation(
    deviceInfo = params.deviceInfo,
    interfaceType =  params.interfaceType,
    bluetoothAdapter = params.bluetoothAdapter
) {

    @Throws(InterruptedException::class)
    override fun call(): PrintError {
        val connected = PrinterConnection.connect(
            params.deviceInfo,
            params.interfaceType,
            params.bluetoothAdapter,
            params.context
        )
        // A printer that can't be reached is reported as ConnectError, as run does.
        return if (connected) PrintError.NoError else PrintError.ConnectError
    }

    /**
     * Not reached through this class's own call, which never calls run; it only fills the abstract
     * contract.
     */
    override fun printerOperation(printer: Printer): PrintError {
        return PrintError.NoError
    }

}
