package com.obvovan.ptouch.designandprint2.module.editlabel

import com.obvovan.ptouch.designandprint2.model.labelsetting.LabelObject
import com.obvovan.ptouch.lbxwrapper.Barcode
import com.obvovan.ptouch.lbxwrapper.Frame
import com.obvovan.ptouch.lbxwrapper.LbxObject
import com.obvovan.ptouch.lbxwrapper.LinkState

/**
 * Frames, edit- or move-locked objects, link children and unsupported types are never selectable.
 */
internal fun LbxObject.isSelectable() = this !is Frame
        && !this.isEditLocked
        && !this.isMoveLocked
        && isSupported()
        && linkStatus != LinkState.Child

/**
 * A barcode is supported only if it maps to QRCODE; other objects need their type in the supported
 * list.
 */
private fun LbxObject.isSupported() : Boolean {
    val barcode = this as? Barcode ?: return objectType in LabelObject.supportObjectTypeList
    return  LabelObject.valueFromObject(barcode) == LabelObject.QRCODE
}
