/*
 * Adds a center property to Rect; setting it offsets the rectangle without resizing it.
 */
package com.obvovan.ptouch.lbxconverter.extension

import android.graphics.Point
import android.graphics.Rect

internal var Rect.center: Point
    get() = Point(centerX(), centerY())
    set(value) { offset(value.x - centerX(), value.y - centerY()) }
