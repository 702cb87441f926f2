/*
 * Supplies a label-tape catalogue and matching product-name string resources. For each tape width
 * there is one property with the list of label appearances offered, and one lookup that turns an
 * appearance into the string resource id of its product number. Every appearance in a width's list
 * has its own branch in that width's lookup. Any other appearance falls through to R.string.empty,
 * so the list and the lookup for a width must be edited together. A separate check decides per
 * appearance whether a matte colour label is shown, and it ignores the width entirely.
 */
package com.obvovan.ptouch.designandprint2.oldstructure.entities

import com.obvovan.ptouch.designandprint2.R
import com.obvovan.ptouch.designandprint2.model.labelsetting.LabelWidth

/**
 * Implements the width-keyed members of LabelProductCommon with fixed data and no state, so
 * instances can be shared freely. The names of the resource keys used below are not the same as
 * the enum names in places (matte silver, ribbon and grey entries), so search for the key rather
 * than the enum when tracing a product number.
 */
class LabelProductCH : LabelProductCommon {
    /**
     * The narrowest width offers one appearance, and its lookup further down has exactly one
     * matching branch.
     */
    override val labelList3_5mm: List<LabelAppearance>
        get() = listOf(
            LabelAppearance.BlackOnWhite
        )

    /**
     * Each of these width lists is a getter that calls listOf on every read, so each access
     * returns a new list object. Compare the contents, not the identity, and keep hot loops from
     * reading the property over and over. The entry order here is the order callers receive; it is
     * not sorted.
     */
    override val labelList6mm: List<LabelAppearance>
        get() = listOf(
            LabelAppearance.BlackOnClear,
            LabelAppearance.BlackOnWhite,
            LabelAppearance.WhiteOnBlack,
            LabelAppearance.BlackOnYellow,
            LabelAppearance.FlexibleBlackOnWhite,
            LabelAppearance.FlexibleBlackOnYellow
        )

    /**
     * Eleven appearances, each with a branch of its own in getProductNameResId9mm. The
     * white-on-black, red, blue and green variants appear here but are absent from the 6mm list.
     */
    override val labelList9mm: List<LabelAppearance>
        get() = listOf(
            LabelAppearance.BlackOnClear,
            LabelAppearance.BlackOnWhite,
            LabelAppearance.RedOnWhite,
            LabelAppearance.BlueOnWhite,
            LabelAppearance.WhiteOnBlack,
            LabelAppearance.BlackOnRed,
            LabelAppearance.BlackOnBlue,
            LabelAppearance.BlackOnYellow,
            LabelAppearance.BlackOnGreen,
            LabelAppearance.FlexibleBlackOnWhite,
            LabelAppearance.FlexibleBlackOnYellow
        )

    /**
     * The largest set, with thirty-seven entries. It is the only width in this class that offers
     * the clear-backed colour variants (RedOnClear, BlueOnClear, WhiteOnClear), the fabric,
     * pastel, satin and lime/berry appearances, and four of the five ribbon appearances.
     * getProductNameResId12mm has one branch for each of the thirty-seven.
     */
    override val labelList12mm: List<LabelAppearance>
        get() = listOf(
            LabelAppearance.BlackOnClear,
            LabelAppearance.RedOnClear,
            LabelAppearance.WhiteOnClear,
            LabelAppearance.BlackOnWhite,
            LabelAppearance.RedOnWhite,
            LabelAppearance.BlueOnWhite,
            LabelAppearance.GoldOnBlack,
            LabelAppearance.WhiteOnBlack,
            LabelAppearance.BlackOnRed,
            LabelAppearance.WhiteOnRed,
            LabelAppearance.BlackOnBlue,
            LabelAppearance.WhiteOnBlue,
            LabelAppearance.BlackOnYellow,
            LabelAppearance.BlackOnGreen,
            LabelAppearance.BlackOnFluOrange,
            LabelAppearance.BlackOnFluYellow,
            LabelAppearance.BlueOnClear,
            LabelAppearance.BlackOnSilverMatt,
            LabelAppearance.WhiteOnSatinGold,
            LabelAppearance.GoldOnSatinSilver,
            LabelAppearance.WhiteOnLimeGreen,
            LabelAppearance.WhiteOnBerryPink,
            LabelAppearance.BlackOnPremiumGold,
            LabelAppearance.WhiteOnPremiumSilver,
            LabelAppearance.BlackOnPastelPink,
            LabelAppearance.BlackOnPastelPurple,
            LabelAppearance.FabricBlueOnWhite,
            LabelAppearance.FabricBlueOnYellow,
            LabelAppearance.FabricBlueOnPink,
            LabelAppearance.FabricBlueOnBlue,
            LabelAppearance.FlexibleBlackOnWhite,
            LabelAppearance.FlexibleBlackOnYellow,
            LabelAppearance.RibbonGoldOnRed,
            LabelAppearance.RibbonGoldOnDarkBlue,
            LabelAppearance.RibbonGoldOnWhite,
            LabelAppearance.RibbonGoldOnLightPink,
            LabelAppearance.RibbonBlackOnWhite
        )

