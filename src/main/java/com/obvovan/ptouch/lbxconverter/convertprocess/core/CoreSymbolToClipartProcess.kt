/*
 * Replaces every Symbol on a sheet with a ClipArt placed where the symbol was. The first instance
 * loads a symbol-to-clipart index map from a raw JSON resource into the companion's conversionMap,
 * and all later instances reuse it. For each symbol, convert creates and adds a clipart and gets
 * its category and index from getClipartInfoOf. It then copies the symbol's geometry and locks,
 * fits the clipart into the symbol's box, moves it back to the symbol's z-order slot and deletes
 * the symbol.
 */
package com.obvovan.ptouch.lbxconverter.convertprocess.core

import android.content.res.Resources
import com.obvovan.ptouch.lbxconverter.R
import com.obvovan.ptouch.lbxconverter.convertprocess.CoreConvertProcess
import com.obvovan.ptouch.lbxconverter.extension.getCenter
import com.obvovan.ptouch.lbxconverter.extension.setCenter
import com.obvovan.ptouch.lbxwrapper.ClipArt
import com.obvovan.ptouch.lbxwrapper.LayoutZOrder
import com.obvovan.ptouch.lbxwrapper.Lbx
import com.obvovan.ptouch.lbxwrapper.ObjectType
import com.obvovan.ptouch.lbxwrapper.Symbol
import com.google.gson.Gson

/**
 * Category id given to every clipart made here, by both branches of getClipartInfoOf.
 */
private const val DP2ClipartCategory = 300
/**
 * Clipart index used for any symbol whose font is not "PTC Dingbats".
 */
private const val IndexStartOffset = 0xE000

class CoreSymbolToClipartProcess(
    private val resources: Resources,
) : CoreConvertProcess {

    /**
     * Pair passed to ClipArt.setInternal; default is chosen for every font other than "PTC
     * Dingbats".
     */
    private data class ClipartInfo(val categoryId: Int, val index: Int) {
        companion object {
            val default = ClipartInfo(
                categoryId = DP2ClipartCategory,
                index = IndexStartOffset,
            )
        }
    }

    /** Symbols whose move/edit locks are not carried over to the clipart */
    private val uneditableSymbolList = arrayOf(0xF126, 0xF127)


    /**
     * Loads the map only while it is empty. If the resource parses to an empty list, the file is
     * read again each time an instance is built.
     */
    init {
        if (conversionMap.isEmpty()) {
            conversionMap = createConversionMap(resources, R.raw.symbol_to_clipart)
        }
    }

    override fun convert(lbx: Lbx) {
        // filterIsInstance builds a new list, so deleting symbols inside the loop does not change
        // what is iterated. If newObject does not return a ClipArt, that symbol is skipped and
        // left on the sheet.
        lbx.sheet.objectManager.objectList.filterIsInstance<Symbol>().forEach { symbol ->
            val clipart = lbx.sheet.objectManager.newObject(ObjectType.CLIPART) as? ClipArt
                ?: return@forEach

            val clipartInfo = getClipartInfoOf(symbol)
            clipart.setInternal(clipartInfo.categoryId, clipartInfo.index)
            lbx.sheet.objectManager.add(clipart)

            clipart.angle = symbol.angle
            clipart.objRect = symbol.objRect
            // For the two listed codes the clipart keeps whatever lock state newObject gave it.
            if (symbol.index !in uneditableSymbolList) {
                clipart.isMoveLocked = symbol.isMoveLocked
                clipart.isEditLocked = symbol.isEditLocked
            }

            // initSize resets the clipart to its own size. The smaller ratio fits it inside the
            // symbol's box without distortion: a 100×50 symbol and a 40×40 clipart give ratios
            // 1.25 and 2.5, so 1.25 is used and the clipart becomes 50×50.
            clipart.initSize()
            val scale = minOf(
                symbol.objRect.height().toFloat() / clipart.objRect.height(),
                symbol.objRect.width().toFloat() / clipart.objRect.width()
            )
            clipart.objRect = clipart.objRect.apply {
                right = (left + width() * scale).toInt()
                bottom = (top + height() * scale).toInt()
                // Right and bottom are truncated to Int before the rectangle is recentred on the
                // symbol's center.
                setCenter(symbol.objRect.getCenter())
            }

            // The clipart was added after the symbol, so it sits higher by the z-order difference.
            // It steps backward once per unit; a zero or negative difference does nothing.
            repeat(lbx.sheet.objectManager.getZOrder(clipart) - lbx.sheet.objectManager.getZOrder(symbol)) {
                lbx.sheet.objectManager.moveZOrder(LayoutZOrder.MoveBackward, arrayOf(clipart))
            }

            // Example: a 50-high clipart in a 200-high layoutable rect gets scale 0.25.
            clipart.scale = clipart.objRect.height().toFloat() / lbx.sheet.layoutManager.objectLayoutableRect.height()

            // The symbol is deleted last because its rect and z-order are read above.
            lbx.sheet.objectManager.deleteObject(symbol)
        }
    }

    /**
     * Lines are concatenated without separators before Gson parses them as a list. If an oldIndex
     * repeats, associateBy keeps the last entry.
     */
    private fun createConversionMap(resources: Resources, resId: Int) : Map<Int, Int> {
            val stringBuilder = StringBuilder()
            resources.openRawResource(resId).bufferedReader().use {
                it.forEachLine { string -> stringBuilder.append(string) }
            }
            val list: ArrayList<SymbolToClipartMap> = Gson().fromJson(stringBuilder.toString())
            return list.associateBy({ it.oldIndex }, { it.newIndex })
        }

    /**
     * For a symbol index of 0, the lookup key is 0x21. When the map has no entry, 0x21 itself
     * becomes the clipart index.
     */
    private fun getClipartInfoOf(symbol: Symbol) : ClipartInfo {
        return when (symbol.fontName) {
            "PTC Dingbats" -> { ClipartInfo(
                categoryId = DP2ClipartCategory,
                index = conversionMap[symbol.index + 0x21 /*ASCII offset*/] ?: (symbol.index + 0x21)
            )}
            else -> ClipartInfo.default
        }
    }

    /**
     * Shared by all instances and filled by the first init that finds it empty.
     */
    companion object {
        private var conversionMap = mapOf<Int, Int>()
    }
}
