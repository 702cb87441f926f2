/*
 * Saves and reads back original layout data as strings, using the lbx's comment values and each
 * object's name values. The label size is written as "{w, h}" and object rects as "{{left, top},
 * {width, height}}" fractions, while the readers also accept SizeF.parseSizeF text and the older
 * Rect.flattenToString form scaled by RectMag. The QR cell size is stored through its coreId and
 * restored with valueFromId. A null value passed to setOriginalLabelSize is handed on to
 * setCommentValue, but the object-layout and cell-size setters ignore null.
 */
package com.obvovan.ptouch.designandprint2.module.editlabel

import android.graphics.Rect
import android.graphics.RectF
import android.util.SizeF
import com.obvovan.ptouch.lbxwrapper.Barcode
import com.obvovan.ptouch.lbxwrapper.Lbx
import com.obvovan.ptouch.lbxwrapper.LbxObject
import com.obvovan.ptouch.lbxwrapper.QRCodeProperties

/**
 * LbxのLbxObjectのオリジナルデータを設定・取得する(互換用)
 */
interface LbxObjectLayoutExtension {

    companion object {
        /**
         * Worked example: the old integer text "1000 500 6000 6000" reads as (0.1, 0.05, 0.6,
         * 0.6).
         */
        const val RectMag = 10000
        const val OriginalLabelLengthKey = "originalLabelLength"
        const val OriginalObjectLayoutKey = "originalObjectLayout"
        const val OriginalCellSizeKey = "originalCellSize"
    }

    fun setOriginalLabelSize(lbx: Lbx, value: SizeF?) {
        lbx.setCommentValue(OriginalLabelLengthKey, value?.toIOSCGSizeString())
    }

    fun getOriginalLabelSize(lbx: Lbx): SizeF? {
        val originalLabelLengthString = lbx.getCommentValue(OriginalLabelLengthKey) as String? ?: return null
        // If the value doesn't match the "{w, h}" form, SizeF.parseSizeF is tried, and runCatching
        // turns a parse failure into null.
        return originalLabelLengthString.parseIOSCGSizeToSizeF() ?: originalLabelLengthString.runCatching { SizeF.parseSizeF(this) }.getOrNull()
    }

    // iOSのCGSize.debugDescriptionと互換
    private fun SizeF.toIOSCGSizeString(): String {
        // For example, a size of 200x100 is written as "{200.0, 100.0}".
        return "{$width, $height}"
    }

    private fun String.parseIOSCGSizeToSizeF(): SizeF? {
        // The pattern accepts only unsigned digits with an optional fraction, so a signed or
        // exponent form does not match and returns null.
        val result = Regex("\\{(\\d+(\\.\\d+)?), (\\d+(\\.\\d+)?)\\}").matchEntire(this) ?: return null
        if (result.groups.size < 4) {
            return null
        }
        val width = result.groups[1]?.value ?: return null
        val height = result.groups[3]?.value ?: return null
        return SizeF(width.toFloat(), height.toFloat())
    }

    fun setOriginalObjectLayout(obj: LbxObject, value: RectF?) {
        value?.let {
            // The text holds width and height rather than right and bottom.
            obj.setObjectNameValue(OriginalObjectLayoutKey, it.rectfToString())
        }
    }

    fun getOriginalObjectLayout(obj: LbxObject): RectF? {
        val valueString = obj.getObjectNameValue(OriginalObjectLayoutKey) as String? ?: return null
        // A value that doesn't match the "{{x, y}, {w, h}}" form is read as the older integer
        // format.
        return valueString.parseIOSCGRectToRectF() ?: valueString.stringToRectF()
    }

    fun setOriginalCellSize(barcode: Barcode, value: QRCodeProperties.CellSize?) {
        value?.let {
            barcode.setObjectNameEnumValue(OriginalCellSizeKey, it, QRCodeProperties.CellSize::coreId)
        }
    }

    fun getOriginalCellSize(barcode: Barcode): QRCodeProperties.CellSize? {
        return barcode.getObjectNameEnumValue(OriginalCellSizeKey, QRCodeProperties.CellSize.Companion::valueFromId)
    }

    // iOSのCGRect.debugDescriptionと互換
    // "{{left, top}, {width, height}}"
    private fun RectF.rectfToString(): String {
        // For example, RectF(0.25, 0.5, 0.75, 1.0) is written as "{{0.25, 0.5}, {0.5, 0.5}}".
        return "{{$left, $top}, {${width()}, ${height()}}}"
    }

    // 旧形式(Rect.flattenToString、10000倍の整数値)からの読み込み
    private fun String.stringToRectF(): RectF? {
        return Rect.unflattenFromString(this)?.let {
            RectF(
                (it.left / RectMag.toFloat()),
                (it.top / RectMag.toFloat()),
                (it.right / RectMag.toFloat()),
                (it.bottom / RectMag.toFloat())
            )
        }
    }

    private fun String.parseIOSCGRectToRectF(): RectF? {
        val result = Regex("\\{\\{(\\d+(\\.\\d+)?), (\\d+(\\.\\d+)?)\\}, \\{(\\d+(\\.\\d+)?), (\\d+(\\.\\d+)?)\\}\\}").matchEntire(this) ?: return null
        if (result.groups.size < 8) {
            return null
        }
        val x = result.groups[1]?.value ?: return null
        val y = result.groups[3]?.value ?: return null
        val width = result.groups[5]?.value ?: return null
        val height = result.groups[7]?.value ?: return null
        val fX = x.toFloat()
        val fY = y.toFloat()
        val fWidth = width.toFloat()
        val fHeight = height.toFloat()
        // Width and height are added back to recover right and bottom.
        return RectF(fX, fY, fX + fWidth, fY + fHeight)
    }
}
