/*
 * Exposes app settings kept in an Lbx document's comment data as typed extension properties. Each
 * property pairs a private key with getCommentValue or setCommentValue. Enums are converted
 * through their value field and a companion lookup, and a default is used when the lookup gives
 * null. Two properties read objects from the sheet's object manager instead, and objectDirection
 * also rewrites the objects' orientation.
 */
package com.obvovan.ptouch.designandprint2.extension

import com.obvovan.ptouch.designandprint2.model.EditMode
import com.obvovan.ptouch.designandprint2.model.LabelDirection
import com.obvovan.ptouch.designandprint2.model.LbxOpenType
import com.obvovan.ptouch.designandprint2.model.TemplateInfo
import com.obvovan.ptouch.designandprint2.model.labelsetting.MediaType
import com.obvovan.ptouch.designandprint2.model.labelsetting.ObjectAlignment
import com.obvovan.ptouch.designandprint2.model.labelsetting.PrinterModel
import com.obvovan.ptouch.lbxwrapper.Frame
import com.obvovan.ptouch.lbxwrapper.Image
import com.obvovan.ptouch.lbxwrapper.Lbx
import com.obvovan.ptouch.lbxwrapper.LbxObject
import org.json.JSONArray

//region Custom value in LBX file
private const val objectOrientationKey = "objectOrientationKey"
/**
 * When the stored value is absent or the lookup returns null, this reads as Horizontal.
 */
var Lbx.labelDirection: LabelDirection
    get() = getCommentEnumValue(objectOrientationKey, LabelDirection.Companion::getLabelDirectionFromValue)
        ?: LabelDirection.Horizontal
    set(value) = setCommentEnumValue(objectOrientationKey, value, LabelDirection::value)

var Lbx.objectDirection: LabelDirection
    get() = labelDirection
    set(value) {
        labelDirection = value
        // Frame and Image objects keep their angle, while every other object in allObjectList is
        // turned to the new direction.
        sheet.objectManager.allObjectList.filter { it !is Frame && it !is Image }.forEach {
            it.orientation = value
        }
    }
private const val objectAlignmentKey = "objectAlignmentKey"
var Lbx.objectAlignment: ObjectAlignment
    get() = getCommentEnumValue(objectAlignmentKey, ObjectAlignment.Companion::getObjectAlignmentFromValue)
        ?: ObjectAlignment.Left
    set(value) = setCommentEnumValue(objectAlignmentKey, value, ObjectAlignment::value)

private const val mediaTypeKey = "mediaTypeKey"
var Lbx.mediaType: MediaType?
    get() = getCommentEnumValue(mediaTypeKey, MediaType.Companion::valueFromMediaId)
    set(value) {
        // Assigning null is ignored, so a stored media type cannot be cleared through this
        // property.
        if (value != null) setCommentEnumValue(mediaTypeKey, value, MediaType::value)
    }

private const val editModeKey = "editModeKey"
var Lbx.editMode: EditMode?
    get() = getCommentEnumValue(editModeKey, EditMode.Companion::valueFromId)
    set(value) {
        // Null is ignored here as well.
        if (value != null) setCommentEnumValue(editModeKey, value, EditMode::value)
    }

private const val templateContentDisplayNameKey = "templateContentDisplayNameKey"
/**
 * The getter never yields null: with no stored name it builds a TemplateInfo with an empty display
 * name.
 */
var Lbx.templateInfo: TemplateInfo?
    get() = TemplateInfo(getCommentValue(templateContentDisplayNameKey) as String? ?: "")
    set(value) {
        if(value != null) setCommentValue(templateContentDisplayNameKey, value.contentDisplayName)
    }
/**
 * The value is stored as an Int, so the fraction is dropped: setting 2.7 stores 2, which reads
 * back as 2.0. Null writes nothing.
 */
var Lbx.objectMargin: Float?
    get() = (getCommentValue(objectMarginKey) as Int?)?.toFloat()
    set(value) {
        if(value != null) setCommentValue(objectMarginKey, value.toInt())
    }
private const val objectMarginKey = "objectMarginKey"
private const val restrictSpecificModelKey = "restrictSpecificModelKey"
/**
 * Read-only. Each string in the stored JSON array is mapped with PrinterModel.getPrinterModel, and
 * any exception while reading or mapping gives an empty list.
 */
val Lbx.printerRestrictionList: ArrayList<PrinterModel>
    get() = runCatching {
        (getCommentValue(restrictSpecificModelKey) as JSONArray? ?: JSONArray()).run {
            arrayListOf<PrinterModel>().apply {
                for (i in 0 until length()) {
                    add(PrinterModel.getPrinterModel(getString(i)))
                }
            }
        }
    }.getOrNull() ?: arrayListOf()

private const val enableForkKey = "enable_fork"
/**
 * An absent value reads as true.
 */
var Lbx.enableFork: Boolean
    get() = getCommentValue(enableForkKey) as Boolean? ?: true
    set(value) = setCommentValue(enableForkKey, value)

/**
 * This uses objectList rather than allObjectList. Objects without a contents ID are skipped, and
 * repeated IDs appear once, in first-seen order.
 */
val Lbx.contentsIdList: List<Int>
    get() = sheet.objectManager.objectList.mapNotNull(LbxObject::contentsID).distinct()

private const val originEditSourceKey = "origin_edit_source"
var Lbx.originOpenType: LbxOpenType?
    get() = (getCommentValue(originEditSourceKey) as String?)?.let { LbxOpenType.valueFrom(it) }
    set(value) {
        // Null is stored as an empty string rather than removing the key.
        setCommentValue(originEditSourceKey, value?.name ?: "")
    }

//endregion
