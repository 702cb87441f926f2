/*
 * One row of the color list, where isSelected marks the document's current label appearance.
 */
package com.obvovan.ptouch.designandprint2.module.selectcolor

import android.graphics.Bitmap

import com.obvovan.ptouch.designandprint2.oldstructure.entities.LabelAppearance

data class SelectColorEntity(
    val appearance: LabelAppearance,
    val displayImage: Bitmap,
    val displayColorName: String,
    val productNumberResId: Int,
    val isSelected: Boolean
)
