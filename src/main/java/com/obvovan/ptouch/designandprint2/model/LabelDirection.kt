/*
 * Enumerates the two label writing directions. Each pairs a stored integer value, a rotation
 * angle, an edit-bar string and drawable, and whether text runs vertically. The companion maps a
 * stored integer back to its direction.
 */
package com.obvovan.ptouch.designandprint2.model

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.obvovan.ptouch.designandprint2.R
import com.obvovan.ptouch.lbxwrapper.Angle

enum class LabelDirection(
    val value: Int,
    val angle: Angle,
    private val textID: Int,
    private val imageID: Int,
    val textIsVertical: Boolean,
) {
    Vertical(
        0,
        Angle.ANGLE_270,
        R.string.vertical,
        R.drawable.format_writing_vertical,
        true,
    ),
    Horizontal(
        1,
        Angle.ANGLE_0,
        R.string.horizontal,
        R.drawable.format_writing_horizontal,
        false,
    );

    fun getEditBarString(resources: Resources): String {
        return resources.getString(this.textID)
    }

    fun getEditBarImage(resources: Resources): Bitmap {
        return BitmapFactory.decodeResource(resources, this.imageID)
    }

    companion object {
        fun getLabelDirectionFromValue(value: Int): LabelDirection {
            for (direction in values()) {
                if (direction.value == value) return direction
            }
            // Unknown values, such as 5, fall back to Horizontal instead of failing.
            return Horizontal
        }
    }
}
