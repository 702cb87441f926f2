package com.obvovan.ptouch.lbxconverter.convertprocess.xml

import android.graphics.Bitmap
import android.util.Size
import kotlin.math.sqrt

internal val resizeImageSizeThreshold = Size(720, 720)

internal fun Bitmap.scale(referenceSize: Size): Bitmap {
    // Never enlarges: a bitmap at or under the reference pixel area is returned as is.
    if (getScale(referenceSize) >= 1.0f) {
        return this
    }

    return Bitmap.createScaledBitmap(
        this,
        (width * getScale(referenceSize)).toInt(),
        ((height * getScale(referenceSize))).toInt(),
        true
    )
}

/**
 * Factor that brings the pixel area to the reference area, e.g. 1440x1440 against 720x720 gives
 * rate 4 and factor 0.5.
 */
private fun Bitmap.getScale(referenceSize: Size): Float {
    val thresholdSize = height.toFloat() * width
    val referenceThreshold = referenceSize.run { height * width }
    val rate = thresholdSize / referenceThreshold
    // A zero-size bitmap gives rate 0 and stays unscaled.
    if (rate <= 0f) {
        return 1.0f
    }
    return 1.0f / sqrt(rate)
}
