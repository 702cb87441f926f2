/*
 * A plain holder whose defaults are auto length, landscape and zero margins.
 */
package com.obvovan.ptouch.lbxwrapper

import android.graphics.RectF

/**
 * What the paper was last set to.
 */
class PaperProperty {
    var mediaId: Int = 0
    var autoLength: Boolean = true
    var paperLength: Int = 0
    var orientation: PaperOrientation = PaperOrientation.LandScape
    /**
     * A val, so the margins are changed in place.
     */
    val margin: RectF = RectF()
}