    /**
     * Thirteen entries that mirror the thirteen branches of getProductNameResId18mm. It adds
     * GoldOnBlack and BlackOnSilverMatt compared with 9mm.
     */
    override val labelList18mm: List<LabelAppearance>
        get() = listOf(
            LabelAppearance.BlackOnClear,
            LabelAppearance.BlackOnWhite,
            LabelAppearance.BlackOnRed,
            LabelAppearance.BlackOnBlue,
            LabelAppearance.BlackOnYellow,
            LabelAppearance.BlackOnGreen,
            LabelAppearance.RedOnWhite,
            LabelAppearance.BlueOnWhite,
            LabelAppearance.GoldOnBlack,
            LabelAppearance.WhiteOnBlack,
            LabelAppearance.BlackOnSilverMatt,
            LabelAppearance.FlexibleBlackOnWhite,
            LabelAppearance.FlexibleBlackOnYellow
        )

    /**
     * Twenty-two entries, matched one to one by getProductNameResId24mm. WhiteOnGreen,
     * WhiteOnLightGray, BlackOnSatinGold and RibbonGoldOnSatinLightBlue are offered here and at no
     * other width in this class.
     */
    override val labelList24mm: List<LabelAppearance>
        get() = listOf(
            LabelAppearance.BlackOnClear,
            LabelAppearance.BlackOnWhite,
            LabelAppearance.BlackOnRed,
            LabelAppearance.BlackOnBlue,
            LabelAppearance.BlackOnYellow,
            LabelAppearance.BlackOnGreen,
            LabelAppearance.WhiteOnGreen,
            LabelAppearance.RedOnWhite,
            LabelAppearance.BlueOnWhite,
            LabelAppearance.GoldOnBlack,
            LabelAppearance.WhiteOnBlack,
            LabelAppearance.WhiteOnBlue,
            LabelAppearance.BlackOnFluOrange,
            LabelAppearance.BlackOnFluYellow,
            LabelAppearance.BlackOnSilverMatt,
            LabelAppearance.BlackOnPremiumGold,
            LabelAppearance.WhiteOnPremiumSilver,
            LabelAppearance.WhiteOnLightGray,
            LabelAppearance.BlackOnSatinGold,
            LabelAppearance.FlexibleBlackOnWhite,
            LabelAppearance.FlexibleBlackOnYellow,
            LabelAppearance.RibbonGoldOnSatinLightBlue
        )

    /**
     * Twelve entries. Unlike the narrower widths, it has no WhiteOnBlack and no
     * FlexibleBlackOnWhite, only the flexible yellow variant. A caller that passes one of those
     * missing appearances with this width gets the empty string resource from the lookup below.
     */
    override val labelList36mm: List<LabelAppearance>
        get() = listOf(
            LabelAppearance.BlackOnClear,
            LabelAppearance.BlackOnWhite,
            LabelAppearance.BlackOnRed,
            LabelAppearance.BlackOnBlue,
            LabelAppearance.BlackOnYellow,
            LabelAppearance.BlackOnGreen,
            LabelAppearance.BlackOnSilverMatt,
            LabelAppearance.RedOnWhite,
            LabelAppearance.BlueOnWhite,
            LabelAppearance.WhiteOnRed,
            LabelAppearance.WhiteOnBlue,
            LabelAppearance.FlexibleBlackOnYellow
        )

    /**
     * Maps an appearance at this width to its product-number string resource. Every appearance
     * outside the single supported one returns R.string.empty rather than failing, so callers get
     * a valid resource id in every case.
     */
    override fun getProductNameResId3_5mm(labelAppearance: LabelAppearance): Int {
        return when (labelAppearance) {
            LabelAppearance.BlackOnWhite -> R.string.product_number_black_on_white_35_ch
            else -> R.string.empty
        }
    }

