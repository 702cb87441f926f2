/*
 * Gson target for the token response; only access_token is read.
 */
package com.obvovan.ocrprocessor.serviceprovider

data class TokenOcrResponse(
    val access_token: String,
    val expires_in: Int
)
