/*
 * Resets each symbol with initSize, then enlarges the result by 1.2 in both directions. The
 * enlarged rect is centered on the symbol's old center. The old bottom edge is then restored for 0
 * and 180 degree angles, or the old right edge for 90 and 270. Other angles keep the centered
 * position.
 */
package com.obvovan.ptouch.lbxconverter.convertprocess.core

import android.graphics.Rect
import com.obvovan.ptouch.lbxconverter.convertprocess.CoreConvertProcess
import com.obvovan.ptouch.lbxconverter.extension.getCenter
import com.obvovan.ptouch.lbxconverter.extension.setCenter
import com.obvovan.ptouch.lbxwrapper.Angle
import com.obvovan.ptouch.lbxwrapper.Lbx
import com.obvovan.ptouch.lbxwrapper.Symbol

private const val MAGNIFICATION = 1.2

class CoreSymbolProcess : CoreConvertProcess {

    override fun convert(lbx: Lbx) {
        lbx.sheet.objectManager.objectList.filterIsInstance<Symbol>().forEach {
            // The old bounds and center are captured before initSize, because the new rect is
            // built from them.
            val current = Rect(it.objRect)
            val currentCenter = it.objRect.getCenter()
            it.initSize()
            val newRect = Rect(current).apply {
                // Sizes come from the post-initSize rect and are truncated. For example, an
                // initial width of 55 becomes 66, and 51 becomes 61.
                val width = (it.objRect.width() * MAGNIFICATION).toInt()
                val height = (it.objRect.height() * MAGNIFICATION).toInt()
                left = right - width
                top = bottom - height
                setCenter(currentCenter)
                // Keep the original bottom edge, or the right edge when rotated
                when (it.angle) {
                    Angle.ANGLE_0,
                    Angle.ANGLE_180 -> {
                        // Restoring the edge overrides the vertical centering only, so the symbol
                        // stays horizontally centered.
                        bottom = current.bottom
                        top = bottom - height
                    }
                    Angle.ANGLE_90,
                    Angle.ANGLE_270 -> {
                        right = current.right
                        left = right - width
                    }
                    else -> {}
                }
            }
            it.objRect = newRect
        }
    }
}
