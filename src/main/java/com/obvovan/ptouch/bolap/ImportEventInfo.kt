/*
 * Wraps an import count as a one-entry log map, written in decimal under dp2.import.count.
 */
package com.obvovan.ptouch.bolap

data class ImportEventInfo(
    val count: Int,
) {
    fun toLog(): MutableMap<String, String> {
        return mutableMapOf(
            bfDP2ImportEventKey to count.toString(),
        )
    }

    companion object {
        const val bfDP2ImportEventKey = "dp2.import.count"
    }
}
