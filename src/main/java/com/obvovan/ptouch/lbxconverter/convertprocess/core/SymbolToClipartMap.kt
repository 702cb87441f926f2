/*
 * One oldIndex-to-newIndex entry of the JSON list parsed into the symbol conversion map.
 */
package com.obvovan.ptouch.lbxconverter.convertprocess.core

data class SymbolToClipartMap(
    val oldIndex: Int,
    val newIndex: Int
)
