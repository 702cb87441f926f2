/*
 * Holds the translations list from the response's data object.
 */
package com.obvovan.translateprocessor.serviceprovider

data class TranslationResponseData (val translations: List<TranslationResponseItem>)
