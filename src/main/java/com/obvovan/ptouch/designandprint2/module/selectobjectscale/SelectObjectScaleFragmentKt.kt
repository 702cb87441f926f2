/*
 * Sets the slider's percent bounds and picks the small-end and large-end icons for each scalable
 * object kind, for use by the fragment.
 */
@file:JvmName("SelectObjectScaleFragmentKt")

package com.obvovan.ptouch.designandprint2.module.selectobjectscale

import android.content.res.Resources
import android.graphics.drawable.Drawable
import androidx.core.content.res.ResourcesCompat
import com.obvovan.ptouch.designandprint2.R

/**
 * Lowest selectable scale, in percent, which is progress 0 on the slider.
 */
internal const val ScaleMin = 10

/**
 * Highest percent, so the slider spans 100 - 10 = 90 steps.
 */
internal const val ScaleMax = 100

/**
 * Returns the icon drawn at the small end of the slider. Images and clipart each use their own
 * drawable.
 */
internal fun ObjectScaleData.ScalingObjectType.minScaleImage(resources: Resources): Drawable? {
    return when (this) {
        ObjectScaleData.ScalingObjectType.Image -> ResourcesCompat.getDrawable(
            resources,
            R.drawable.image_size_min,
            null
        )
        ObjectScaleData.ScalingObjectType.Clipart -> ResourcesCompat.getDrawable(
            resources,
            R.drawable.symbol_size_1,
            null
        )
    }
}

/**
 * Same as minScaleImage, but for the large end of the slider.
 */
internal fun ObjectScaleData.ScalingObjectType.maxScaleImage(resources: Resources): Drawable? {
    return when (this) {
        ObjectScaleData.ScalingObjectType.Image -> ResourcesCompat.getDrawable(
            resources,
            R.drawable.image_size_max,
            null
        )
        ObjectScaleData.ScalingObjectType.Clipart -> ResourcesCompat.getDrawable(
            resources,
            R.drawable.symbol_size_100,
            null
        )
    }
}
