/*
 * Outcome of a translation: the translated text, or a failure.
 */
package com.obvovan.translateprocessor

sealed class ResultType {
    data class Success(val resultText: String) : ResultType()
    object Failure : ResultType()
}
