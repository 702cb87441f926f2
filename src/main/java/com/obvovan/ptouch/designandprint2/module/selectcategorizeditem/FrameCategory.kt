/*
 * Enumerates the frame categories, each pairing a string resource for its display name with the
 * text key used to look it up.
 */
package com.obvovan.ptouch.designandprint2.module.selectcategorizeditem

import com.obvovan.ptouch.designandprint2.R

enum class FrameCategory(val nameResId: Int, val key: String) {
    Simple1(R.string.frame_category_simple_1, "Simple 1"),
    Simple2(R.string.frame_category_simple_2, "Simple 2"),
    Simple3(R.string.frame_category_simple_3, "Simple 3"),
    Simple4(R.string.frame_category_simple_4, "Simple 4"),
    Decoration1(R.string.frame_category_decoration, "Decorative1"),
    Decoration2(R.string.frame_category_decoration_2, "Decorative2"),
    Decoration3(R.string.frame_category_decoration_3, "Decorative3"),
    Decoration4(R.string.frame_category_decoration_4, "Decorative4"),
    Decoration5(R.string.frame_category_decoration_5, "Decorative5"),
    Decoration6(R.string.frame_category_decoration_6, "Decorative6"),
    Decoration7(R.string.frame_category_decoration_7, "Decorative7"),
    ContinuousFrame(R.string.frame_category_continuous, "ContinuousFrame");


    companion object {
        /**
         * Scans every constant and compares keys exactly and case-sensitively, so "Decorative1"
         * gives Decoration1 while "Decoration1" or "simple 1" gives null.
         */
        fun valueOfKey(key: String): FrameCategory? = values().firstOrNull { key == it.key }
    }
}
