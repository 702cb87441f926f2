/*
 * Exposes the font settings of a text or date-time core object through
 * ModifiableFontPropertyInterface. Getters read the cached FontProperties snapshot. Each setter
 * pushes the change to iObj through the matching ITextObj or IDateTimeObj call and then refills
 * that snapshot with getFontProperties, so reads reflect what the core accepted. Any other object
 * kind makes a setter throw. blackWhiteReversal is built from fontEffect, fillMethod, brushHatch
 * and backColor rather than stored on its own.
 */
package com.obvovan.ptouch.lbxwrapper

import android.util.Log
import com.obvovan.pns.lbxcore.FontProperties
import com.obvovan.pns.lbxcore.IDateTimeObj
import com.obvovan.pns.lbxcore.ILbx
import com.obvovan.pns.lbxcore.IPtObj
import com.obvovan.pns.lbxcore.ITextObj

class ModifiableFontObject(iObj: IPtObj, fontProperty: FontProperties, iLbx: ILbx) :
    LbxObject(iObj, iLbx), ModifiableFontPropertyInterface {

    val iObj = iObj

    /**
     * This is the cache that the getters read; every setter refills it after changing iObj.
     */
    val fontProperty = fontProperty

    private val TAG = "Font"

    override var fontName: String
        get() {
            return fontProperty.fontName
        }
        set(value) {
            // A name is accepted only if it is in the font list or is the default system font;
            // otherwise the setter logs and leaves the font unchanged.
            val fontList = iLbx.getFontList(true, true)
            if (!fontList.contains(value) && value != iLbx.getDefaultSystemFont()) {
                Log.e(TAG, "FontName did NOT updateFontProperty because of invalid value")
                return
            }
            when (iObj) {
                is ITextObj -> {
                    iObj.setFontName(value)
                    iObj.getFontProperties(fontProperty)
                }
                is IDateTimeObj -> {
                    iObj.setFontName(value)
                    iObj.getFontProperties(fontProperty)
                }
                else -> throw Exception()
            }
        }

    override var isBold: Boolean
        get() {
            return fontProperty.bold
        }
        set(value) {
            // The current italic value is kept so that only the bold flag changes.
            val italic = fontProperty.italic
            when (iObj) {
                is ITextObj -> {
                    iObj.setFontStyle(value, italic)
                    iObj.getFontProperties(fontProperty)
                }
                is IDateTimeObj -> {
                    iObj.setFontStyle(value, italic)
                    iObj.getFontProperties(fontProperty)
                }
                else -> throw Exception()
            }
        }

    override var isItalic: Boolean
        get() {
            return fontProperty.italic
        }
        set(value) {
            // The current bold value is kept so that only italic changes.
            val bold = fontProperty.bold
            when (iObj) {
                is ITextObj -> {
                    iObj.setFontStyle(bold, value)
                    iObj.getFontProperties(fontProperty)
                }
                is IDateTimeObj -> {
                    iObj.setFontStyle(bold, value)
                    iObj.getFontProperties(fontProperty)
                }
                else -> throw Exception()
            }
        }

    override var fontSize: Float
        get() {
            // The core stores size in tenths, so 105 reads as 10.5. The setter multiplies by 10
            // and truncates, so 10.55 is stored as 105.
            return (fontProperty.fontSize / 10f)
        }
        set(value) {
            when (iObj) {
                is ITextObj -> {
                    iObj.setFontSize((value * 10).toInt())
                    iObj.getFontProperties(fontProperty)
                }
                is IDateTimeObj -> {
                    iObj.setFontSize((value * 10).toInt())
                    iObj.getFontProperties(fontProperty)
                }
                else -> {
                    throw Exception()
                }
            }
            updatePosProperty()
        }

    override var blackWhiteReversal: Boolean
        get() {
            // Reads true only when both outline effect and pattern fill are set, so setting either
            // one separately can flip this value.
            return (fontEffect == FontEffect.OUTLINE && fillMethod == FillType.PATTERN)
        }
        set(value) {
            // Enabling sets outline, pattern fill, hatch 1 and a white back colour. Disabling
            // resets only the effect and fill, leaving brushHatch and backColor as they were.
            if (value) {
                fontEffect = FontEffect.OUTLINE
                fillMethod = FillType.PATTERN
                brushHatch = 1
                backColor = ObjectColor(255, 255, 255)
            } else {
                fontEffect = FontEffect.NO_EFFECT
                fillMethod = FillType.NONE
            }
            updatePosProperty()
        }

    override var fontEffect: FontEffect
        get() {
            // When valueOf gives null for the stored effect code, NO_EFFECT is reported.
            return FontEffect.valueOf(fontProperty.effect)
                ?: FontEffect.NO_EFFECT
        }
        set(value) {
            when (iObj) {
                is ITextObj -> {
                    iObj.setFontEffect(value.coreValue)
                    iObj.getFontProperties(fontProperty)
                }
                is IDateTimeObj -> {
                    iObj.setFontEffect(value.coreValue)
                    iObj.getFontProperties(fontProperty)
                }
                else -> throw Exception()
            }
        }
}
