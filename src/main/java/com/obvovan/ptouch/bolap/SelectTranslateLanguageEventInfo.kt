/*
 * Logs the chosen translation language as one map entry, passed through unchanged; its key is
 * public so callers can look it up.
 */
package com.obvovan.ptouch.bolap

data class SelectTranslateLanguageEventInfo(
    val language: String,
) {
    fun toLog(): MutableMap<String, String> {
        return mutableMapOf(
            bfDP2TranslationLanguageEventKey to language,
        )
    }

    companion object {
        const val bfDP2TranslationLanguageEventKey = "dp2.translation.language"
    }
}
