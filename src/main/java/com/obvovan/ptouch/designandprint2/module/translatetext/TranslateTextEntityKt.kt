/*
 * Caps how many recently used translation languages are kept in preferences.
 */
package com.obvovan.ptouch.designandprint2.module.translatetext

internal const val RecentlyUsedLanguageCount = 5
