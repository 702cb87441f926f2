package com.obvovan.ptouch.lbxconverter.convertprocess.core

internal const val MINIMUM_FONT_SIZE = 5f
/**
 * This factor is applied to the height of vertical text frames.
 */
internal const val VERTICAL_TEXT_HEIGHT_MAG = 0.75

/** Thai combining marks that are joined with the preceding character */
internal val SYNTHETIC_CHARACTER = arrayOf(0xE31, 0xE33, 0xE34, 0xE35, 0xE36, 0xE36, 0xE37, 0xE38, 0xE39, 0xE3A, 0xE47, 0xE48, 0xE49, 0xE4A, 0xE4B, 0xE4C, 0xE4D, 0xE4E)
/**
 * These are LF and CR, which are skipped when vertical characters are grouped.
 */
internal val NEW_LINE_CHARACTER = arrayOf(0xA, 0xD)
