/*
 * Holds a snapshot of an object's font settings for display: name, file path, size, style,
 * horizontal alignment, selection kind and auto-date flag.
 */
package com.obvovan.ptouch.designandprint2.module.selectfontproperty

import com.obvovan.ptouch.designandprint2.module.selectfontproperty.SelectFontPropertyContracts.SelectFontType
import com.obvovan.ptouch.lbxwrapper.TextHorizontalAlign

data class FontPropertyData(
    val fontName: String,
    val fontFilePath: String,
    val fontSize: Float,
    val style: DisplayFontStyle,
    val alignment: TextHorizontalAlign,
    val type: SelectFontType,
    val isAutoDate: Boolean)
