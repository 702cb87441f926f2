/*
 * Logs a translation count as a single entry in a new mutable map built on each toLog call.
 */
package com.obvovan.ptouch.bolap

data class TranslateTextEventInfo(
    val count: Int,
) {
    fun toLog(): MutableMap<String, String> {
        return mutableMapOf(
            bfDP2TranslationEventKey to count.toString(),
        )
    }

    companion object {
        const val bfDP2TranslationEventKey = "dp2.translation.count"
    }
}
