/*
 * Pairs the bold and italic flags displayed for an object's font.
 */
package com.obvovan.ptouch.designandprint2.module.selectfontproperty

data class DisplayFontStyle(val isBold: Boolean, val isItalic: Boolean)
