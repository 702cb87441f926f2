/*
 * Describes the object kinds a label can hold, each tied to a core lbx ObjectType, a per-kind add
 * limit and optional string and drawable resources. valueFromObject maps a parsed LbxObject back
 * to a kind, and getAddableList filters the kinds that can be added. hasNewItem checks app
 * preferences and saved contents for items flagged new. DOWNLOAD_IMAGE and IMAGE share
 * ObjectType.IMAGE and are told apart only by whether the Image has a contents ID.
 */
package com.obvovan.ptouch.designandprint2.model.labelsetting

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.obvovan.ptouch.designandprint2.R
import com.obvovan.ptouch.designandprint2.extension.contentsID
import com.obvovan.ptouch.designandprint2.model.AppPreferences
import com.obvovan.ptouch.designandprint2.model.ContentsListDataInterface
import com.obvovan.ptouch.designandprint2.model.SavedContentsType
import com.obvovan.ptouch.designandprint2.oldstructure.logics.BrPrintLabelApp
import com.obvovan.ptouch.lbxwrapper.Barcode
import com.obvovan.ptouch.lbxwrapper.Image
import com.obvovan.ptouch.lbxwrapper.LbxObject
import com.obvovan.ptouch.lbxwrapper.ObjectType

enum class LabelObject(
        val coreType: ObjectType,
        val addMaxCount: Int,
        @StringRes val nameResId: Int?,
        @StringRes val descResId: Int?,
        @DrawableRes val imageResId: Int?
) {
    TEXT(ObjectType.TEXT, 5, R.string.edit_add_item_text, R.string.text_insert_number, R.drawable.addobject_text),
    CLIPART(ObjectType.CLIPART, 10, R.string.edit_add_item_symbol, R.string.symbol_insert_number, R.drawable.addobject_symbol),
    DOWNLOAD_IMAGE(ObjectType.IMAGE, 10, R.string.edit_add_item_point_contents_image, R.string.point_contents_insert_number, R.drawable.addobject_pointcontents),
    IMAGE(ObjectType.IMAGE, 2, R.string.edit_add_item_image, R.string.image_insert_number, R.drawable.addobject_image),
    FRAME(ObjectType.FRAME, 0, null, null, null),
    QRCODE(ObjectType.BARCODE, 0, null, null, null),
    DATETIME(ObjectType.DATETIME, 0, null, null, null)
    ;

    companion object {
        /** LBXオブジェクトからLabelObjectを取得する */
        fun valueFromObject(obj: LbxObject?): LabelObject? {
            // Entries are checked in declaration order. A null obj matches nothing and yields
            // null, because every coreType is non-null.
            for (value in LabelObject.values()) {
                // A Barcode maps to QRCODE only when its protocol is QR code; any other barcode
                // finds no entry and returns null.
                if (value == QRCODE && obj is Barcode) {
                    if (value.coreType != obj.objectType || obj.protocol != Barcode.CodeProtocol.QR_CODE) {
                        continue
                    } else {
                        return value
                    }
                }

                if (value.coreType == ObjectType.IMAGE && obj is Image) {
                    val hasContents = obj.contentsID != null
                    // An Image with a contents ID becomes DOWNLOAD_IMAGE, and one without becomes
                    // IMAGE.
                    if (value == IMAGE && !hasContents || value == DOWNLOAD_IMAGE && hasContents) {
                        return value
                    } else {
                        continue
                    }
                }

                if (value.coreType != obj?.objectType) {
                    continue
                } else {
                    return value
                }
            }

            return null
        }

        /** 現在追加可能なオブジェクト一覧 */
        fun getAddableList(): List<LabelObject> {
            val all = values()
            // DOWNLOAD_IMAGE depends on the app's connected state rather than its limit. Of the
            // rest, only TEXT, CLIPART and IMAGE have a positive addMaxCount.
            return all.filter { obj ->
                if (obj == DOWNLOAD_IMAGE) BrPrintLabelApp.getInstance().availableConnected() else obj.addMaxCount > 0
            }
        }

        /** 対応しているオブジェクトタイプ */
        var supportObjectTypeList = LabelObject.values().map { obj -> obj.coreType }
    }

    /** NEWアイテムがあるか */
    val hasNewItem: Boolean get() = when (this) {
        TEXT -> AppPreferences.Connected.Assets.FontList.value.any { it.isNew }

        DOWNLOAD_IMAGE -> {
            // Gathers the available list of every image-based saved contents type, treating a null
            // list as empty.
            val i = SavedContentsType.values()
                .filter { it.baseType == SavedContentsType.BaseType.IMAGE }
                .flatMap { it.getAvailableList<ContentsListDataInterface>() ?: emptyList() }

            i.any { it.isNew }
        }
        CLIPART -> false
        IMAGE -> false

        FRAME -> false
        QRCODE -> false
        DATETIME -> false
    }
}
