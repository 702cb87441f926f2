/*
 * The colour sets a label can print with: the default one, or black and red.
 */
package com.obvovan.ptouch.lbxwrapper

/**
 * id is the core's print colour set number.
 */
enum class PrintColorSet(val id: Int) {
    Default(0),
    BlackRed(1)
}
