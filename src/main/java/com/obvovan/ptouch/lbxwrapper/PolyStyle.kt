/*
 * The three forms a poly object can be drawn in.
 */
package com.obvovan.ptouch.lbxwrapper

/**
 * The ordinal is passed to the core as its shape code, so the order is POLYGON, POLYLINE, LINE.
 */
enum class PolyStyle {
    Polygon,
    Polyline,
    Line
}
