/*
 * Runs printer SDK operations one at a time on a single background thread and reports each result
 * through an optional callback. Every public method builds an operation object from its parameters
 * and submits it to the shared executor. A coroutine on Dispatchers.Default then blocks on the
 * returned Future and passes the resulting V4PrintError, plus any value the operation stored, to
 * the completion. Because there is only one executor thread, operations run strictly in call
 * order, so a connect submitted before a print finishes before that print starts.
 */
package com.obvovan.ptouch.lbxprinter

import com.obvovan.ptouch.lbxprinter.v4operation.ConnectPrinterOperationV4
import com.obvovan.ptouch.lbxprinter.v4operation.ConnectPrinterParametersV4
import com.obvovan.ptouch.lbxprinter.v4operation.DisconnectPrinterOperationV4
import com.obvovan.ptouch.lbxprinter.v4operation.FetchBatteryStatusOperationV4
import com.obvovan.ptouch.lbxprinter.v4operation.FetchBootModeOperationV4
import com.obvovan.ptouch.lbxprinter.v4operation.FetchBootModeResult
import com.obvovan.ptouch.lbxprinter.v4operation.FetchDeviceSerialNumberOperationV4
import com.obvovan.ptouch.lbxprinter.v4operation.FetchDeviceStatusOperationV4
import com.obvovan.ptouch.lbxprinter.v4operation.FetchFirmwareVersionOperationV4
import com.obvovan.ptouch.lbxprinter.v4operation.FetchMediaVersionOperationV4
import com.obvovan.ptouch.lbxprinter.v4operation.FetchPrinterInternalModelFlagOperationV4
import com.obvovan.ptouch.lbxprinter.v4operation.FetchPrinterStatusOperationV4
import com.obvovan.ptouch.lbxprinter.v4operation.FetchSystemReportOperationV4
import com.obvovan.ptouch.lbxprinter.v4operation.FirmwareUpdateParametersV4
import com.obvovan.ptouch.lbxprinter.v4operation.FirmwareVersion
import com.obvovan.ptouch.lbxprinter.v4operation.MultiPdfPrintOperationV4
import com.obvovan.ptouch.lbxprinter.v4operation.MultiPdfPrintParametersV4
import com.obvovan.ptouch.lbxprinter.v4operation.MultiPrintContinuousOperationV4
import com.obvovan.ptouch.lbxprinter.v4operation.MultiPrintContinuousParametersV4
import com.obvovan.ptouch.lbxprinter.v4operation.MultiPrintOperationV4
import com.obvovan.ptouch.lbxprinter.v4operation.MultiPrintParametersV4
import com.obvovan.ptouch.lbxprinter.v4operation.MultiPrintWithClosuresOperationV4
import com.obvovan.ptouch.lbxprinter.v4operation.MultiPrintWithClosuresParametersV4
import com.obvovan.ptouch.lbxprinter.v4operation.PrinterSystemReport
import com.obvovan.ptouch.lbxprinter.v4operation.SendBinaryDataOperationV4
import com.obvovan.ptouch.lbxprinter.v4operation.SendBinaryDataParametersV4
import com.obvovan.ptouch.lbxprinter.v4operation.SendFirmwareUpdateFilesOperationV4
import com.obvovan.ptouch.lbxprinter.v4operation.V4PrinterConnection
import com.obvovan.sdk.lmprinter.PrinterStatus
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * All members live in the companion object, so callers use the class name directly and every
 * caller shares the same executor and scope.
 */
