/*
 * Holds the createShortUrl reply, whose data may be null, so callers must check it.
 */
package com.obvovan.ptouch.cubetag.network

data class CModelShortUrlResponse(
    val data: String?,
)
