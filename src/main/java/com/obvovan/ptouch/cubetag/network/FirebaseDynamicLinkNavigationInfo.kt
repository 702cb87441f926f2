/*
 * Navigation settings for a shortened link, where forced redirect stays off unless set to true.
 */
package com.obvovan.ptouch.cubetag.network

data class FirebaseDynamicLinkNavigationInfo (
    val enableForcedRedirect: Boolean = false
)
