/*
 * Gson-mapped frame category: JSON "image" and "value" fill the image file name and item list,
 * plus a continuous-frame flag.
 */
package com.obvovan.ptouch.designandprint2.module.selectcategorizeditem

import com.google.gson.annotations.SerializedName

data class FrameCategoryData(
    val name: String,
    @SerializedName("image")
    val imageResourceFileName: String,
    @SerializedName("isContinuousFrame")
    val isContinuousFrame: Boolean,
    @SerializedName("value")
    val frameItemList: List<FrameItemData>
)
