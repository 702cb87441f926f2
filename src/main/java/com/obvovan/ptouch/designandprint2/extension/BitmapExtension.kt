/*
 * Downscales a bitmap so its pixel area is at most the reference area, keeping the aspect ratio. A
 * bitmap that is already small enough is returned as the same instance.
 */
package com.obvovan.ptouch.designandprint2.extension

import android.graphics.Bitmap
import android.util.Size
import kotlin.math.sqrt

fun Bitmap.scale(referenceSize: Size): Bitmap {
    val scale = getScale(referenceSize)
    if ( scale >= 1.0f ) {
        return this
    }
    return Bitmap.createScaledBitmap(
        this,
        ( width * scale ).toInt(),
        ( height * scale ).toInt(),
        true
    )
}

private fun Bitmap.getScale(referenceSize: Size): Float {
    // For example, 2000x1000 against 1000x500 gives an area ratio of 4, so the scale is 1/sqrt(4)
    // = 0.5 and the output is 1000x500.
    val ratio = height.toFloat() * width / (referenceSize.height * referenceSize.width)
    return if (ratio <= 0.0f) {
        1.0f
    } else {
        1.0f / sqrt(ratio)
    }
}
