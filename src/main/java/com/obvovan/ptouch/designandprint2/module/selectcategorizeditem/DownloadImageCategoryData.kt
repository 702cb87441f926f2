/*
 * Groups downloadable image items under a category name for listing.
 */
package com.obvovan.ptouch.designandprint2.module.selectcategorizeditem

data class DownloadImageCategoryData(
    val categoryName: String,
    val contentList: List<DownloadImageItemData>
)