class PrintFacadeV4
{
    companion object {
        /**
         * One worker thread serializes all SDK calls: a second print submitted while the first is
         * running waits in the queue until the first returns.
         */
        private val sdkOperationExecutor = Executors.newSingleThreadExecutor()
        /**
         * This scope has no Job that is cancelled anywhere here, and completions run on Default
         * pool threads, so callers that touch UI must switch threads themselves.
         */
        private val scope = CoroutineScope(Dispatchers.Default)

        /**
         * The operation is queued even when completion is null; the callback only decides whether
         * anyone hears the result.
         */
        fun connect(params: ConnectPrinterParametersV4, completion : ((V4PrintError) -> Unit)?)
        {
            val operation = ConnectPrinterOperationV4(params)
            val future = sdkOperationExecutor.submit(operation)

            scope.launch {
                // get() blocks this Default thread until the operation finishes; if the operation
                // throws, get() rethrows it as ExecutionException and the completion is not
                // called.
                val error = future.get()
                completion?.invoke(error)
            }
        }

        /**
         * Uses the same submit-then-wait pattern as connect, with the continuous-print operation.
         */
        fun printContinuous(params: MultiPrintContinuousParametersV4, completion: ((V4PrintError) -> Unit)?)
        {
            val operation = MultiPrintContinuousOperationV4(params)
            val future = sdkOperationExecutor.submit(operation)

            scope.launch {
                val error = future.get()
                completion?.invoke(error)
            }
        }

        /**
         * Uses the same submit-then-wait pattern as connect, with the closure-based print
         * operation.
         */
        fun printImageWithClosures(params: MultiPrintWithClosuresParametersV4, completion: ((V4PrintError) -> Unit)?)
        {
            val operation = MultiPrintWithClosuresOperationV4(params)
            val future = sdkOperationExecutor.submit(operation)

            scope.launch {
                val error = future.get()
                completion?.invoke(error)
            }
        }

        /**
         * This print overload is chosen when the argument is MultiPrintParametersV4.
         */
        fun print(params: MultiPrintParametersV4, completion: ((V4PrintError) -> Unit)?)
        {
            val operation = MultiPrintOperationV4(params)
            val future = sdkOperationExecutor.submit(operation)

            scope.launch {
                val error = future.get()
                completion?.invoke(error)
            }
        }

        /**
         * This print overload is chosen when the argument is MultiPdfPrintParametersV4 and runs
         * the PDF operation.
         */
        fun print(params: MultiPdfPrintParametersV4, completion: ((V4PrintError) -> Unit)?)
        {
            val operation = MultiPdfPrintOperationV4(params)
            val future = sdkOperationExecutor.submit(operation)

            scope.launch {
                val error = future.get()
                completion?.invoke(error)
            }
        }

        /**
         * Only the error reaches the caller; this method reads no other value from the operation.
         */
        fun fetchPrinterStatus(params: ConnectPrinterParametersV4,
                               completion: ((V4PrintError) -> Unit)?)
        {
            val operation = FetchPrinterStatusOperationV4(params)
            val future = sdkOperationExecutor.submit(operation)

            scope.launch {
                val error = future.get()
                completion?.invoke(error)
            }
        }

        fun fetchDeviceSerialNumber(params: ConnectPrinterParametersV4,
                                    completion: ((String?, V4PrintError) -> Unit)?)
        {
            val operation = FetchDeviceSerialNumberOperationV4(params)
            val future = sdkOperationExecutor.submit(operation)

            scope.launch {
                val error = future.get()
                // The serial number is read only after get() returns, because the operation sets
                // it while running; Future.get() also makes the worker thread's writes visible
                // here. Reading it before get() could return null.
                val serialNumber = operation.deviceSerialNumber

                completion?.invoke(serialNumber, error)
            }
        }

        fun fetchDeviceStatus(params: ConnectPrinterParametersV4,
                              completion: ((PrinterStatus?, V4PrintError) -> Unit)?)
        {
            val operation = FetchDeviceStatusOperationV4(params)
            val future = sdkOperationExecutor.submit(operation)

            scope.launch {
                val error = future.get()
                // The status is read after get() for the same reason as the serial number; if the
                // operation did not set it, the callback receives null alongside the error.
                val status = operation.status

                completion?.invoke(status, error)
            }
        }

        /**
         * Calls the connection directly instead of queueing, so it can run while another operation
         * is occupying the executor thread.
         */
        fun cancel(): Boolean {
            return V4PrinterConnection.cancel()
        }

        fun disconnect(completion: (() -> Unit)?) {
            val operation = DisconnectPrinterOperationV4()

            // The Future is discarded, so any error from the disconnect is not reported to the
            // caller.
            sdkOperationExecutor.submit(operation)

            scope.launch {
                // This launch does not wait for the disconnect, so the completion may run before
                // the disconnect has finished; operations submitted afterwards still queue behind
                // it.
                completion?.invoke()
            }
        }

        /**
         * Follows the fetch pattern: it submits the operation, waits, then passes the operation's
         * fetchBootModeResult together with the error.
         */
        fun fetchBootMode(params: ConnectPrinterParametersV4,
                          completion: ((FetchBootModeResult?, V4PrintError) -> Unit)?)
        {
            val operation = FetchBootModeOperationV4(params)
            val future = sdkOperationExecutor.submit(operation)

            scope.launch {
                val error = future.get()
                val bootMode = operation.fetchBootModeResult

                completion?.invoke(bootMode, error)
            }
        }

        /**
         * The callback's Int is whatever the operation stored in chargeLevel, read after
         * completion, or null if it was never set.
         */
        fun fetchBatteryInfo(params: ConnectPrinterParametersV4,
                             completion: ((Int?, V4PrintError) -> Unit)?)
        {
            val operation = FetchBatteryStatusOperationV4(params)
            val future = sdkOperationExecutor.submit(operation)

            scope.launch {
                val error = future.get()
                val batteryLevel = operation.chargeLevel

                completion?.invoke(batteryLevel, error)
            }
        }

        /**
         * Returns the operation's modelFlag through the same submit, wait, read-field sequence as
         * the other fetch methods.
         */
        fun fetchPrinterInternalModelFlag(params: ConnectPrinterParametersV4,
                                          completion: ((Int?, V4PrintError) -> Unit)?)
        {
            val operation = FetchPrinterInternalModelFlagOperationV4(params)
            val future = sdkOperationExecutor.submit(operation)

            scope.launch {
                val error = future.get()
                val internalModelFlag = operation.modelFlag

                completion?.invoke(internalModelFlag, error)
            }
        }

        /**
         * Firmware files go through the same single executor, so no print or status call can
         * interleave with the transfer.
         */
        fun sendFirmwareData(params: FirmwareUpdateParametersV4,
                             completion: ((V4PrintError) -> Unit)?)
        {
            val operation = SendFirmwareUpdateFilesOperationV4(params)
            val future = sdkOperationExecutor.submit(operation)

            scope.launch {
                val error = future.get()
                completion?.invoke(error)
            }
        }

        /**
         * The FirmwareVersion is read from the operation only after it finishes and may be null if
         * it was never filled.
         */
        fun fetchFirmwareVersion(params: ConnectPrinterParametersV4,
                                 completion: ((FirmwareVersion?, V4PrintError) -> Unit)?)
        {
            val operation = FetchFirmwareVersionOperationV4(params)
            val future = sdkOperationExecutor.submit(operation)

            scope.launch {
                val error = future.get()
                val version = operation.version

                completion?.invoke(version, error)
            }
        }

        /**
         * Media version is delivered as the operation's String field, read after get() returns.
         */
        fun fetchMediaVersion(params: ConnectPrinterParametersV4,
                              completion: ((String?, V4PrintError) -> Unit)?)
        {
            val operation = FetchMediaVersionOperationV4(params)
            val future = sdkOperationExecutor.submit(operation)

            scope.launch {
                val error = future.get()
                val version = operation.version

                completion?.invoke(version, error)
            }
        }

        /**
         * Passes the operation's systemReport to the callback after the queued operation
         * completes.
         */
        fun fetchSystemReport(params: ConnectPrinterParametersV4,
                              completion: ((PrinterSystemReport?, V4PrintError) -> Unit)?)
        {
            val operation = FetchSystemReportOperationV4(params)
            val future = sdkOperationExecutor.submit(operation)

            scope.launch {
                val error = future.get()
                val systemReport = operation.systemReport

                completion?.invoke(systemReport, error)
            }
        }

        /**
         * Raw data is sent in queue order like every other operation, and only the resulting error
         * is reported.
         */
        fun sendBinaryData(params: SendBinaryDataParametersV4,
                           completion: ((V4PrintError) -> Unit)?)
        {
            val operation = SendBinaryDataOperationV4(params)
            val future = sdkOperationExecutor.submit(operation)

            scope.launch {
                val error = future.get()
                completion?.invoke(error)
            }
        }
    }
}
