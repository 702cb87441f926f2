/*
 * Maps each tool to a drawable and a label string, both resolved against the Resources passed in.
 * Only Add shows the balloon tail; getTailArrowVisibility reports this and getOverallHeight adds
 * the tail to the height. All tools share one width and one button height taken from dimension
 * resources, so the layout can size every tool the same way except for the tail.
 */
package com.obvovan.ptouch.designandprint2.module.arrangeobject

import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.view.View

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.res.ResourcesCompat

import com.obvovan.ptouch.designandprint2.R

/**
 * The object tools around the label. Add sits above the label with a balloon tail; the others sit
 * in the row under it.
 */
enum class ArrangeObjectType(@DrawableRes private val imageResId: Int, @StringRes private val labelResId: Int) {
    Add(R.drawable.object_menu_add, R.string.object_add),
    Delete(R.drawable.object_menu_delete, R.string.object_delete),
    /**
     * The four move tools share one label and differ only in their icon.
     */
    ShiftLeft(R.drawable.object_menu_move_left, R.string.object_move),
    ShiftRight(R.drawable.object_menu_move_right, R.string.object_move),
    LayoutLeft(R.drawable.object_menu_move_legt_below, R.string.object_move),
    LayoutRight(R.drawable.object_menu_move_right_below, R.string.object_move),
    Swap(R.drawable.object_menu_move_vert, R.string.object_swap);

    fun getImage(resources: Resources): Drawable? = ResourcesCompat.getDrawable(resources, imageResId, null)

    fun getLabelText(resources: Resources): String = resources.getString(labelResId)

    fun getTailArrowVisibility(): Int = if (this == Add) View.VISIBLE else View.GONE

    /** Width of one tool in px. */
    fun getWidth(resources: Resources): Int = resources.getDimensionPixelSize(R.dimen.object_control_view_width)

    /** Height of the tool's button in px. */
    fun getHeight(resources: Resources): Int = resources.getDimensionPixelSize(R.dimen.edit_add_ic_size)

    /** Height of the whole tool in px: button, label and, for Add, the balloon tail. */
    fun getOverallHeight(resources: Resources): Int {
        val tailHeight = if (getTailArrowVisibility() == View.VISIBLE) {
            // The tail height is the drawable's intrinsic height. It is 0 when the drawable is
            // missing or reports -1 for having no intrinsic size.
            ResourcesCompat.getDrawable(resources, R.drawable.object_menu_add_balloon_tail, null)?.intrinsicHeight?.coerceAtLeast(0) ?: 0
        } else 0
        // For example, a 40 px button, a 20 px label and a 10 px tail give 70 px for Add, while
        // every other tool gives 60 px.
        return getHeight(resources) + resources.getDimensionPixelSize(R.dimen.edit_add_tv_height) + tailHeight
    }
}
