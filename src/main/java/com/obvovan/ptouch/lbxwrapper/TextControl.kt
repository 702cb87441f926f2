/*
 * Maps the two frame behaviours to core values.
 */
package com.obvovan.ptouch.lbxwrapper

import com.obvovan.pns.lbxcore.TextProperties

/**
 * AUTOLEN lets the frame follow the text; FIXEDFRAME keeps the frame and fits the text into it.
 */
enum class TextControl(internal val coreValue: TextProperties.TextControl) {
    AUTOLEN(TextProperties.TextControl.AUTOLEN),
    FIXEDFRAME(TextProperties.TextControl.FIXEDFRAME);

    companion object {
        /**
         * first throws NoSuchElementException for a core value that no entry carries.
         */
        fun valueOf(coreValue: TextProperties.TextControl) = values().first { it.coreValue == coreValue }
    }
}
