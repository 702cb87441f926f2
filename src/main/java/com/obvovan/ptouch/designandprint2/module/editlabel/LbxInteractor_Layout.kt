/*
 * Extension functions on LbxInteractor that lay out label objects and rescale them when the label
 * size changes. saveLayoutInfo stores the print area size, each object's rect as fractions of that
 * area, and each QR code's cell size inside the lbx. adjustObjectSize later reads those values
 * back and rebuilds every object's rect for the current print rect, taking the auto-length or
 * fixed-length path from document.isAutoLength. saveLayoutInfo must have run first; otherwise
 * adjustObjectSize returns without changing anything. layoutObjects corrects the label appearance
 * before it runs automatic layout.
 */
package com.obvovan.ptouch.designandprint2.module.editlabel

import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.util.SizeF
import com.obvovan.ptouch.designandprint2.extension.editMode
import com.obvovan.ptouch.designandprint2.oldstructure.entities.LabelAppearance
import com.obvovan.ptouch.lbxwrapper.Barcode
import com.obvovan.ptouch.lbxwrapper.ClipArt
import com.obvovan.ptouch.lbxwrapper.Image
import com.obvovan.ptouch.lbxwrapper.LbxObject
import com.obvovan.ptouch.lbxwrapper.Symbol

fun LbxInteractor.layoutObjects() {
    preLayoutCheckAndFixLabelStyle()
    // editMode may be null, and only an explicit true runs automatic layout, which uses the
    // document's alignment and margin.
    if (document.lbx.editMode?.enableAutoLayout == true) {
        document.lbx.sheet.layoutManager.layoutObjectsAutomatically(document.objectAlignment.coreLayoutAlign, document.objectMargin)
    }
}

private fun LbxInteractor.preLayoutCheckAndFixLabelStyle() {
    adaptLabelAppearanceIfNeeded()
}

private fun LbxInteractor.adaptLabelAppearanceIfNeeded() {
    // The appearance is kept when it is in the list allowed for the label width and printer;
    // otherwise it is reset to the printer's default color and a warning goes to the presenter, if
    // one is present.
    if (LabelAppearance.getLabelListFromWidthAndRegion(document.labelWidth, document.printer).contains(document.labelAppearance)) {
        return
    }
    document.labelAppearance = document.printer.defaultLabelColor
    presenter?.get()?.lbxWarningDidHappen(EditLabelWarningType.LabelAppearanceForcedChange)
}

fun LbxInteractor.saveLayoutInfo(force: Boolean = false) {
    // Originalが設定されている場合、再度設定することで値が変わってしまうため、設定しない
    if (force.not() && getOriginalLabelSize(document.lbx) != null) {
        return
    }

    document.lbx.also { lbx ->
        val printRect = lbx.sheet.paper.printRect
        setOriginalLabelSize(lbx, SizeF(printRect.width(), printRect.height()))

        lbx.sheet.objectManager.objectList.forEach { obj ->
            val rect = Rect(obj.objRect).apply {
                // 内部矩形を使うように
                offset(-lbx.sheet.paper.margin.x.toInt(), -lbx.sheet.paper.margin.y.toInt())
            }
            // Worked example: a print rect of 200x100 and an inner rect of (20,10,120,60) are
            // stored as (0.1,0.1,0.6,0.6).
            setOriginalObjectLayout(obj, RectF(rect.left / printRect.width(), rect.top / printRect.height(), rect.right / printRect.width(), rect.bottom / printRect.height()))
            // Only QR codes store a cell size, so getOriginalCellSize returns null for any other
            // barcode.
            if (obj is Barcode && obj.protocol == Barcode.CodeProtocol.QR_CODE) {
                setOriginalCellSize(obj, obj.qrCode.cellSize)
            }
        }
    }
}

/**
 * ラベルの幅・厚みを変えてもオブジェクトが調整されないため、
 * ユーザーが編集したラベルの幅を意識しながらオブジェクトの大きさを再設定します。
 */
fun LbxInteractor.adjustObjectSize() {
    // オリジナルのLbxで設定しているオブジェクトのバランスを、いま設定されているラベルサイズに
    // 合わせて調整する

    val lbx = document.lbx

    // If no original size was saved, nothing is adjusted.
    val originalLabelSize = getOriginalLabelSize(lbx) ?: return
    val newLabelMargin = lbx.sheet.paper.margin
    val newLabelSize = lbx.sheet.paper.printRect
    // Worked example: an original size of 200x100 and a new size of 300x100 give a ratio of (1.5,
    // 1.0).
    val newLabelRatio = SizeF(
        newLabelSize.width() / originalLabelSize.width,
        newLabelSize.height() / originalLabelSize.height
    )

    lbx.sheet.objectManager.objectList.forEach { obj ->
        val originalObjectRatioRect = getOriginalObjectLayout(obj) ?: return@forEach
        if (document.isAutoLength) {
            updateObjectSizeForAutoLength(obj, originalObjectRatioRect, originalLabelSize, newLabelMargin, newLabelRatio)
            document.isAutoLength = true
        } else {
            updateObjectSizeForFixedLength(obj, originalObjectRatioRect, newLabelMargin, newLabelSize, newLabelRatio)
        }
    }
}

