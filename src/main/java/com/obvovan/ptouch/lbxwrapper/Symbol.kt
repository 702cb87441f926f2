/*
 * Wraps a symbol object from the lbxcore layer around a local SymbolProperties copy, filled in
 * init and refreshed by updateProperties. Setters validate input, update the copy and push it back
 * with setProperties, or log and change nothing. For PT Dingbats fonts the code property maps
 * character codes 33 to 126 and 161 to 233 onto contiguous indices 0 to 93 and 94 to 166. Images
 * come from createImage, which draws one symbol into a new bitmap.
 */
package com.obvovan.ptouch.lbxwrapper

import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.RectF
import android.util.Log

import com.obvovan.pns.lbxcore.ILbx
import com.obvovan.pns.lbxcore.IPtObj
import com.obvovan.pns.lbxcore.ISymbolObj
import com.obvovan.pns.lbxcore.SymbolProperties

class Symbol(val iSymbolObj: ISymbolObj, iLbx: ILbx) : LbxObject(iSymbolObj as IPtObj, iLbx) {

    private var symbolProperty: SymbolProperties = SymbolProperties()
    /**
     * Number of codes in the first PT Dingbats block, 1 + 126 - 33 = 94; indices at or above it
     * belong to the second block.
     */
    internal val maxPTDB1stHalf: Int

    /**
     * Lets the core object reset its own size, then rereads properties so the cached fields match
     * it.
     */
    fun initSize() {
        iSymbolObj.initSize()
        updateProperties()
    }

    override fun updateProperties() {
        super.updateProperties()
        iSymbolObj.getProperties(symbolProperty)
    }

    init {
        iSymbolObj.getProperties(symbolProperty)
        maxPTDB1stHalf =
            1 + PTD1stBlockEnd -
                    PTD1stBlockBegin
    }

    var fontName: String
        get() {
            return symbolProperty.fontName
        }
        set(value) {
            // Only names listed in iLbx.symbolFont are accepted; changing the font leaves index as
            // it is.
            if (value in iLbx.symbolFont) {
                symbolProperty.fontName = value
                iSymbolObj.setProperties(symbolProperty)
            } else {
                Log.e(TAG, "FontName did NOT update because of invalid value")
            }
        }

    var index: Int
        get() {
            return symbolProperty.index
        }
        set(value) {
            // Only negative values are rejected here; there is no upper bound.
            if (value >= 0) {
                symbolProperty.index = value
                iSymbolObj.setProperties(symbolProperty)
            } else {
                Log.e(TAG, "Index did NOT update because of invalid value")
            }
        }

    var code: Int
        get() {
            val font = symbolProperty.fontName
            // Example: index 10 gives 33 + 10 = 43 and index 94 gives 161 + 0 = 161; a font
            // without PT Dingbats in its name yields -1.
            return if (font.contains(PTDingbats)) {
                if (symbolProperty.index >= maxPTDB1stHalf) {
                    PTD2ndBlockBegin +
                            (symbolProperty.index - maxPTDB1stHalf)
                } else {
                    PTD1stBlockBegin +
                            symbolProperty.index
                }
            } else {
                Log.e(TAG, "get code does NOT support current font")
                -1
            }
        }
        set(value) {
            // Uses the current font, so set fontName before code; an unmappable code leaves index
            // unchanged, and a valid one goes through the index setter.
            val font = symbolProperty.fontName
            val index = indexFromCode(font, value)
            if (index != -1) {
                this.index = index
            }
        }

    override var size: RectF
        get() {
            return RectF(
                posProperty.pos.left.toFloat(),
                posProperty.pos.top.toFloat(),
                posProperty.pos.right.toFloat(),
                posProperty.pos.bottom.toFloat()
            )
        }
        set(value) {
            // Keeps the current aspect ratio and top-left corner, sizing from the requested height
            // when width exceeds height and from the width otherwise; for example current 100 by
            // 50 and requested 300 by 80 give 160 by 80.
            if (value.width().toInt() > value.height().toInt()) {
                val scale =
                    posProperty.pos.width().toFloat() / posProperty.pos.height()
                posProperty.pos.bottom = posProperty.pos.top + value.height().toInt()
                posProperty.pos.right =
                    posProperty.pos.left + (value.height().toInt() * scale).toInt()
            } else {
                val scale =
                    posProperty.pos.height().toFloat() / posProperty.pos.width()
                posProperty.pos.right = posProperty.pos.left + value.width().toInt()
                posProperty.pos.bottom = posProperty.pos.top + (value.width().toInt() * scale).toInt()
            }
            iPtObj.moveToPosition(posProperty.pos)
        }

    override var objectColor: Color
        get() {
            return Color.valueFromObjectColor(brushColor)
        }
        set(value) {
            brushColor = value.rgb
        }


    override fun getImage(size: Rect, densityDpi: Int): Bitmap {
        val fontName = symbolProperty.fontName
        return createImage(
            size, densityDpi, fontName,
            symbolProperty.index
        )
    }

    internal fun createImage(
        size: Rect, densityDpi: Int, category: String,
        index: Int
    ): Bitmap {
        // The bitmap takes its pixel size from the given rect, and the viewport extent is set to
        // densityDpi on both axes before the canvas is invalidated and drawn.
        val bitmap = Bitmap.createBitmap(size.width(), size.height(), Bitmap.Config.ARGB_8888)
        val lbxCanvas = LbxCanvas()
        lbxCanvas.attach(bitmap, densityDpi)
        lbxCanvas.setViewportExt(densityDpi, densityDpi)
        val rect = Rect(
            0, 0,
            bitmap.width, bitmap.height
        )
        lbxCanvas.invalidateRect(rect)
        iSymbolObj.drawPart(
            lbxCanvas.iPtCanvas, rect, category, index
        )
        lbxCanvas.detach()
        return bitmap
    }

    /**
     * Snapshot of fontName and index taken at construction, so hasChanged can compare two
     * snapshots of a symbol before and after edits.
     */
    data class Property(val symbol: Symbol) {
        val fontName: String = symbol.fontName
        val index: Int = symbol.index

        fun hasChanged(oldProperty: Property): Boolean {
            return oldProperty.fontName != fontName || oldProperty.index != index
        }
    }

    companion object {
        private const val TAG = "Symbol"

        private const val PTDingbats = "PT Dingbats"
        private const val PTD1stBlockBegin = 33
        private const val PTD1stBlockEnd = 126
        private const val PTD2ndBlockBegin = 161
        private const val PTD2ndBlockEnd = 233
        private const val MaxPTDB1stHalf =
            1 + PTD1stBlockEnd - PTD1stBlockBegin

        // PT Dingbats codes lie in two blocks; the second block's indices follow the first block's
        fun indexFromCode(fontName: String, code: Int) : Int {
            // Example: code 65 gives index 32, code 161 gives 94 and code 200 gives 133; codes
            // outside both blocks, or any other font, give -1.
            return if (fontName.contains(PTDingbats) &&
                (code in PTD1stBlockBegin..PTD1stBlockEnd || code in PTD2ndBlockBegin..PTD2ndBlockEnd)) {
                if (code >= PTD2ndBlockBegin) {
                    code -
                            PTD2ndBlockBegin +
                            MaxPTDB1stHalf
                } else {
                    intArrayOf(0, code - PTD1stBlockBegin).maxOrNull() as Int
                }
            } else {
                Log.e(
                    TAG,
                    "code did NOT update because of invalid value"
                )
                -1
            }

        }
    }
}
