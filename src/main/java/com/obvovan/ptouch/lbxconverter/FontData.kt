/*
 * Swaps a font name for the family name when the name equals the UI name or the font file's base
 * name.
 */
package com.obvovan.ptouch.lbxconverter

import java.io.File

class FontData(private val file: File, private val uiName: String, private val familyName: String) {

    fun replace(name: String): String {
        return if (isHit(name)) familyName else name
    }

    fun isHit(name: String): Boolean {
        return when {
            name.isBlank() -> false
            name == uiName -> true
            name == file.nameWithoutExtension -> true
            else -> false
        }
    }

    fun isRegular(): Boolean {
        // True for any file name containing "_r" anywhere, not only as a suffix.
        return file.name.contains("_r")
    }
}