    /**
     * Six branches that match the six entries of labelList6mm. For example, FlexibleBlackOnYellow
     * gives the flexible yellow 6mm key, and RedOnWhite, which is not offered at this width, gives
     * R.string.empty.
     */
    override fun getProductNameResId6mm(labelAppearance: LabelAppearance): Int {
        return when (labelAppearance) {
            LabelAppearance.BlackOnWhite -> R.string.product_number_black_on_white_6_ch
            LabelAppearance.BlackOnClear -> R.string.product_number_black_on_clear_6_ch
            LabelAppearance.WhiteOnBlack -> R.string.product_number_white_on_black_6_ch
            LabelAppearance.BlackOnYellow -> R.string.product_number_black_on_yellow_6_ch
            // The flexible appearances map to keys that spell the word order as
            // black_on_flexible_white, not flexible_black_on_white.
            LabelAppearance.FlexibleBlackOnWhite -> R.string.product_number_black_on_flexible_white_6_ch
            LabelAppearance.FlexibleBlackOnYellow -> R.string.product_number_black_on_flexible_yellow_6_ch
            else -> R.string.empty
        }
    }

    /**
     * The branch order differs from the order in labelList9mm. Each branch is a distinct enum
     * constant, so order has no effect on the result; only the presence of a branch matters.
     */
    override fun getProductNameResId9mm(labelAppearance: LabelAppearance): Int {
        return when (labelAppearance) {
            LabelAppearance.BlackOnWhite -> R.string.product_number_black_on_white_9_ch

            LabelAppearance.BlackOnClear -> R.string.product_number_black_on_clear_9_ch
            LabelAppearance.WhiteOnBlack -> R.string.product_number_white_on_black_9_ch
            LabelAppearance.BlackOnYellow -> R.string.product_number_black_on_yellow_9_ch
            LabelAppearance.FlexibleBlackOnWhite -> R.string.product_number_black_on_flexible_white_9_ch
            LabelAppearance.FlexibleBlackOnYellow -> R.string.product_number_black_on_flexible_yellow_9_ch
            LabelAppearance.RedOnWhite -> R.string.product_number_red_on_white_9_ch
            LabelAppearance.BlueOnWhite -> R.string.product_number_blue_on_white_9_ch
            LabelAppearance.BlackOnRed -> R.string.product_number_black_on_red_9_ch
            LabelAppearance.BlackOnBlue -> R.string.product_number_black_on_blue_9_ch
            LabelAppearance.BlackOnGreen -> R.string.product_number_black_on_green_9_ch

            else -> R.string.empty
        }
    }

    /**
     * Thirty-seven branches, one for each entry in labelList12mm. If an appearance is added to
     * that list without a branch here, it silently resolves to R.string.empty instead of a product
     * number.
     */
    override fun getProductNameResId12mm(labelAppearance: LabelAppearance): Int {
        return when (labelAppearance) {
            LabelAppearance.BlackOnWhite -> R.string.product_number_black_on_white_12_ch
            LabelAppearance.BlackOnClear -> R.string.product_number_black_on_clear_12_ch
            LabelAppearance.WhiteOnBlack -> R.string.product_number_white_on_black_12_ch
            LabelAppearance.BlackOnYellow -> R.string.product_number_black_on_yellow_12_ch
            LabelAppearance.FlexibleBlackOnWhite -> R.string.product_number_black_on_flexible_white_12_ch
            LabelAppearance.FlexibleBlackOnYellow -> R.string.product_number_black_on_flexible_yellow_12_ch
            LabelAppearance.RedOnWhite -> R.string.product_number_red_on_white_12_ch
            LabelAppearance.BlueOnWhite -> R.string.product_number_blue_on_white_12_ch
            LabelAppearance.BlackOnRed -> R.string.product_number_black_on_red_12_ch
            LabelAppearance.BlackOnBlue -> R.string.product_number_black_on_blue_12_ch
            LabelAppearance.BlackOnGreen -> R.string.product_number_black_on_green_12_ch
            LabelAppearance.RedOnClear -> R.string.product_number_red_on_clear_12_ch
            LabelAppearance.BlueOnClear -> R.string.product_number_blue_on_clear_12_ch
            LabelAppearance.WhiteOnClear -> R.string.product_number_white_on_clear_12_ch
            LabelAppearance.GoldOnBlack -> R.string.product_number_gold_on_black_12_ch
            LabelAppearance.WhiteOnRed -> R.string.product_number_white_on_red_12_ch
            LabelAppearance.WhiteOnBlue -> R.string.product_number_white_on_blue_12_ch
            LabelAppearance.BlackOnFluOrange -> R.string.product_number_black_on_flu_orange_12_ch
            LabelAppearance.BlackOnFluYellow -> R.string.product_number_black_on_flu_yellow_12_ch
            // The resource key says mat_silver, while the enum constant is BlackOnSilverMatt; the
            // same naming holds at 18, 24 and 36mm.
            LabelAppearance.BlackOnSilverMatt -> R.string.product_number_black_on_mat_silver_12_ch
            LabelAppearance.WhiteOnSatinGold -> R.string.product_number_white_on_satin_gold_12_ch
            LabelAppearance.GoldOnSatinSilver -> R.string.product_number_gold_on_satin_silver_12_ch
            LabelAppearance.WhiteOnLimeGreen -> R.string.product_number_white_on_lime_green_12_ch
            LabelAppearance.WhiteOnBerryPink -> R.string.product_number_white_on_berry_pink_12_ch
            // Fabric appearances use keys of the form colour_on_fabric_background, with the print
            // colour first.
            LabelAppearance.FabricBlueOnWhite -> R.string.product_number_blue_on_fabric_white_12_ch
            LabelAppearance.FabricBlueOnYellow -> R.string.product_number_blue_on_fabric_yellow_12_ch
            LabelAppearance.FabricBlueOnPink -> R.string.product_number_blue_on_fabric_pink_12_ch
            LabelAppearance.FabricBlueOnBlue -> R.string.product_number_blue_on_fabric_blue_12_ch
            // The ribbon keys name their background colours differently from the enum.
            // RibbonGoldOnRed maps to a wine-red key and RibbonGoldOnDarkBlue to a navy-blue key.
            LabelAppearance.RibbonGoldOnRed -> R.string.product_number_gold_on_ribbon_wine_red_12_ch
            LabelAppearance.RibbonGoldOnDarkBlue -> R.string.product_number_gold_on_ribbon_navy_blue_12_ch
            LabelAppearance.RibbonGoldOnWhite -> R.string.product_number_gold_on_ribbon_white_12_ch
            LabelAppearance.RibbonGoldOnLightPink -> R.string.product_number_gold_on_ribbon_pink_12_ch
            LabelAppearance.RibbonBlackOnWhite -> R.string.product_number_black_on_ribbon_white_12_ch
            LabelAppearance.BlackOnPastelPink -> R.string.product_number_black_on_pastel_pink_12_ch
            LabelAppearance.BlackOnPastelPurple -> R.string.product_number_black_on_pastel_purple_12_ch
            LabelAppearance.BlackOnPremiumGold -> R.string.product_number_black_on_premium_gold_12_ch
            LabelAppearance.WhiteOnPremiumSilver -> R.string.product_number_white_on_premium_silver_12_ch
            else -> R.string.empty
        }
    }

