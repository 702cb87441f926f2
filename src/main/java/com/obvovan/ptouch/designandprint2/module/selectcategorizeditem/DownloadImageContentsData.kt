/*
 * Groups downloadable image items under a contents name and series ID.
 */
package com.obvovan.ptouch.designandprint2.module.selectcategorizeditem

data class DownloadImageContentsData(
    val contentsName: String,
    val seriesID: String,
    val contentList: List<DownloadImageItemData>
)
