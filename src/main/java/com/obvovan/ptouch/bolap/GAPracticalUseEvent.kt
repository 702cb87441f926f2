/*
 * Turns a content id into a fresh one-entry mutable map, keyed by ga.practicalUse, that toLog
 * returns.
 */
package com.obvovan.ptouch.bolap

data class GAPracticalUseEvent(
    val contentId: String,
) {
    fun toLog(): MutableMap<String, String> {
        return mutableMapOf(
            bfGaPracticalUseKey to contentId,
        )
    }

    companion object {
        const val bfGaPracticalUseKey = "ga.practicalUse"
    }
}
