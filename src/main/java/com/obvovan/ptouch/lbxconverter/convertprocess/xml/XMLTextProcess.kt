/*
 * Updates each text:text element of a parsed LBX document with five steps in a fixed order: it
 * copies the text length into charLen, sets italic and weight, swaps the font name through the
 * FontData list, copies orgPoint into the fontExt size and sets control to FIXEDFRAME. Each helper
 * reads its value from the first matching child. The italic/weight, font name and size steps write
 * to every matching child, while charLen and control are set on the first match only. Several
 * steps return without changes when an element or attribute is absent.
 */
package com.obvovan.ptouch.lbxconverter.convertprocess.xml

import com.obvovan.ptouch.lbxconverter.FontData
import com.obvovan.ptouch.lbxconverter.convertprocess.XMLConvertProcess

class XMLTextProcess(
    private var fontDataList: List<FontData>
) : XMLConvertProcess {
    override fun convert(lbx: LBXParser) {
        for (text in lbx.exploreElement("text:text")) {
            updateCharLen(text)
            // Runs before updateFontName, so the name checks there see the document's original
            // font name rather than its replacement.
            updateBoldItalic(text)
            updateFontName(text)
            updateFontSize(text)
            updateControl(text)
        }
    }

    private fun updateBoldItalic(textData: LBXXmlData) {
        val logfont = textData.exploreElement("text:logFont").firstOrNull() ?: return
        val fontName = logfont.attributes["name"] ?: return

        // Two named fonts keep their italic flag and force weight 600, and one forces non-italic
        // weight 250 without reading attributes. Any other font copies the first logFont's values,
        // so all logFonts end up matching it.
        val (italic, weight) = when (fontName) {
            "TBゴシック B" -> {
                val italic = logfont.attributes["italic"] ?: return
                italic to "600"
            }
            "TBゴシック SL" -> {
                "false" to "250"
            }
            "TBP横太明朝H" -> {
                val italic = logfont.attributes["italic"] ?: return
                italic to "600"
            }
            else -> {
                val weight = logfont.attributes["weight"] ?: return
                val italic = logfont.attributes["italic"] ?: return
                italic to weight
            }
        }

        textData.exploreElement("text:logFont").forEach { logFontData ->
            logFontData.attributes["italic"] = italic
            logFontData.attributes["weight"] = weight
        }
    }

    private fun updateCharLen(textData: LBXXmlData) {
        // The length is String.length in UTF-16 units, so data "ABC" writes charLen "3". It
        // returns if there is no pt:data or its data is null.
        val charCount = textData.exploreElement("pt:data").firstOrNull()?.data?.length ?: return
        val stringItem = textData.exploreElement("text:stringItem").firstOrNull() ?: return
        stringItem.attributes["charLen"] = charCount.toString()
    }

    private fun updateFontName(textData: LBXXmlData) {
        val fontName = getFontName(textData) ?: return
        textData.exploreElement("text:logFont").forEach { logfont ->
            logfont.attributes["name"] = fontName
        }
    }

    private fun updateControl(textData: LBXXmlData) {
        val textControl = textData.exploreElement("text:textControl").firstOrNull() ?: return
        textControl.attributes["control"] = "FIXEDFRAME"
    }

    private fun updateFontSize(textData: LBXXmlData) {
        val size = textData.exploreElement("text:textStyle").first().attributes["orgPoint"] ?: return
        textData.exploreElement("text:fontExt").forEach { fontExt ->
            fontExt.attributes["size"] = size
        }
    }

    private fun replacedFontName(fontName: String): String? {
        val hits = fontDataList.filter { it.isHit(fontName) }
        // Prefers the first regular hit and otherwise the first hit at all; no hit gives null.
        val fontData = hits.firstOrNull { it.isRegular() } ?: hits.firstOrNull() ?: return null
        return fontData.replace(fontName)
    }

    private fun getFontName(textData: LBXXmlData): String? {
        if (textData.name != "text:text") return null
        val fontName = textData
            .exploreElement("text:logFont")
            .first()
            .attributes["name"] ?: return null
        // A name that no FontData matches is written as "sans-serif" rather than kept.
        return replacedFontName(fontName) ?: "sans-serif"
    }
}
