/*
 * Lists the label settings offered by the edit bar. Each setting supplies a localized title read
 * from resources, plus whether its landscape entry is shown as an image or as text.
 */
package com.obvovan.ptouch.designandprint2.module.editbar

import android.content.res.Resources

import com.obvovan.ptouch.designandprint2.R

enum class LabelEditMenu(val landscapeShowType: LandscapeShowType) {
    Color(LandscapeShowType.Image) {
        override fun description(resources: Resources) = resources.getString(R.string.setting_item_color_title)
    },
    Length(LandscapeShowType.Text) {
        override fun description(resources: Resources) = resources.getString(R.string.setting_item_length_title)
    },
    RepeatLength(LandscapeShowType.Text) {
        override fun description(resources: Resources) = resources.getString(R.string.setting_item_text_length_title)
    },
    Frame(LandscapeShowType.Image) {
        override fun description(resources: Resources) = resources.getString(R.string.setting_item_frame_title)
    },
    Width(LandscapeShowType.Text) {
        override fun description(resources: Resources) = resources.getString(R.string.setting_item_width_title)
    },
    Direction(LandscapeShowType.Image) {
        override fun description(resources: Resources) = resources.getString(R.string.setting_item_write_direction_title)
    },
    Align(LandscapeShowType.Image) {
        override fun description(resources: Resources) = resources.getString(R.string.setting_item_alignment_title)
    }
    ;

    /**
     * Each constant overrides this; it needs Resources because the title is a string resource.
     */
    abstract fun description(resources: Resources): String

    enum class LandscapeShowType {
        Image, Text
    }
}
