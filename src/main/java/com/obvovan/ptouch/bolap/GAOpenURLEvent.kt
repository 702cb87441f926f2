/*
 * Wraps an opened URL as a one-entry mutable log map under the key ga.openURL.
 */
package com.obvovan.ptouch.bolap

data class GAOpenURLEvent(
    val url: String,
) {
    fun toLog(): MutableMap<String, String> {
        return mutableMapOf(
            bfGaOpenURLKey to url,
        )
    }

    companion object {
        const val bfGaOpenURLKey = "ga.openURL"
    }
}