    /**
     * Thirteen branches matching labelList18mm. Anything else, for example WhiteOnRed at this
     * width, returns R.string.empty.
     */
    override fun getProductNameResId18mm(labelAppearance: LabelAppearance): Int {
        return when (labelAppearance) {
            LabelAppearance.BlackOnWhite -> R.string.product_number_black_on_white_18_ch
            LabelAppearance.BlackOnClear -> R.string.product_number_black_on_clear_18_ch
            LabelAppearance.WhiteOnBlack -> R.string.product_number_white_on_black_18_ch
            LabelAppearance.BlackOnYellow -> R.string.product_number_black_on_yellow_18_ch
            LabelAppearance.FlexibleBlackOnWhite -> R.string.product_number_black_on_flexible_white_18_ch
            LabelAppearance.FlexibleBlackOnYellow -> R.string.product_number_black_on_flexible_yellow_18_ch
            LabelAppearance.RedOnWhite -> R.string.product_number_red_on_white_18_ch
            LabelAppearance.BlueOnWhite -> R.string.product_number_blue_on_white_18_ch
            LabelAppearance.BlackOnRed -> R.string.product_number_black_on_red_18_ch
            LabelAppearance.BlackOnBlue -> R.string.product_number_black_on_blue_18_ch
            LabelAppearance.BlackOnGreen -> R.string.product_number_black_on_green_18_ch
            LabelAppearance.BlackOnSilverMatt -> R.string.product_number_black_on_mat_silver_18_ch
            LabelAppearance.GoldOnBlack -> R.string.product_number_gold_on_black_18_ch
            else -> R.string.empty
        }
    }

