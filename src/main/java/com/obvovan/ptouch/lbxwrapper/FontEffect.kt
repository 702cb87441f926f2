/*
 * Mirrors each core font effect in a wrapper constant that keeps the core value internal, so code
 * outside the module works only with wrapper constants. The companion lookup converts in the other
 * direction.
 */
package com.obvovan.ptouch.lbxwrapper

import com.obvovan.pns.lbxcore.FontProperties

enum class FontEffect(internal val coreValue: FontProperties.FontEffect) {

    NO_EFFECT       (FontProperties.FontEffect.NO_EFFECT),
    SHADOW_LIGHT    (FontProperties.FontEffect.SHADOW_LIGHT),
    SHADOW          (FontProperties.FontEffect.SHADOW),
    HORIZONTAL      (FontProperties.FontEffect.HORIZONTAL),
    OUTLINE         (FontProperties.FontEffect.OUTLINE),
    SURROUND        (FontProperties.FontEffect.SURROUND),
    FRAMEOUT        (FontProperties.FontEffect.FRAMEOUT),
    REVERSAL        (FontProperties.FontEffect.REVERSAL);

    companion object {

        /**
         * Reverse lookup by linear search over the constants. It returns null when no constant
         * holds the given core value instead of falling back to a default.
         */
        fun valueOf(coreValue: FontProperties.FontEffect): FontEffect? {
            return values().find { it.coreValue == coreValue }
        }
    }

}
