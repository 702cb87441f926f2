package com.obvovan.ptouch.designandprint2.module.editlabel

import android.graphics.Rect

import com.obvovan.ptouch.designandprint2.model.labelsetting.LabelObject

/*
    isSelected      :  bool
    isSelectable    :  bool
    type            :  object type
    frame           :  原点含むフレーム情報
    frameInsideRect :  がゾーン枠の場合は枠内情報
 */
data class EditLabelEntity(
    val frame: Rect,
    val type: LabelObject,
    val isSelected: Boolean,
    val frameInsideRect: Rect?,
    val isSelectable: Boolean
)
