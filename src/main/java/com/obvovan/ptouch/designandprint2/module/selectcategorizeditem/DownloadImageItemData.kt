package com.obvovan.ptouch.designandprint2.module.selectcategorizeditem

import com.obvovan.ptouch.designandprint2.model.SavedContentsType

/**
 * Example: fileName "12_a.png" gives index 12, while "a.png" or "x_1.png" give null.
 */
data class DownloadImageItemData(
    val type: SavedContentsType,
    val series: String, // series ID
    val contentsId: Int,
    val fileName: String,
    val isTitle: Boolean = false,
    val isIpContents: Boolean = false
) {
    // Numeric prefix of the file name before the first "_", or null if it is not a number
    val index: Int? = fileName.substringBefore("_").toIntOrNull()
}
