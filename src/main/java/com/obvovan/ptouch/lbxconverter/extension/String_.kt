/*
 * Holds String helpers: random alphanumeric strings, parsing and formatting of point values with a
 * pt suffix, and XML escaping.
 */
package com.obvovan.ptouch.lbxconverter.extension

import java.util.Locale
import java.util.Random

private const val UNIT = "pt"

/**
 * ランダムな文字列を取得する
 */
fun String.Companion.generateRandomString(number: Int): String {
    var randomStr = ""
    val strPool = "1234567890abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ"
    val poolSize = strPool.length
    val random = Random()

    // The range 0..number is inclusive, so number + 1 characters are produced, e.g. 8 gives 9.
    for (i in 0..number) {
        val index = random.nextInt(poolSize)
        val char = strPool[index]
        randomStr += char
    }
    return randomStr
}

/**
 * String -> Float
 */
fun String.toPtValue(): Float {
    // Every "pt" is removed, so "12.5pt" gives 12.5, and any text that cannot be parsed gives 0f.
    return this.replace(UNIT, "").toFloatOrNull() ?: 0f
}

/**
 * String -> String (XML escape)
 */
fun String.xmlEscaping(): String {
    return this
        .replace("&", "&amp;")
        .replace("'", "&apos;")
        .replace("\"", "&quot;")
        .replace(">", "&gt;")
        .replace("<", "&lt;")
}

/**
 * Float -> String
 */
internal fun Float.toPtString(): String {
    // One decimal with a dot separator, e.g. 12.34 gives "12.3pt".
    return String.format(Locale.US, "%.1fpt", this)
}
