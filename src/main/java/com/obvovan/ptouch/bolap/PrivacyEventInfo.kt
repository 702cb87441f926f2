/*
 * Wraps one privacy log type as a single-entry string map, built anew by each toLog call.
 */
package com.obvovan.ptouch.bolap

data class PrivacyEventInfo(
    val logType: String,
) {
    fun toLog(): MutableMap<String, String> {
        return mutableMapOf(
            bfPrivacyLogTypeKey to logType,
        )
    }

    companion object {
        private const val bfPrivacyLogTypeKey = "privacy.concent"
    }
}
