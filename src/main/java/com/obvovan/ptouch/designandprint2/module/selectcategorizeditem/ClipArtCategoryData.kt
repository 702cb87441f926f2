/*
 * Gson-mapped clip-art category: JSON "image" fills the image file name and "value" fills the item
 * list.
 */
package com.obvovan.ptouch.designandprint2.module.selectcategorizeditem

import com.google.gson.annotations.SerializedName

data class ClipArtCategoryData(
    val categoryId: Int,
    @SerializedName("image")
    val imageResourceFileName: String,
    @SerializedName("value")
    val clipartItemList: List<ClipArtItemData>
)
