/*
 * One font-size row: its size and whether it is currently chosen.
 */
package com.obvovan.ptouch.designandprint2.module.selecttableitem.selectfontsize

data class SelectFontSizeEntity(
        val fontSize: Int,
        val isSelected: Boolean
)
