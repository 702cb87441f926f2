/*
 * Holds one piece of recognized text as a mutable words string.
 */
package com.obvovan.ocrprocessor.serviceprovider

data class WordsResultBean(
    var words: String
)
