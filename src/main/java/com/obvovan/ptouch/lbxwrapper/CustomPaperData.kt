/*
 * Immutable record of one custom paper for a named printer: id, sizes, printable area, length
 * limits, offsets and auto-length flag.
 */
package com.obvovan.ptouch.lbxwrapper

data class CustomPaperData(
    val printerName: String,
    val paperName: String,
    val paperId: Int,
    val width: Int,
    val length: Int,
    val printableWidth: Int,
    val printableLength: Int,
    val minLength: Int,
    val maxLength: Int,
    val offsetX: Int,
    val offsetY: Int,
    val isAutoLengthPaper: Boolean
)
