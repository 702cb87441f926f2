/*
 * Each function delegates to the Rect.center property, reading it or assigning to it.
 */
package com.obvovan.ptouch.lbxconverter.extension

import android.graphics.Point
import android.graphics.Rect

/**
 * Function forms of Rect.center, for callers that import them by these names.
 */
fun Rect.getCenter(): Point = center

fun Rect.setCenter(point: Point) {
    center = point
}