/**
 * Both axes are scaled by the height ratio only, so the object keeps its shape and its position
 * follows the label height. For example, a width fraction of 0.5, an original width of 200 and a
 * height ratio of 0.5 give a width of 50.
 */
private fun LbxInteractor.updateObjectSizeForAutoLength(
    targetObject: LbxObject,
    originalObjectRatioRect: RectF,
    originalLabelSize: SizeF,
    newLabelMargin: PointF,
    newLabelRatio: SizeF
) {
    // ラベルの幅・厚みに比例した相対距離を算出する
    val objectSize = SizeF(originalObjectRatioRect.width() * originalLabelSize.width * newLabelRatio.height, originalObjectRatioRect.height() * originalLabelSize.height * newLabelRatio.height)
    val objectPosition = PointF(originalObjectRatioRect.left * originalLabelSize.width * newLabelRatio.height + newLabelMargin.x, originalObjectRatioRect.top * originalLabelSize.height * newLabelRatio.height + newLabelMargin.y)

    if (targetObject is Barcode) {
        // A barcode with no stored cell size, such as any non-QR barcode, returns here and keeps
        // its rect.
        val cellSize = getOriginalCellSize(targetObject) ?: return
        targetObject.qrCode.cellSize = cellSize
        // オブジェクトの現在の大きさを取得
        val objRect = targetObject.objRect
        // 相対距離 - バーコードの差 / 2 で、バーコードが中央に移動するようにする
        objectPosition.x = objectPosition.x + (objectSize.width - objRect.width()) / 2
        // objRect is read after the cell size is restored, and its size is kept. For example, a
        // 100-wide slot and a 60-wide barcode shift x by 20.
        objectPosition.y = objectPosition.y + (objectSize.height - objRect.height()) / 2
        val getRect = RectF(objectPosition.x, objectPosition.y, objectPosition.x + objRect.width(), objectPosition.y + objRect.height())
        // roundOut expands the rect to the smallest integer rect that encloses the float rect.
        targetObject.objRect = Rect().apply { getRect.roundOut(this) }
    } else {
        val getRect = RectF(objectPosition.x, objectPosition.y, objectPosition.x + objectSize.width, objectPosition.y + objectSize.height)
        val objRect = Rect().apply { getRect.roundOut(this) }
        targetObject.objRect = objRect
    }
}

/**
 * The width and height fractions scale independently by the current print rect, so objects that
 * don't keep their aspect ratio simply stretch.
 */
private fun LbxInteractor.updateObjectSizeForFixedLength(
    targetObject: LbxObject,
    originalRect: RectF,
    margin: PointF,
    labelSize: RectF,
    ratio: SizeF
) {
    val newRect = SizeF(
        (originalRect.width() * labelSize.width()),
        (originalRect.height() * labelSize.height())
    )
    var setRect = PointF(
        (originalRect.left * labelSize.width() + margin.x),
        (originalRect.top * labelSize.height() + margin.y)
    )
    // These object types keep their aspect ratio, and only the other types take the stretched
    // newRect.
    val isAspectRatioObject = targetObject is Symbol || targetObject is ClipArt || targetObject is Image || targetObject is Barcode
    val adjustedRect = if (isAspectRatioObject) {
        val cellSize = if (targetObject is Barcode) getOriginalCellSize(targetObject) else null
        if (cellSize == null) {
            // When the label got relatively wider, the width follows the height ratio instead. For
            // example, a ratio of (1.5, 1.0) turns a 150x50 slot into 100x50. Otherwise the height
            // is scaled by the width ratio divided by the height ratio, so a ratio of (0.5, 1.0)
            // turns 50x50 into 50x25.
            if (ratio.width >= 1) {
                SizeF(newRect.width / ratio.width * ratio.height, newRect.height)
            } else {
                SizeF(newRect.width, newRect.height * ratio.width / ratio.height)
            }
        } else {
            (targetObject as Barcode).qrCode.cellSize = cellSize
            // オブジェクトの現在の大きさを取得
            SizeF(targetObject.objRect.width().toFloat(), targetObject.objRect.height().toFloat())
        }
    } else {
        newRect
    }
    // The shrunk object is centred inside the slot that the stretched rect would have filled.
    if (isAspectRatioObject) {
        // 相対距離 - バーコードの差 / 2 で、バーコードが中央に移動するようにする
        setRect = PointF(setRect.x + (newRect.width - adjustedRect.width) / 2, setRect.y + (newRect.height - adjustedRect.height) / 2)
    }
    val getRect = RectF(setRect.x, setRect.y, setRect.x + adjustedRect.width, setRect.y + adjustedRect.height)
    val objRect = Rect().apply { getRect.roundOut(this) }
    targetObject.objRect = objRect
}
