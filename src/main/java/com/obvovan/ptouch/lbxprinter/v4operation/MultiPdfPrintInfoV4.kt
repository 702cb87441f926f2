package com.obvovan.ptouch.lbxprinter.v4operation

/**
 * Structure for holding the PDF data information to be printed. (V4)
 * @property pdfPath path to print PDF data
 */
data class MultiPdfPrintInfoV4(
    var pdfPath: String
)
