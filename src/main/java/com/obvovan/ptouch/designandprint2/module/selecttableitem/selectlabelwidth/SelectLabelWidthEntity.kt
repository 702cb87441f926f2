/*
 * Pairs one label width with whether it is the current selection.
 */
package com.obvovan.ptouch.designandprint2.module.selecttableitem.selectlabelwidth

import com.obvovan.ptouch.designandprint2.model.labelsetting.LabelWidth

data class SelectLabelWidthEntity(val labelWidth: LabelWidth, val isSelected: Boolean)
