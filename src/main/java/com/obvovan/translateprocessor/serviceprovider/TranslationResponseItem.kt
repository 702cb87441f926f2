/*
 * One translation entry, with fields that Gson fills from the JSON keys of the same name.
 */
package com.obvovan.translateprocessor.serviceprovider

data class TranslationResponseItem (val translatedText: String, val detectedSourceLanguage: String)
