/*
 * Supplies default Aura 12mm data for label products: a fixed list of seventeen appearances and a
 * lookup from each appearance to the string resource holding its product number. The list and the
 * lookup are meant to cover the same entries, so any appearance added to the list also needs a
 * branch in the lookup. Otherwise it silently resolves to the empty string resource.
 */
package com.obvovan.ptouch.designandprint2.oldstructure.entities

import com.obvovan.ptouch.designandprint2.R

/**
 * Implementers of LabelProduct that mix in this interface inherit both members and may still
 * override either one.
 */
interface LabelProductCommon : LabelProduct {
    override val labelListAura12mm: List<LabelAppearance>
        get() {
            // A new list is built on every read, so callers receive this exact order each time and
            // can hold or change their copy without affecting later reads.
            return listOf(
                LabelAppearance.AuraWhiteOnBlack,
                LabelAppearance.AuraBlackOnClear,
                LabelAppearance.AuraBlueOnClear,
                LabelAppearance.AuraRedOnClear,
                LabelAppearance.AuraWhiteOnClear,
                LabelAppearance.AuraBlackOnLightBlue,
                LabelAppearance.AuraBlueOnLightBlue,
                LabelAppearance.AuraBlackOnLightGreen,
                LabelAppearance.AuraBlackOnOrange,
                LabelAppearance.AuraBlackOnPink,
                LabelAppearance.AuraWhiteOnPink,
                LabelAppearance.AuraBlackOnPurple,
                LabelAppearance.AuraWhiteOnPurple,
                LabelAppearance.AuraBlackOnWhite,
                LabelAppearance.AuraBlueOnWhite,
                LabelAppearance.AuraRedOnWhite,
                LabelAppearance.AuraBlackOnYellow
            )
        }

    /**
     * Resolves the product-number string by exact match on the appearance, for example
     * AuraRedOnWhite gives product_number_aura_red_on_white_12.
     */
    override fun getProductNameResIdAura12mm(labelAppearance: LabelAppearance): Int {
        return when (labelAppearance) {
            LabelAppearance.AuraWhiteOnBlack -> R.string.product_number_aura_white_on_black_12
            LabelAppearance.AuraBlackOnClear -> R.string.product_number_aura_black_on_clear_12
            LabelAppearance.AuraBlueOnClear -> R.string.product_number_aura_blue_on_clear_12
            LabelAppearance.AuraRedOnClear -> R.string.product_number_aura_red_on_clear_12
            LabelAppearance.AuraWhiteOnClear -> R.string.product_number_aura_white_on_clear_12
            LabelAppearance.AuraBlackOnLightBlue -> R.string.product_number_aura_black_on_lightblue_12
            LabelAppearance.AuraBlueOnLightBlue -> R.string.product_number_aura_blue_on_lightblue_12
            LabelAppearance.AuraBlackOnLightGreen -> R.string.product_number_aura_black_on_lightgreen_12
            LabelAppearance.AuraBlackOnOrange -> R.string.product_number_aura_black_on_orange_12
            LabelAppearance.AuraBlackOnPink -> R.string.product_number_aura_black_on_pink_12
            LabelAppearance.AuraWhiteOnPink -> R.string.product_number_aura_white_on_pink_12
            LabelAppearance.AuraBlackOnPurple -> R.string.product_number_aura_black_on_purple_12
            LabelAppearance.AuraWhiteOnPurple -> R.string.product_number_aura_white_on_purple_12
            LabelAppearance.AuraBlackOnWhite -> R.string.product_number_aura_black_on_white_12
            LabelAppearance.AuraBlueOnWhite -> R.string.product_number_aura_blue_on_white_12
            LabelAppearance.AuraRedOnWhite -> R.string.product_number_aura_red_on_white_12
            // Any appearance outside the seventeen Aura 12mm ones falls back to R.string.empty
            // instead of throwing, so callers always get a usable resource id.
            LabelAppearance.AuraBlackOnYellow -> R.string.product_number_aura_black_on_yellow_12
            else -> R.string.empty
        }
    }
}
