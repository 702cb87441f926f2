package com.obvovan.ptouch.lbxwrapper

/**
 * Font settings that a label object allows to be read and changed.
 */
interface ModifiableFontPropertyInterface {
    var fontName: String

    var isBold: Boolean

    var isItalic: Boolean

    var fontSize: Float

    var blackWhiteReversal: Boolean

    var fontEffect: FontEffect
}
