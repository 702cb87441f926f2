/*
 * ORs each listed flag's core value into one int; an empty list yields 0.
 */
@file:JvmName("LbxDrawFlagKt")

package com.obvovan.ptouch.lbxwrapper

fun List<LbxDrawFlag>.makeFlagValue(): Int {
    var drawValue = 0

    forEach {
        drawValue = drawValue or it.coreDrawFlag.Value()

    }

    return drawValue
}
