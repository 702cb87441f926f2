/*
 * Adds a Size view of a Rect and an intersection helper.
 */
package com.obvovan.ptouch.designandprint2.extension

import android.graphics.Rect
import android.util.Size
import kotlin.math.max
import kotlin.math.min

val Rect.size get() = Size(width(), height())
/**
 * Rect.intersect shrinks the receiver in place when the two overlap. Without overlap, a zero
 * rectangle at the origin is returned.
 */
fun Rect.intersection(rect: Rect) = if (intersect(rect)) {
    Rect(
        max(left, rect.left),
        max(top, rect.top),
        min(right, rect.right),
        min(bottom, rect.bottom)
    )
} else Rect(0, 0, 0, 0)
