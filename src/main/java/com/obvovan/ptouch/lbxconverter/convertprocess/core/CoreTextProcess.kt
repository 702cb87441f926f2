/*
 * Adjusts every Text object on a sheet. Each text's font size is raised to at least
 * MINIMUM_FONT_SIZE before anything else changes. Any font missing from lbx.textFontList is
 * swapped for the default system font. Vertical texts are shortened around their center and given
 * a kumimozi per character. The frame and size are then reapplied through updateFontSize, and the
 * REVERSAL effect and LEFT alignment are mapped to OUTLINE and JUSTIFY.
 */
package com.obvovan.ptouch.lbxconverter.convertprocess.core

import android.graphics.Rect
import com.obvovan.ptouch.lbxconverter.convertprocess.CoreConvertProcess
import com.obvovan.ptouch.lbxconverter.extension.getCenter
import com.obvovan.ptouch.lbxconverter.extension.setCenter
import com.obvovan.ptouch.lbxwrapper.FontEffect
import com.obvovan.ptouch.lbxwrapper.Lbx
import com.obvovan.ptouch.lbxwrapper.LbxCanvas
import com.obvovan.ptouch.lbxwrapper.Text
import com.obvovan.ptouch.lbxwrapper.TextControl
import com.obvovan.ptouch.lbxwrapper.TextHorizontalAlign

class CoreTextProcess() : CoreConvertProcess {
    override fun convert(lbx: Lbx) {
        lbx.sheet.objectManager.objectList.filterIsInstance<Text>().forEach { text ->

            val objRect = text.objRect

            // Captured before the font and frame change and passed to updateFontSize. A size of 3
            // becomes 5.
            val originalFontSize = if (text.fontSize < MINIMUM_FONT_SIZE) {
                MINIMUM_FONT_SIZE
            } else {
                text.fontSize
            }

            updateFont(text, lbx)

            if (text.isVertical) {
                updateVerticalText(text)
                // Height is scaled by 0.75 around the center: a height of 40 gets bottom = top +
                // 30, then recentring trims 5 from each end.
                objRect.getCenter().also { center ->
                    objRect.bottom = objRect.top + (objRect.height() * VERTICAL_TEXT_HEIGHT_MAG).toInt()
                    objRect.setCenter(center)
                }
            }

            updateFontSize(text, originalFontSize, objRect)

            if (text.fontEffect == FontEffect.REVERSAL) {
                text.fontEffect = FontEffect.OUTLINE
            }

            if (text.horizontalAlign == TextHorizontalAlign.LEFT) {
                text.horizontalAlign = TextHorizontalAlign.JUSTIFY
            }
        }
    }

    /**
     * A listed name is assigned back unchanged; any other is replaced by lbx.defaultSystemFont.
     */
    private fun updateFont(text: Text, lbx: Lbx) {
        val fontName = text.fontName
        if (fontName in lbx.textFontList) {
            text.fontName = fontName
        } else {
            text.fontName = lbx.defaultSystemFont
        }
    }

    /**
     * index walks selection positions up to charCount. Reads from text.text add
     * syntheticCharacterDiff, the number of combining marks already joined to a preceding
     * character.
     */
    private fun updateVerticalText(text: Text) {
        if (!text.isVertical) {
            return
        }

        // One canvas instance is assigned to every selection.
        val kumimozi =  LbxCanvas()
        var syntheticCharacterDiff = 0

        var index = 0
        while (index < text.charCount) {
            val char0 = text.text[index+syntheticCharacterDiff].code

            // CR and LF get no selection.
            if (char0 in NEW_LINE_CHARACTER) {
                index++
                continue
            }

            text.selectionStart = index

            var endIndex = index+1
            // A following mark from SYNTHETIC_CHARACTER widens the selection to two characters, so
            // the pair receives one kumimozi.
            if (endIndex < text.charCount) {
                val thai0 = text.text[endIndex+syntheticCharacterDiff]
                if (thai0.code in SYNTHETIC_CHARACTER) {
                    syntheticCharacterDiff++
                    endIndex++
                }
            }

            text.selectionEnd = endIndex
            text.kumimozi = kumimozi
            index += 1
        }
    }

    /**
     * Each size or rect change is made while control is AUTOLEN, then control is set to
     * FIXEDFRAME. originalFontSize is never below 5, so the first branch runs only when it equals
     * 5.
     */
    private fun updateFontSize(text: Text, originalFontSize: Float, originalObjRect: Rect) {
        text.control = TextControl.AUTOLEN
        if (originalFontSize <= MINIMUM_FONT_SIZE) {
            text.fontSize = originalFontSize
        } else {
            text.objRect = originalObjRect
        }
        text.control = TextControl.FIXEDFRAME
        text.fontSize = originalFontSize
        // The stored size becomes whatever realFontSize reports after the fixed frame and size
        // above are set.
        text.fontSize = text.realFontSize
    }
}
