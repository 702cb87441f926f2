/*
 * Holds one clip-art item, identified only by its string index.
 */
package com.obvovan.ptouch.designandprint2.module.selectcategorizeditem

data class ClipArtItemData(
    val index: String
)
