/*
 * Maps each label alignment to a stored integer, an edit-bar caption and icon from Android
 * resources, and the AutoLayoutAlign passed to the layout library. Stored integers come back
 * through getObjectAlignmentFromValue.
 */
package com.obvovan.ptouch.designandprint2.model.labelsetting

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.obvovan.ptouch.designandprint2.R
import com.obvovan.ptouch.lbxwrapper.AutoLayoutAlign

enum class ObjectAlignment(val value: Int, private val textID: Int, private val imageID: Int, val coreLayoutAlign: AutoLayoutAlign) {
    Left(0, R.string.label_alignment_left, R.drawable.format_alignment_left, AutoLayoutAlign.START),
    Center(1, R.string.label_alignment_center, R.drawable.format_alignment_center, AutoLayoutAlign.CENTER),
    Right(2, R.string.label_alignment_right, R.drawable.format_alignment_right, AutoLayoutAlign.END);

    companion object {
        fun getObjectAlignmentFromValue(value: Int): ObjectAlignment {
            // Any value with no matching entry, such as 5 or -1, falls back to Left.
            ObjectAlignment.values().forEach { if (it.value == value) return it }
            return Left
        }
    }

    fun getEditBarString(resources: Resources): String {
        return resources.getString(textID)
    }

    fun getEditBarImage(resources: Resources): Bitmap {
        // Decodes a new Bitmap on each call; nothing is cached here.
        return BitmapFactory.decodeResource(resources, imageID)
    }
}
