/*
 * Top-level JSON body for a shortLinks request, pairing the link details with the suffix option.
 */
package com.obvovan.ptouch.cubetag.network

data class FirebaseDynamicLinkBodyRequest(
    val dynamicLinkInfo: FirebaseDynamicLinkInfo,
    val suffix: FirebaseDynamicLinkSuffix
)