    /**
     * Twenty-two branches matching labelList24mm. This is the only lookup in the class with a
     * branch for RibbonGoldOnSatinLightBlue.
     */
    override fun getProductNameResId24mm(labelAppearance: LabelAppearance): Int {
        return when (labelAppearance) {
            LabelAppearance.BlackOnWhite -> R.string.product_number_black_on_white_24_ch
            LabelAppearance.BlackOnClear -> R.string.product_number_black_on_clear_24_ch
            LabelAppearance.WhiteOnBlack -> R.string.product_number_white_on_black_24_ch
            LabelAppearance.BlackOnYellow -> R.string.product_number_black_on_yellow_24_ch
            LabelAppearance.FlexibleBlackOnWhite -> R.string.product_number_black_on_flexible_white_24_ch
            LabelAppearance.FlexibleBlackOnYellow -> R.string.product_number_black_on_flexible_yellow_24_ch
            LabelAppearance.RedOnWhite -> R.string.product_number_red_on_white_24_ch
            LabelAppearance.BlueOnWhite -> R.string.product_number_blue_on_white_24_ch
            LabelAppearance.BlackOnRed -> R.string.product_number_black_on_red_24_ch
            LabelAppearance.BlackOnBlue -> R.string.product_number_black_on_blue_24_ch
            LabelAppearance.BlackOnGreen -> R.string.product_number_black_on_green_24_ch
            LabelAppearance.BlackOnFluOrange -> R.string.product_number_black_on_flu_orange_24_ch
            LabelAppearance.BlackOnFluYellow -> R.string.product_number_black_on_flu_yellow_24_ch
            LabelAppearance.WhiteOnBlue -> R.string.product_number_white_on_blue_24_ch
            LabelAppearance.BlackOnSilverMatt -> R.string.product_number_black_on_mat_silver_24_ch
            LabelAppearance.BlackOnPremiumGold -> R.string.product_number_black_on_premium_gold_24_ch
            LabelAppearance.WhiteOnPremiumSilver -> R.string.product_number_white_on_premium_silver_24_ch
            LabelAppearance.WhiteOnGreen -> R.string.product_number_white_on_green_24_ch
            // The resource key spells the colour grey, while the enum constant spells it Gray.
            LabelAppearance.WhiteOnLightGray -> R.string.product_number_white_on_light_grey_24_ch
            LabelAppearance.BlackOnSatinGold -> R.string.product_number_black_on_satin_gold_24_ch
            LabelAppearance.GoldOnBlack -> R.string.product_number_gold_on_black_24_ch
            // The key for this ribbon appearance drops the word satin that appears in the enum
            // name.
            LabelAppearance.RibbonGoldOnSatinLightBlue -> R.string.product_number_gold_on_ribbon_light_blue_24_ch
            else -> R.string.empty
        }
    }

    /**
     * Twelve branches matching labelList36mm. WhiteOnBlack and FlexibleBlackOnWhite have no branch
     * here, so they return R.string.empty at this width, even though they resolve at 6 to 24mm.
     */
    override fun getProductNameResId36mm(labelAppearance: LabelAppearance): Int {
        return when (labelAppearance) {
            LabelAppearance.BlackOnWhite -> R.string.product_number_black_on_white_36_ch
            LabelAppearance.BlackOnClear -> R.string.product_number_black_on_clear_36_ch
            LabelAppearance.BlackOnYellow -> R.string.product_number_black_on_yellow_36_ch
            // Only the flexible yellow variant has a branch at this width, which matches its list
            // above.
            LabelAppearance.FlexibleBlackOnYellow -> R.string.product_number_black_on_flexible_yellow_36_ch
            LabelAppearance.RedOnWhite -> R.string.product_number_red_on_white_36_ch
            LabelAppearance.BlueOnWhite -> R.string.product_number_blue_on_white_36_ch
            LabelAppearance.BlackOnRed -> R.string.product_number_black_on_red_36_ch
            LabelAppearance.BlackOnBlue -> R.string.product_number_black_on_blue_36_ch
            LabelAppearance.BlackOnGreen -> R.string.product_number_black_on_green_36_ch
            LabelAppearance.BlackOnSilverMatt -> R.string.product_number_black_on_mat_silver_36_ch
            LabelAppearance.WhiteOnRed -> R.string.product_number_white_on_red_36_ch
            LabelAppearance.WhiteOnBlue -> R.string.product_number_white_on_blue_36_ch
            else -> R.string.empty
        }
    }

    /**
     * The width parameter is accepted to satisfy the shared signature but is not read, so the
     * answer depends only on the appearance.
     */
    override fun displayMatteColorLabel(
        appearance: LabelAppearance,
        width: LabelWidth
    ): Boolean {
        // Returns false only for the three clear-backed colour appearances and true for everything
        // else, BlackOnClear included. For example, RedOnClear gives false because it is in the
        // list, and BlackOnClear gives true because it is not. Those three appearances occur only
        // in labelList12mm in this class, so for every other width the result is true for any
        // listed appearance. The three-element list is rebuilt on each call.
        return !listOf(
            LabelAppearance.RedOnClear, LabelAppearance.BlueOnClear, LabelAppearance.WhiteOnClear
        ).contains(
            appearance
        )
    }

}
