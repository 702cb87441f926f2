/*
 * Logs a text-scan count as one entry, with the Int turned to decimal text by toString.
 */
package com.obvovan.ptouch.bolap

data class TextScanEventInfo(
    val count: Int,
) {
    fun toLog(): MutableMap<String, String> {
        return mutableMapOf(
            bfDP2OcrEventKey to count.toString(),
        )
    }

    companion object {
        const val bfDP2OcrEventKey = "dp2.ocr.count"
    }
}
