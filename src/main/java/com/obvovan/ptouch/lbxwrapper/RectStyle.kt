/*
 * The outline shapes a rect object can be drawn as.
 */
package com.obvovan.ptouch.lbxwrapper

enum class RectStyle {
    Ellipse,
    Rectangle,
    RoundRectangle
}
