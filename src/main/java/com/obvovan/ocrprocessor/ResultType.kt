/*
 * Callback outcome: the recognised text on success, or a bare Failure.
 */
package com.obvovan.ocrprocessor

sealed class ResultType {
    data class Success(val resultText: String) : ResultType()
    object Failure : ResultType()
}
