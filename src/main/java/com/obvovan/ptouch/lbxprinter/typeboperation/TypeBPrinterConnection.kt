/*
 * Keeps one shared connection to a Bluetooth or network printer and closes it after an idle delay.
 * run opens or reuses the connection, passes the printer to a block and schedules a close after 5
 * seconds, while connect schedules one after 30 seconds. Before opening, any pending close is
 * cancelled and the printer object is replaced if the target device changed. The printer, state
 * and close job are shared between callers and the background close coroutine.
 */
package com.obvovan.ptouch.lbxprinter.typeboperation

import com.obvovan.ptouch.lbxprinter.PrintError
import com.obvovan.ptouch.lbxprinter.typeboperation.typebprinter.BluetoothPrintTypeB
import com.obvovan.ptouch.lbxprinter.typeboperation.typebprinter.PrinterInterfaceTypeB
import com.obvovan.ptouch.lbxprinter.typeboperation.typebprinter.TypeBDeviceInfo
import com.obvovan.ptouch.lbxprinter.typeboperation.typebprinter.TypeBPort
import com.obvovan.ptouch.lbxprinter.typeboperation.typebprinter.WifiPrintTypeB
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

internal object TypeBPrinterConnection {

    private enum class ConnectionState {
        DisConnected, Connected
    }

    private const val OperationStopCommunicationDelay: Long = 5_000
    private const val KeepConnectionStopCommunicationDelay: Long = 30_000
    /**
     * openPort returns this on success; any other result, or null when no address is given, counts
     * as failure.
     */
    const val successTypeNum = 1

    private var printer: PrinterInterfaceTypeB? = null

    private var state = ConnectionState.DisConnected
    private var endCommunicationJob: Job? = null

    fun run(deviceInfo: TypeBDeviceInfo, block: (PrinterInterfaceTypeB)-> PrintError): PrintError {
        val isPrinterAvailable = createNewConnection(deviceInfo)
        if (!isPrinterAvailable) {
            return PrintError.ConnectError
        }
        val result = if (printer == null) {
            PrintError.ConnectError
        } else {
            block(printer!!)
        }

        // A later run or connect within the delay cancels this close, so the open port is reused.
        startJobOfEndCommunicationIfNeeded(OperationStopCommunicationDelay)
        return result
    }

    fun connect(deviceInfo: TypeBDeviceInfo): PrintError {
        val isPrinterAvailable = createNewConnection(deviceInfo)
        if (!isPrinterAvailable) {
            return PrintError.ConnectError
        }

        startJobOfEndCommunicationIfNeeded(KeepConnectionStopCommunicationDelay)
        return PrintError.NoError
    }

    private fun createNewConnection(deviceInfo: TypeBDeviceInfo): Boolean {
        // Cancelling first stops a pending close from shutting the port this call is about to
        // reuse.
        endCommunicationJob?.cancel()
        changePrinterIfNeeded(deviceInfo)
        if (state == ConnectionState.Connected && printer != null) {
            return true
        }

        return if (startCommunication(deviceInfo)) {
            state = ConnectionState.Connected
            true
        } else {
            // Dropping the printer makes the next call build a fresh printer object.
            state = ConnectionState.DisConnected
            printer = null
            false
        }
    }

    private fun startCommunication(deviceInfo: TypeBDeviceInfo): Boolean {
        // A missing address gives null, which never equals successTypeNum, so openPort is not
        // called and the result is false.
        return when(deviceInfo.port) {
            TypeBPort.Net -> {
                deviceInfo.ipAddress?.let {
                    printer?.openPort(it)
                } == successTypeNum
            }
            TypeBPort.Bluetooth -> {
                deviceInfo.macAddress?.let {
                    printer?.openPort(it)
                } == successTypeNum
            }
        }
    }

    // Replaces the current printer when the target device differs, ending communication with the old one first.
    private fun changePrinterIfNeeded(deviceInfo: TypeBDeviceInfo) = runBlocking {
        // Replacement happens when no printer exists, the port type changed, or the address for
        // the current port changed; for example, a new IP with an unchanged Bluetooth MAC keeps
        // the printer.
        if (printer == null ||
            (deviceInfo.port != printer?.deviceInfo?.port ||
             (deviceInfo.port == TypeBPort.Bluetooth && deviceInfo.macAddress != printer?.deviceInfo?.macAddress) ||
             (deviceInfo.port == TypeBPort.Net && deviceInfo.ipAddress != printer?.deviceInfo?.ipAddress))) {
            // Without a wait time the old printer's port is closed at once in the background.
            startJobOfEndCommunicationIfNeeded()
            state = ConnectionState.DisConnected
            // The new printer is built on the main dispatcher while runBlocking holds the calling
            // thread until it is assigned.
            withContext(Dispatchers.Main) {
            printer = when (deviceInfo.port) {
                TypeBPort.Bluetooth -> BluetoothPrintTypeB(deviceInfo)
                TypeBPort.Net -> WifiPrintTypeB(deviceInfo)
            }}
        }
    }

    private fun startJobOfEndCommunicationIfNeeded(waitTime: Long? = null): Job? {
        return if (state == ConnectionState.DisConnected || printer == null) {
            null
        } else {
            val printerTmp = printer!!
            val job = CoroutineScope(Dispatchers.Default).launch {
                if (waitTime != null) delay(waitTime)
                // Shared state is cleared only if the same printer is still current, so a close
                // for a replaced printer leaves its successor connected; the captured port is
                // closed either way.
                if (printerTmp == printer) {
                    printer = null
                    state = ConnectionState.DisConnected
                    endCommunicationJob = null
                }
                printerTmp.closePort()
            }
            endCommunicationJob = job
            job
        }
    }

}
