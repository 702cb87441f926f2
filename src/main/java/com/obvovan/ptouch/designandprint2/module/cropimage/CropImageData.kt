/*
 * Holds a bitmap, whether it is being trimmed, and its crop rectangle.
 */
package com.obvovan.ptouch.designandprint2.module.cropimage

import android.graphics.Bitmap
import android.graphics.Rect

data class CropImageData(
    val image: Bitmap,
    val isTrimming: Boolean,
    val cropRect: Rect

)
