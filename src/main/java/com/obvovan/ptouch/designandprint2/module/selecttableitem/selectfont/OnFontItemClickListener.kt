/*
 * Receives taps from the font list: a chosen font or the how-to-add entry.
 */
package com.obvovan.ptouch.designandprint2.module.selecttableitem.selectfont

interface OnFontItemClickListener {
    fun onFontItemClick(font: SelectFontEntity)
    fun onHowToAddClick()
}
