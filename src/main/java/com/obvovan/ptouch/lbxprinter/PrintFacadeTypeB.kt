/*
 * Runs printer operations (connect, PDF print, send command, send file, setup and status fetch) on
 * one shared single-thread executor and reports each PrintError result to an optional callback.
 * Each method wraps its parameters in an operation object, submits it, and then launches a
 * coroutine on the default dispatcher that waits for the future and invokes the completion. All
 * methods share one executor, so operations run in submission order and never overlap. For
 * example, a print submitted after connect starts only once connect has returned. The callback
 * runs on a coroutine worker thread rather than the caller's thread.
 */
package com.obvovan.ptouch.lbxprinter

import com.obvovan.ptouch.lbxprinter.typeboperation.ConnectPrinterOperationTypeB
import com.obvovan.ptouch.lbxprinter.typeboperation.ConnectPrinterParameters
import com.obvovan.ptouch.lbxprinter.typeboperation.FetchPrinterStatusOperationTypeB
import com.obvovan.ptouch.lbxprinter.typeboperation.PdfPrintOperationTypeB
import com.obvovan.ptouch.lbxprinter.typeboperation.PdfPrintParametersTypeB
import com.obvovan.ptouch.lbxprinter.typeboperation.SendCommandOperationTypeB
import com.obvovan.ptouch.lbxprinter.typeboperation.SendCommandParametersTypeB
import com.obvovan.ptouch.lbxprinter.typeboperation.SendFileOperationTypeB
import com.obvovan.ptouch.lbxprinter.typeboperation.SendFileParametersTypeB
import com.obvovan.ptouch.lbxprinter.typeboperation.SetupOperationTypeB
import com.obvovan.ptouch.lbxprinter.typeboperation.SetupParametersTypeB

import java.util.concurrent.Executors
import java.util.concurrent.Future

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PrintFacadeTypeB {
    companion object {
        /**
         * The single worker thread lives in the companion object and is shared by all calls, which
         * serializes every operation.
         */
        private val sdkOperationExecuter = Executors.newSingleThreadExecutor()
        /**
         * These coroutines only wait on futures and deliver results, so each method returns to its
         * caller without waiting for the operation.
         */
        private val scope = CoroutineScope(Dispatchers.Default)

        fun connect(params: ConnectPrinterParameters, completion: ((PrintError) -> Unit)?) {
            val operation = ConnectPrinterOperationTypeB(params)
            val future : Future<PrintError> = sdkOperationExecuter.submit(operation)
            scope.launch {
                // Blocks this coroutine's thread until the operation finishes. An exception thrown
                // inside the operation surfaces here wrapped in an ExecutionException.
                val error = future.get()
                // The completion is invoked only when it is non-null. With a null callback the
                // operation still runs, but its result is dropped.
                completion?.invoke(error!!)
            }
        }

        fun printPdf(params: PdfPrintParametersTypeB, completion: ((PrintError) -> Unit)?) {
            val operation = PdfPrintOperationTypeB(params)
            val future : Future<PrintError> = sdkOperationExecuter.submit(operation)
            scope.launch {
                val error = future.get()
                completion?.invoke(error!!)
            }
        }

        fun sendCommand(params: SendCommandParametersTypeB, completion: ((PrintError) -> Unit)?) {
            val operation = SendCommandOperationTypeB(params)
            val future : Future<PrintError> = sdkOperationExecuter.submit(operation)
            scope.launch {
                val error = future.get()
                completion?.invoke(error!!)
            }
        }

        fun sendFile(params: SendFileParametersTypeB, completion: ((PrintError) -> Unit)?) {
            val operation = SendFileOperationTypeB(params)
            val future : Future<PrintError> = sdkOperationExecuter.submit(operation)
            scope.launch {
                val error = future.get()
                completion?.invoke(error!!)
            }
        }

        fun setup(params: SetupParametersTypeB, completion: ((PrintError) -> Unit)?) {
            val operation = SetupOperationTypeB(params)
            val future : Future<PrintError> = sdkOperationExecuter.submit(operation)
            scope.launch {
                val error = future.get()
                completion?.invoke(error!!)
            }
        }

        /**
         * Unlike the other methods, this callback also receives the operation's errorCode string
         * alongside the PrintError.
         */
        fun fetchPrinterStatus(params: ConnectPrinterParameters, completion: ((PrintError, String?) -> Unit)?) {
            val operation = FetchPrinterStatusOperationTypeB(params)
            val future : Future<PrintError> = sdkOperationExecuter.submit(operation)
            scope.launch {
                val error = future.get()
                // errorCode is read only after future.get() returns, so the operation has finished
                // running before its value is passed on.
                completion?.invoke(error!!, operation.errorCode)
            }
        }
    }
}
