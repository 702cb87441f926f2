/*
 * Pairs each wrapper vertical alignment with a core TextVAlign value and offers the reverse
 * lookup.
 */
package com.obvovan.ptouch.lbxwrapper

import com.obvovan.pns.lbxcore.TextProperties

enum class TextVerticalAlign(internal val coreValue: TextProperties.TextVAlign) {
  TOP(TextProperties.TextVAlign.TOP),
  CENTER(TextProperties.TextVAlign.VERTICAL_CENTER),
  BOTTOM(TextProperties.TextVAlign.BOTTOM);

  companion object {
    /**
     * Throws NoSuchElementException when no constant holds the given core value.
     */
    fun valueOf(coreValue: TextProperties.TextVAlign) = values().first { it.coreValue == coreValue }
  }
}
