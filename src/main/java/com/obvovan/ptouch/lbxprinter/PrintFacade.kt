package com.obvovan.ptouch.lbxprinter

import android.util.Pair
import com.obvovan.ptouch.lbxprinter.operation.CheckMediaOperation
import com.obvovan.ptouch.lbxprinter.operation.CheckMediaParameters
import com.obvovan.ptouch.lbxprinter.operation.ConnectPrinterOperation
import com.obvovan.ptouch.lbxprinter.operation.DisconnectPrinterOperation
import com.obvovan.ptouch.lbxprinter.operation.FetchBootModeOperation
import com.obvovan.ptouch.lbxprinter.operation.FetchDeviceSerialNumberOperation
import com.obvovan.ptouch.lbxprinter.operation.FetchPrinterStatusOperation
import com.obvovan.ptouch.lbxprinter.operation.FetchPtouchDeviceDependedDataHeaderListOperation
import com.obvovan.ptouch.lbxprinter.operation.FetchSystemReportOperation
import com.obvovan.ptouch.lbxprinter.operation.MultiPdfPrintOperation
import com.obvovan.ptouch.lbxprinter.operation.MultiPdfPrintParameters
import com.obvovan.ptouch.lbxprinter.operation.MultiPrintOperation
import com.obvovan.ptouch.lbxprinter.operation.MultiPrintParameters
import com.obvovan.ptouch.lbxprinter.operation.PrinterConnection
import com.obvovan.ptouch.lbxprinter.operation.SendBinaryFirmFileOperation
import com.obvovan.ptouch.lbxprinter.operation.SendDatabaseOperation
import com.obvovan.ptouch.lbxprinter.operation.SendDatabaseParameters
import com.obvovan.ptouch.lbxprinter.operation.SendFirmFileOperation
import com.obvovan.ptouch.lbxprinter.operation.SendFirmParameters
import com.obvovan.ptouch.lbxprinter.operation.SequentialPrintOperation
import com.obvovan.ptouch.lbxprinter.operation.SequentialPrintParameters
import com.obvovan.ptouch.sdk.LabelInfo
import com.obvovan.ptouch.sdk.Printer
import com.obvovan.ptouch.sdk.PtouchDeviceDependedDataHeader
import java.util.ArrayList
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PrintFacade {
    companion object {
        /*
         Queue making sure one by one sdk operation is executed in sequence
         */
        private val sdkOperationExecuter = Executors.newSingleThreadExecutor()
        /**
         * Completions run on this scope's Default-dispatcher threads, never on the caller's
         * thread, so UI work inside a completion has to switch threads itself. Each call launches
         * its own coroutine, so completions of different calls may overlap and are not guaranteed
         * to run in submit order.
         */
        private val scope =  CoroutineScope(Dispatchers.Default)

        /**
         * connect with brother printer
         *
         * @param params Connect printer parameters
         * @param completion completion handler will be called when processing finished
         */
        fun connect(params: CheckMediaParameters, completion: ((PrintError) -> Unit)?) {
            val operation = ConnectPrinterOperation(params)
            // Submitting to the single-thread executor means this connect runs only after every
            // previously submitted operation has finished, and any operation submitted later waits
            // for it to end.
            val future = sdkOperationExecuter.submit(operation)

            scope.launch {
                // Blocks a Default-dispatcher thread until the operation ends. If the operation
                // throws, get() rethrows it wrapped in an ExecutionException and the completion is
                // not called.
                val result = future.get()
                completion?.invoke(result!!)
            }
        }

        /**
         * print one-by-one with brother printer using PrintFile(s)
         *
         * @param params Print parameters
         * @param completion completion handler will be called when processing finished
         */
        fun print(params: MultiPrintParameters, completion: ((PrintError) -> Unit)?) {
            val operation = MultiPrintOperation(params)
            val future = sdkOperationExecuter.submit(operation)

            scope.launch {
                val result = future.get()
                completion?.invoke(result!!)
            }
        }

        /**
         * print one-by-one with brother printer using pdf(s)
         *
         * @param params Print parameters
         * @param completion completion handler will be called when processing finished
         */
        fun print(params: MultiPdfPrintParameters, completion: ((PrintError) -> Unit)?) {
            val operation = MultiPdfPrintOperation(params)
            val future = sdkOperationExecuter.submit(operation)

            scope.launch {
                // Here any exception, whether from the operation or from unwrapping its result, is
                // reported to the completion as SystemError instead of escaping the coroutine.
                try {
                    val result = future.get()
                    completion?.invoke(result!!)
                } catch (e: Exception) {
                    completion?.invoke(PrintError.SystemError)
                }
            }
        }

        /**
         * print sequentially with brother printer using PrintFile(s)
         *
         * @param params Print parameters
         * @param completion completion handler will be called when processing finished
         */
        fun print(params: SequentialPrintParameters, completion: ((PrintError) -> Unit)?) {
            val operation = SequentialPrintOperation(params)
            val future = sdkOperationExecuter.submit(operation)

            scope.launch {
                val result = future.get()
                completion?.invoke(result!!)
            }
        }

        /**
         * cancel printing operation
         *
         * @return true if operation cancelled, false if unable to cancel
         */
        fun cancel() : Boolean {
            // This call does not go through the executor queue, so it takes effect while a queued
            // operation still holds the executor thread rather than waiting behind it.
            return PrinterConnection.cancel()
        }

        /**
         * get media information from brother printer
         *
         * @param params Device parameters
         * @param completion completion handler will be called when processing finished
         */
        fun fetchMediaInfo(params: CheckMediaParameters, completion: ((LabelInfo?, PrintError) -> Unit)?) {
            val operation = CheckMediaOperation(params)
            val future = sdkOperationExecuter.submit(operation)

            scope.launch {
                // Reading the label info only after future.get() returns means the operation has
                // finished and its writes are visible to this thread.
                val result = future.get()
                completion?.invoke(operation.labelInfo, result!!)
            }
        }

        /**
         * get device serial number info from brother printer
         *
         * @param params Device parameters
         * @param completion completion handler will be called when processing finished
         */
        fun fetchDeviceSerialNumber(params: CheckMediaParameters, completion: ((String?, PrintError) -> Unit)?) {
            val operation = FetchDeviceSerialNumberOperation(params)
            val future = sdkOperationExecuter.submit(operation)

            scope.launch {
                // As with the media check, the serial number is read only after the operation has
                // completed.
                val result = future.get()
                completion?.invoke(operation.deviceSerialNumber, result!!)
            }
        }

        /**
         * get boot mode from brother printer
         *
         * @param params Device parameters
         * @param completion completion handler will be called when processing finished
         */
        fun fetchBootMode(params: CheckMediaParameters, completion: ((Int?, PrintError) -> Unit)?) {
            val operation = FetchBootModeOperation(params)
            val future = sdkOperationExecuter.submit(operation)

            scope.launch {
                val result = future.get()
                completion?.invoke(operation.bootMode, result!!)
            }
        }

        /*
         Fetch system report from brother printer
         */
        fun fetchSystemReport(params: CheckMediaParameters, completion: ((String?, PrintError) -> Unit)?) {
            val operation = FetchSystemReportOperation(params)
            val future = sdkOperationExecuter.submit(operation)

            scope.launch {
                val result = future.get()
                completion?.invoke(operation.systemReport, result!!)
            }
        }

        /*
         Send database file to brother printer
         */
        fun sendDatabase(params: SendDatabaseParameters, completion: ((PrintError) -> Unit)?) {
            val operation = SendDatabaseOperation(params)
            val future = sdkOperationExecuter.submit(operation)

            scope.launch {
                val result = future.get()
                completion?.invoke(result!!)
            }
        }

        /*
         Fetch printer status from brother printer
         */
        fun fetchPrinterStatus(params: CheckMediaParameters, completion: ((PrintError) -> Unit)?) {
            val operation = FetchPrinterStatusOperation(params)
            val future = sdkOperationExecuter.submit(operation)

            scope.launch {
                val result = future.get()
                completion?.invoke(result!!)
            }
        }

        /*
         Fetch Ptouch header data from brother printer
         */
        fun fetchPtouchDeviceDependedDataHeaderList(params: CheckMediaParameters, completion: ((Pair<Printer.RequestPrinterInfoResult?, ArrayList<PtouchDeviceDependedDataHeader>?>?, PrintError) -> Unit)?) {
            val operation = FetchPtouchDeviceDependedDataHeaderListOperation(params)
            val future = sdkOperationExecuter.submit(operation)

            scope.launch {
                // The header list pair is read from the operation only after it has finished.
                // Either element of the pair, or the pair itself, may be null.
                val result = future.get()
                completion?.invoke(operation.result, result!!)
            }
        }

        /**
         * send firm file to brother printer
         *
         * @param params Print parameters
         * @param completion completion handler will be called when processing finished
         */
        fun sendFirmFile(params: SendFirmParameters, completion: ((PrintError) -> Unit)?) {
            val operation = SendFirmFileOperation(params)
            val future = sdkOperationExecuter.submit(operation)
            scope.launch {
                val result = future.get()
                completion?.invoke(result!!)
            }
        }

        /**
         * send binary firm file to brother printer
         *
         * @param params Print parameters
         * @param completion completion handler will be called when processing finished
         */
        fun sendBinaryFirmFile(params: SendDatabaseParameters, completion: ((PrintError) -> Unit)?) {
            val operation = SendBinaryFirmFileOperation(params)
            // Firmware sending shares the same queue as printing, so it never overlaps a print or
            // connect submitted through this class.
            val future = sdkOperationExecuter.submit(operation)
            scope.launch {
                val result = future.get()
                completion?.invoke(result!!)
            }
        }

        /**
         * queue a disconnect and call completion without waiting for it to finish
         */
        fun disconnect(completion: (() -> Unit)?) {
            val operation = DisconnectPrinterOperation()
            // The returned future is dropped, so nothing waits for the disconnect or observes its
            // outcome.
            sdkOperationExecuter.submit(operation)
            // The completion can run before the disconnect has started or finished. Operations
            // submitted after this call still run only once the disconnect is done.
            scope.launch {
                completion?.invoke()
            }
        }
    }
}
