/*
 * Holds the suffix option string sent with each shortLinks request.
 */
package com.obvovan.ptouch.cubetag.network

data class FirebaseDynamicLinkSuffix(
    val option: String
)
