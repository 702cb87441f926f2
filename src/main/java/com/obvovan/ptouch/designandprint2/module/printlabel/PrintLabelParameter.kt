/*
 * Mutable print options: a copy count plus flags for the cut modes, high resolution, and ignoring
 * outside objects or colour differences.
 */
package com.obvovan.ptouch.designandprint2.module.printlabel

data class PrintLabelParameter(
    var copies: Int,
    var enableCutMark: Boolean,
    var enableAutoCut: Boolean,
    var enableHalfCut: Boolean,
    var enableCutAtEnd: Boolean,
    var enableManualCut: Boolean,
    var enableHighResolution: Boolean,
    var ignoreOutsideObject: Boolean,
    var ignoreColorDifference: Boolean
)
