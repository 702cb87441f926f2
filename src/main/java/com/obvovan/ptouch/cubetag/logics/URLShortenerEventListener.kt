/*
 * Receives a shortener's result: the original and short URL pair, or a failure.
 */
package com.obvovan.ptouch.cubetag.logics

interface URLShortenerEventListener {

    fun onSuccess(originalURL: String, shortURL: String)

    fun onError()
}
