/*
 * Pairs an Int text identifier with an optional image identifier.
 */
package com.obvovan.ptouch.designandprint2.module.slideup

data class PropertyButtonInfo(
    val textID: Int,
    val imageID: Int?
)
