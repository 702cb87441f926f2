/*
 * Holds one process-wide printer driver, opens a channel on demand, and closes it from a
 * background coroutine after a delay. Both run and connect go through createNewConnection. It
 * cancels any pending close, drops the driver if the channel changed, and reuses a connected
 * driver. Afterwards each schedules a fresh delayed close: 5 s after run and 30 s after connect.
 * disconnect schedules a close with no delay. The driver, printChannel, state and closeChannelJob
 * fields are shared between the caller's thread and the close coroutine.
 */
package com.obvovan.ptouch.lbxprinter.v4operation

import com.obvovan.ptouch.lbxprinter.V4PrintError
import com.obvovan.sdk.lmprinter.Channel
import com.obvovan.sdk.lmprinter.OpenChannelError
import com.obvovan.sdk.lmprinter.PrinterDriver
import com.obvovan.sdk.lmprinter.PrinterDriverGenerator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/**
 * Keeps one shared printer driver open and closes it after a delay.
 */
object V4PrinterConnection {
    internal var driver: PrinterDriver? = null
    internal var printChannel: Channel? = null
    internal var state = ConnectionState.DisConnected
    internal var closeChannelJob: Job? = null

    /**
     * The driver is handed to block, and a 5 s close is scheduled after block returns, whatever it
     * reports; an unopenable channel skips block and returns ConnectError.
     */
    fun run(channel: Channel, block: (PrinterDriver) -> V4PrintError?): V4PrintError {
        val connectError = V4PrintError.ConnectError
        return if (!createNewConnection(channel)) {
            connectError
        } else {
            val result = driver?.let { block.invoke(it) } ?: connectError
            startJobOfCloseChannelIfNeeded(OperationStopCommunicationDelay)
            return result
        }
    }

    /**
     * Opens or reuses the connection and keeps it for 30 s instead of 5 s; false when it can't
     * be opened.
     */
    fun connect(channel: Channel): Boolean {
        if (!createNewConnection(channel)) {
            return false
        }
        startJobOfCloseChannelIfNeeded(KeepConnectionStopCommunicationDelay)
        return true
    }

    /**
     * The driver is only asked to cancel while state is Connected; the result is true in every
     * case.
     */
    fun cancel(): Boolean {
        if (state == ConnectionState.Connected) {
            driver?.let {
                it.cancelPrinting()
            }
        }
        return true
    }

    /**
     * Passing null closes without waiting; nothing happens when already disconnected.
     */
    fun disconnect() {
        startJobOfCloseChannelIfNeeded(null)
    }

    private fun createNewConnection(channel: Channel): Boolean {
        // Cancelling the pending close first stops a delayed job from closing a driver that is
        // about to be reused.
        closeChannelJob?.cancel()
        changePrinterIfNeeded(channel)
        if (state == ConnectionState.Connected && driver != null) {
            return true
        }

        // A Bluetooth channel with empty channelInfo is rejected before openChannel and clears all
        // shared connection state.
        if (channel.channelType == Channel.ChannelType.Bluetooth && channel.channelInfo.isEmpty()) {
            state = ConnectionState.DisConnected
            driver = null
            printChannel = null
            return false
        }

        val result = PrinterDriverGenerator.openChannel(channel)
        return if (result.error.code == OpenChannelError.ErrorCode.NoError) {
            driver = result.driver
            state = ConnectionState.Connected
            true
        } else {
            state = ConnectionState.DisConnected
            driver = null
            false
        }
    }

    private fun changePrinterIfNeeded(channel: Channel) {
        // runBlocking lets the caller join the close job, so the old channel is closed before a
        // new one is opened.
        runBlocking {
            // Close the current connection unless the same printer is still open.
            if (printChannel?.channelType != channel.channelType || (printChannel?.channelInfo != channel.channelInfo) || driver == null) {
                startJobOfCloseChannelIfNeeded(null)?.join()
            }
            printChannel = channel
        }
    }

    /**
     * Returns null when disconnected or when driver is null. Otherwise it launches a
     * Dispatchers.Default job that first waits waitTime ms, or not at all for null. The job is
     * stored in closeChannelJob so createNewConnection can cancel it during the wait. Example:
     * after connect, a run cancels the 30 s job and leaves a 5 s one.
     */
    internal fun startJobOfCloseChannelIfNeeded(waitTime: Long?): Job? {
        return if (state == ConnectionState.DisConnected) {
            null
        } else {
            val currentDriver = driver
            currentDriver?.let {
                val job = CoroutineScope(Dispatchers.Default).launch {
                    waitTime?.let {
                        delay(it)
                    }
                    // Clears the shared driver and its state only if it was not replaced during
                    // the delay, so a connection made meanwhile is left as it is.
                    if (currentDriver == driver) {
                        driver = null
                        state = ConnectionState.DisConnected
                        closeChannelJob = null
                    }
                    // The captured driver is closed even when the shared fields were left
                    // untouched because a newer driver replaced it.
                    currentDriver.closeChannel()
                }
                closeChannelJob = job
                job
            }
        }
    }

    internal enum class ConnectionState {
        DisConnected,
        Connected,
    }

    /**
     * Delays are in milliseconds, as passed to delay.
     */
    private const val OperationStopCommunicationDelay = 5000L // 5s
    private const val KeepConnectionStopCommunicationDelay = 30000L // 30s
}
