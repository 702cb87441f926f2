/*
 * Horizontal text alignments, each carrying its core TextHAlign value.
 */
package com.obvovan.ptouch.lbxwrapper

import com.obvovan.pns.lbxcore.TextProperties

enum class TextHorizontalAlign(internal val coreValue: TextProperties.TextHAlign) {
    LEFT(TextProperties.TextHAlign.LEFT),
    CENTER(TextProperties.TextHAlign.CENTER),
    RIGHT(TextProperties.TextHAlign.RIGHT),
    JUSTIFY(TextProperties.TextHAlign.JUSTIFY),
    EQUAL(TextProperties.TextHAlign.EQUAL);

    companion object {
        /**
         * Looks up the entry for a core value; a value that no entry carries throws
         * NoSuchElementException.
         */
        fun valueOf(coreValue: TextProperties.TextHAlign) = values().first { it.coreValue == coreValue }
    }
}
