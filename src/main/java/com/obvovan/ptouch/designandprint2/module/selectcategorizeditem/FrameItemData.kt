/*
 * Identifies one frame by category id and frame index, both strings.
 */
package com.obvovan.ptouch.designandprint2.module.selectcategorizeditem

data class FrameItemData(
    val categoryId: String,
    val frameIndex: String
)
