/*
 * Each frame style carries two base intervals, one used at 360 dpi and one at 180 dpi. interval
 * scales the matching base linearly by the paper width against a reference width from the
 * companion object, and styles built with (0,0) always give 0.
 */
package com.obvovan.ptouch.lbxwrapper

import kotlin.math.roundToInt

enum class ContinuousFrame(private val interval36mm360Dpi: Int, private val interval24mm180Dpi: Int) {
    SPECIAL60(14,4),
    SPECIAL61(24,7),
    SPECIAL62(24,7),
    SPECIAL63(24,10),
    SPECIAL64(24,7),
    SPECIAL65(19,5),
    SPECIAL66(22,6),
    SPECIAL67(0,0),
    SPECIAL68(0,0),
    SPECIAL69(11,3),
    SPECIAL610(33,9),
    SPECIAL611(7,2),
    SPECIAL612(0,0),
    SPECIAL613(0,0),
    SPECIAL614(0,0),
    SPECIAL615(0,0),
    SPECIAL616(0,0),
    SPECIAL617(0,0),
    SPECIAL618(0,0),
    SPECIAL619(0,0);

    // Scales the frame interval to the given paper width for a 180 or 360 dpi printer
    fun interval(printerDpi: Int, paperWidth: Float): Int {
        // At 180 dpi, SPECIAL61 with paperWidth 340 gives 340 / 680 * 7 = 3.5, which rounds to 4.
        // Any dpi other than 180 or 360 returns 0.
        when (printerDpi) {
            180 -> {
                return (paperWidth / PaperWidth24mm * interval24mm180Dpi).roundToInt()
            }
            360 -> {
                return (paperWidth / PaperWidth36mm * interval36mm360Dpi).roundToInt()
            }
            else -> {
                return 0
            }
        }
    }

    companion object {
        const val PaperWidth24mm = 680f
        const val PaperWidth36mm = 1024f
    }
}
