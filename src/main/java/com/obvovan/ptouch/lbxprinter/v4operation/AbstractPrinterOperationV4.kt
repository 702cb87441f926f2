package com.obvovan.ptouch.lbxprinter.v4operation

import com.obvovan.ptouch.lbxprinter.V4PrintError
import com.obvovan.sdk.lmprinter.Channel
import com.obvovan.sdk.lmprinter.PrinterDriver
import java.util.concurrent.Callable

/**
 * Subclasses implement only printerOperation; call() runs it through V4PrinterConnection.run for
 * this channel and returns its result.
 */
abstract class AbstractPrinterOperationV4(private val channel: Channel) : Callable<V4PrintError> {
    @Throws(InterruptedException::class)
    override fun call(): V4PrintError {
        return V4PrinterConnection.run(channel) { printerOperation(it) }
    }

    /**
     * The core function to do the JOB.
     *
     * @param driver Driver passed in by V4PrinterConnection.run()
     * @return Job result.
     */
    abstract fun printerOperation(driver: PrinterDriver): V4PrintError
}
