/*
 * Adds two lbx file queries: the label width derived from the thumbnail's height, and whether the
 * label holds a barcode, which loads the whole label and scans every object.
 */
@file:JvmName("SavedFilesInteractorKt")

package com.obvovan.ptouch.designandprint2.module.listlbxfiles.savedfiles

import com.obvovan.ptouch.designandprint2.model.labelsetting.LabelWidth
import com.obvovan.ptouch.lbxfinder.LbxFile
import com.obvovan.ptouch.lbxwrapper.ObjectType

val LbxFile.labelWidth: LabelWidth
    get() {
        return LabelWidth.labelWidthFromThumbnail((getThumbnailSize()).height.toFloat())
    }

fun LbxFile.hasBarcode(): Boolean {
    return this.loadLbx().sheet.objectManager.allObjectList.any {
        it.objectType == ObjectType.BARCODE
    }
}
