/*
 * Reply from shortLinks, holding the shortened link and a preview link for it.
 */
package com.obvovan.ptouch.cubetag.network

data class FirebaseDynamicLinkResponse(
    val shortLink: String,
    val previewLink: String
)
