/*
 * Pairs a PDF file path with the PrinterInfo to print it with.
 */
package com.obvovan.ptouch.lbxprinter.operation

import com.obvovan.ptouch.sdk.PrinterInfo

data class MultiPdfPrintInfo (
    var pdfPath: String,
    var printInfo: PrinterInfo
    )
