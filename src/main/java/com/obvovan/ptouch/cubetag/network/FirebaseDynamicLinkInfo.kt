/*
 * Describes the long link, the domain to shorten it under, and its navigation settings.
 */
package com.obvovan.ptouch.cubetag.network

data class FirebaseDynamicLinkInfo(
    val dynamicLinkDomain: String,
    val link: String,
    val navigationInfo: FirebaseDynamicLinkNavigationInfo
)
