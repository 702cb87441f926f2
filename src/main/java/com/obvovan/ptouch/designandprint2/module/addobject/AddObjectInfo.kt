package com.obvovan.ptouch.designandprint2.module.addobject

import com.obvovan.ptouch.designandprint2.model.labelsetting.LabelObject

/**
 * One row of the add list: the object type, whether one more may be added, and whether it has new
 * items to show the badge.
 */
internal data class AddObjectInfo(
    val type: LabelObject,
    val isEnabled: Boolean,
    val hasNewItem: Boolean
)
