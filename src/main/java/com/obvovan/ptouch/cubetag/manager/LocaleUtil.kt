/*
 * Locale tests for mainland China, Traditional Chinese regions and Thailand, matching language and
 * country codes.
 */
package com.obvovan.ptouch.cubetag.manager

import java.util.Locale

fun Locale.isChina(): Boolean = language.equals("zh", true) && country.equals("CN", true)

/**
 * The country comparison here is case-sensitive, unlike the language check and the other two
 * functions.
 */
fun Locale.usesTraditionalChinese(): Boolean = language.equals("zh", true) && country in listOf("TW", "HK", "MO")

fun Locale.isThailand(): Boolean = language.equals("th", true) && country.equals("TH", true)
