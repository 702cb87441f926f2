/*
 * Carries the canvas size, device-pixel print area, scale and hardware-acceleration flag to the
 * view.
 */
package com.obvovan.ptouch.designandprint2.module.editlabel

import android.graphics.Rect
import android.util.Size

data class LabelViewSize(val size: Size, val printRect: Rect, val scale: Float, val accelerated: Boolean)
