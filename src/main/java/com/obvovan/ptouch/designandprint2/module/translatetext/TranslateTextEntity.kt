/*
 * Holds the text to translate together with the grouped language lists for the picker.
 */
package com.obvovan.ptouch.designandprint2.module.translatetext

data class TranslateTextEntity(
    val targetText: String,
    val languageList: Map<LanguageCategory, List<TranslateLanguage>>
)
