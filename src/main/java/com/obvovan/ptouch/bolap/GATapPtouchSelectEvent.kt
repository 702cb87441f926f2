/*
 * Wraps a tap count as a one-entry log map, with its decimal string stored under
 * ga.printerSelect.tap.
 */
package com.obvovan.ptouch.bolap

data class GATapPtouchSelectEvent(
    val count: Int,
) {
    fun toLog(): MutableMap<String, String> {
        return mutableMapOf(
            bfGaTapPrinterSelectKey to count.toString(),
        )
    }

    companion object {
        const val bfGaTapPrinterSelectKey = "ga.printerSelect.tap"
    }
}
