/*
 * Keeps one shared printer connection for the process and reuses it across calls while the target
 * device stays the same. Both run and connect go through createNewConnection, which cancels any
 * pending shutdown job, swaps the printer if the device differs, and starts communication unless
 * already connected. After each call a coroutine job is scheduled that ends communication after a
 * delay, 5 seconds after run and 30 seconds after connect, so a quick next call finds the link
 * still open. disconnect schedules the same job with no delay. The state, printer and
 * endCommunicationJob fields are read and written both by callers and by these background jobs.
 */
package com.obvovan.ptouch.lbxprinter.operation

import android.bluetooth.BluetoothAdapter
import android.content.Context
import com.obvovan.ptouch.lbxprinter.PrintError
import com.obvovan.ptouch.sdk.Printer
import com.obvovan.ptouch.sdk.PrinterInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

object PrinterConnection {
    private const val OperationStopCommunicationDelay = 5_000L
    private const val KeepConnectionStopCommunicationDelay = 30_000L

    enum class ConnectionState {
        DisConnected,
        Connected
    }

    internal var state = ConnectionState.DisConnected
    internal var printer: Printer? = null
    internal var endCommunicationJob: Job? = null

    fun run(
        deviceInfo: PrinterInfo,
        interfaceType: PrinterInfo.Port,
        bluetoothAdapter: BluetoothAdapter?,
        context: Context?,
        block: (Printer) -> PrintError?
    ): PrintError {
        if (!createNewConnection(deviceInfo, interfaceType, bluetoothAdapter, context)) {
            return PrintError.ConnectError
        }
        // If the printer was cleared after connecting, or block returns null, the result falls
        // back to ConnectError.
        val resultError = (printer?.let {
            block(it)
        }) ?: PrintError.ConnectError
        startJobOfEndCommunicationIfNeeded(OperationStopCommunicationDelay)
        return resultError
    }

    fun connect(
        deviceInfo: PrinterInfo,
        interfaceType: PrinterInfo.Port,
        bluetoothAdapter: BluetoothAdapter?,
        context: Context?
    ): Boolean {
        if (!createNewConnection(deviceInfo, interfaceType, bluetoothAdapter, context)) {
            return false
        }
        startJobOfEndCommunicationIfNeeded(KeepConnectionStopCommunicationDelay)
        return true
    }

    fun cancel(): Boolean {
        return if (state == ConnectionState.Connected) {
            // A null printer counts as a successful cancel; when disconnected there is nothing to
            // cancel, so the result is also true.
            printer?.cancel() ?: true
        } else  {
            true
        }
    }

    fun disconnect() {
        startJobOfEndCommunicationIfNeeded(null)
    }

    private  fun createNewConnection(
        deviceInfo: PrinterInfo,
        interfaceType: PrinterInfo.Port,
        bluetoothAdapter: BluetoothAdapter?,
        context: Context?
    ): Boolean {
        // Cancelling the pending shutdown first keeps a delayed job from ending the connection
        // this call may reuse.
        endCommunicationJob?.cancel()
        changePrinterIfNeeded(deviceInfo, interfaceType, bluetoothAdapter, context)
        if (state == ConnectionState.Connected && printer != null) {
            return true
        }
        // A classic Bluetooth printer whose MAC address has length zero is dropped without trying
        // to communicate.
        if (printer?.printerInfo?.port == PrinterInfo.Port.BLUETOOTH && printer?.printerInfo?.macAddress?.length == 0) {
            state = ConnectionState.DisConnected
            printer = null
            return false
        }
        // A null printer also takes the else branch, leaving the state disconnected.
        if (printer?.startCommunication() == true) {
            state = ConnectionState.Connected
            return true
        } else {
            state = ConnectionState.DisConnected
            printer = null
            return false
        }
    }

    // Reuses the current printer when it targets the same device, otherwise ends it and creates a new one.
    private  fun changePrinterIfNeeded(
        deviceInfo: PrinterInfo,
        interfaceType: PrinterInfo.Port,
        bluetoothAdapter: BluetoothAdapter?,
        context: Context?
    ) {
        // runBlocking lets this non-suspending method wait on the shutdown job, blocking the
        // calling thread until it finishes.
        runBlocking {
            // A difference in any of port, MAC address, IP address or local name counts as a
            // different device.
            if ((printer?.printerInfo?.port != deviceInfo.port
                        ) or (printer?.printerInfo?.macAddress != deviceInfo.macAddress
                        ) or (printer?.printerInfo?.ipAddress != deviceInfo.ipAddress
                        ) or (printer?.printerInfo?.localName != deviceInfo.localName)
            ) {
                val endCommunicationJob = startJobOfEndCommunicationIfNeeded(null)
                // Joining waits until the old printer has finished endCommunication before the new
                // one is created.
                endCommunicationJob?.join()
                printer = Printer().apply {
                    printerInfo = deviceInfo
                    when (interfaceType) {
                        PrinterInfo.Port.BLUETOOTH -> this.setBluetooth(bluetoothAdapter)
                        // With a null context the BLE setup is skipped.
                        PrinterInfo.Port.BLE -> context?.let {
                                this.setBluetoothLowEnergy(it, bluetoothAdapter, OperationStopCommunicationDelay)
                        }
                        else -> {}
                    }
                }
            } else {
                // Same device: the existing printer and its connection are kept, and only its
                // printerInfo is replaced.
                printer?.printerInfo = deviceInfo
            }

        }
    }

    /**
     * Returns null and schedules nothing when disconnected or when no printer is held; otherwise
     * it launches on Dispatchers.Default and stores the job in endCommunicationJob. A null
     * waitTime ends communication with no delay.
     */
    internal  fun startJobOfEndCommunicationIfNeeded(waitTime: Long?): Job? {
        if (state == ConnectionState.DisConnected) {
            return null
        }
        // Captured so the job ends the printer that existed when it was scheduled, even if the
        // field changes later.
        val taskPrinter = printer
        if (taskPrinter == null) {
            return null
        }
        return CoroutineScope(Dispatchers.Default).launch {
            if (waitTime != null) {
                delay(waitTime)
            }
            // Clear the shared printer and its state only if it has not been replaced during the
            // delay, so a connection made meanwhile is left as it is.
            if (taskPrinter == printer) {
                printer = null
                state = ConnectionState.DisConnected
                endCommunicationJob = null
            }
            // endCommunication runs on the captured printer even when it has been replaced, so the
            // old link is closed either way.
            taskPrinter.endCommunication()
        }.also { endCommunicationJob = it }
    }
}
