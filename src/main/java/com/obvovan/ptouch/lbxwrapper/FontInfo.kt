/*
 * An immutable value holder for one font's family name, file path and PostScript name.
 */
package com.obvovan.ptouch.lbxwrapper

data class FontInfo(
    val localizedFamilyName: String,
    val fontFilePath: String,
    val postScriptName: String,
)
