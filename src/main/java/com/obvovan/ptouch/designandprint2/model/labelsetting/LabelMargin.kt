/*
 * Maps margin lengths in pixels to three margin sizes and back. labelMargin picks the size whose
 * length is nearest a given pixel count. It uses the fixed non-Aura constants when no Lbx is given
 * and pixelLength otherwise. pixelLength reads the current printer model from AppPreferences, so
 * its results change with the selected printer.
 */
package com.obvovan.ptouch.designandprint2.model.labelsetting

import com.obvovan.ptouch.designandprint2.model.AppPreferences
import com.obvovan.ptouch.lbxwrapper.Lbx
import com.obvovan.ptouch.lbxwrapper.PaperOrientation
import kotlin.math.abs

const val LARGE_MARGIN_AURA = 560
const val LARGE_MARGIN_OTHER = 708

const val MEDIUM_MARGIN_AURA = 336
const val MEDIUM_MARGIN_OTHER = 112

const val SMALL_MARGIN_AURA = 112
const val SMALL_MARGIN_OTHER = 28

/** 余白の種類 */
enum class LabelMargin(
        private var pixel: Int
) {
    Small(SMALL_MARGIN_OTHER),
    Medium(MEDIUM_MARGIN_OTHER),
    Large(LARGE_MARGIN_OTHER),
    ;

    companion object {
        /** 余白の画素数からLabelMargin値を取得する。
         * @param pixel 余白の画素数
         * @param lbx LBXファイルクラス。余白をplintedに合わせるために使用する
         * */
        fun labelMargin(pixel: Int, lbx: Lbx? = null): LabelMargin {
            val array = LabelMargin.values()
            var minDiff = Int.MAX_VALUE
            var result: LabelMargin? = null
            for (value in array) {
                val size = if (lbx == null) value.pixel else value.pixelLength(lbx)
                val dif = abs(pixel - size)
                // Strict less-than keeps the earliest entry on a tie. For example, pixel 70 with
                // no Lbx is 42 away from both Small (28) and Medium (112), so Small is returned.
                if (result == null || dif < minDiff) {
                    minDiff = dif
                    result = value
                }
            }
            return result ?: Small
        }
    }

    /** 余白の長さを取得する */
    fun pixelLength(lbx: Lbx): Int {
        return when (this) {
            Small -> {
                when (lbx.sheet.paper.orientation) {
                    // For a non-Aura printer, Small follows the paper's minimum margin, taking x
                    // in landscape and y in portrait.
                    PaperOrientation.LandScape -> if (AppPreferences.Printer.Model.value.isAura) SMALL_MARGIN_AURA else lbx.sheet.paper.marginMin.x
                    PaperOrientation.Portrait -> if (AppPreferences.Printer.Model.value.isAura) SMALL_MARGIN_AURA else lbx.sheet.paper.marginMin.y
                }
            }
            Medium -> if (AppPreferences.Printer.Model.value.isAura) MEDIUM_MARGIN_AURA else MEDIUM_MARGIN_OTHER
            Large -> if (AppPreferences.Printer.Model.value.isAura) LARGE_MARGIN_AURA else LARGE_MARGIN_OTHER
        }
    }
}
