/*
 * Defines the supported tape widths. Each holds its display names in millimetres and inches, a
 * numeric media ID, the matching values for both SDK label enums, an initial font size and whether
 * frames are allowed. The companion lookups scan entries in order and return the first match or
 * null. labelWidthFromThumbnail turns a pixel size into a width band.
 */
package com.obvovan.ptouch.designandprint2.model.labelsetting

import com.obvovan.ptouch.sdk.LabelInfo.PT
import com.obvovan.sdk.lmprinter.setting.PTPrintSettings.LabelSize

/**
 * テープ幅
 */
enum class LabelWidth(
        val milliName: String,
        val inchName: String,
        val mediaID: Int,
        val sdkMedia: PT,
        val sdkMediaV4: LabelSize,
        val initialFontSize: Int,
        val isSupportingFrame: Boolean
) {
    W3_5("3.5 mm", "0.13 \"", 0x107, PT.W3_5, LabelSize.Width3_5mm, 6, false),
    W6("6 mm",    "0.23 \"", 0x101, PT.W6,    LabelSize.Width6mm, 12, false),
    W9("9 mm",    "0.35 \"", 0x102, PT.W9,    LabelSize.Width9mm, 18, true),
    W12("12 mm",   "0.47 \"", 0x103, PT.W12,   LabelSize.Width12mm, 24, true),
    W18("18 mm",   "0.70 \"", 0x104, PT.W18,   LabelSize.Width18mm, 40, true),
    W24("24 mm",   "0.94 \"", 0x105, PT.W24,   LabelSize.Width24mm, 48, true),
    W36("36 mm",   "1.4 \"",  0x106, PT.W36,   LabelSize.Width36mm, 80, true),
    ;

    companion object {
        fun valueFromMilliName(name: String): LabelWidth? {
            for (value in LabelWidth.values()) {
                if (name == value.milliName) return value
            }
            return null
        }

        fun valueFromMediaID(id: Int): LabelWidth? {
            for (value in LabelWidth.values()) {
                if (id == value.mediaID) return value
            }
            return null
        }

        fun valueFromSDKMedia(media: PT): LabelWidth? {
            for (value in LabelWidth.values()) {
                if (media == value.sdkMedia) return value
            }
            return null
        }

        /**
         * A null media never equals any entry's non-null sdkMediaV4, so it yields null.
         */
        fun valueFromSDKMedia(media: LabelSize?): LabelWidth? {
            for (value in LabelWidth.values()) {
                if (media == value.sdkMediaV4) return value
            }
            return null
        }

        /** ピクセル値からテープ幅を取得する
         * @param pt テープ幅からのピクセル値
         * */
        fun labelWidthFromThumbnail(pt: Float): LabelWidth {
            // Treats pt as dots at 180 per inch and converts to millimetres. For example, 128
            // gives about 18.06 mm, which falls in the W18 band.
            val mm = pt / 180 * 25.4

            // Bands are open intervals with gaps between them, so a value on a boundary or in a
            // gap, such as 4.5 or 15 mm, falls back to W12.
            return when {
                2.5 < mm && mm < 4.5   -> W3_5
                5.0 < mm && mm < 7.0   -> W6
                8.0 < mm && mm < 10.0  -> W9
                11.0 < mm && mm < 13.0 -> W12
                17.0 < mm && mm < 19.0 -> W18
                23.0 < mm && mm < 25.0 -> W24
                35.0 < mm && mm < 37.0 -> W36
                else                   -> W12
            }
        }
    }

    /** テープ幅（mm）値を取得する  */
    fun getMmValue(): Int {
        // For example, "24 mm" gives 24 and "3.5 mm" gives 3; a name that is not a number gives 12.
        return milliName.removeSuffix(" mm").toFloatOrNull()?.toInt() ?: 12
    }

    /** テープ幅（inch）値を取得する  */
    fun getInchValue(): Float {
        // Strips the trailing inch mark, so the name for W3_5 gives 0.13f; a name that cannot be
        // parsed gives 0.47f.
        return inchName.removeSuffix(" \"").toFloatOrNull() ?: 0.47f
    }
}
