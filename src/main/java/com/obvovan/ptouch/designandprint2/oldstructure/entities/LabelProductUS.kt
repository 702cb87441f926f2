/*
 * Supplies, for each of seven tape widths, the label appearances offered and a string resource id
 * for each appearance's product number, and decides per width whether a matte color label is
 * shown. Each labelList property pairs with the getProductNameResId function of the same width.
 * Every appearance in a width's list has its own branch in that width's function, and any other
 * appearance yields R.string.empty instead of failing. The class holds no state: every getter and
 * the matte check build fresh lists on each call, so callers may use them in any order and as
 * often as they like.
 */
package com.obvovan.ptouch.designandprint2.oldstructure.entities

import com.obvovan.ptouch.designandprint2.R
import com.obvovan.ptouch.designandprint2.model.labelsetting.LabelWidth

/**
 * Overrides the per-width appearance lists, the per-width product-number lookups and the matte
 * check from LabelProductCommon. It has no fields or constructor parameters, so every instance
 * returns the same results as any other.
 */
class LabelProductUS : LabelProductCommon {
    /**
     * Because the property uses get(), a new list is built on every read rather than once per
     * instance. Only BlackOnWhite is offered at this width, and getProductNameResId3_5mm has a
     * branch for exactly that one value.
     */
    override val labelList3_5mm: List<LabelAppearance> get() =
        listOf(
            LabelAppearance.BlackOnWhite
        )

    /**
     * This list has three entries, returned in the order written here. The lookup below matches
     * the same three by value, so its different branch order has no effect on the result.
     */
    override val labelList6mm: List<LabelAppearance> get() =
        listOf(
            LabelAppearance.BlackOnClear,
            LabelAppearance.BlackOnWhite,
            LabelAppearance.WhiteOnBlack
        )

    /**
     * Extends the 6mm set with BlackOnRed, giving four entries. Each of the four has a branch in
     * getProductNameResId9mm.
     */
    override val labelList9mm: List<LabelAppearance> get() =
        listOf(
            LabelAppearance.BlackOnClear,
            LabelAppearance.BlackOnWhite,
            LabelAppearance.WhiteOnBlack,
            LabelAppearance.BlackOnRed
        )

    /**
     * This list has 29 entries, nine of them Ribbon appearances. It overlaps heavily with the 24mm
     * list, but WhiteOnClear and FabricBlueOnWhite are offered here and not at 24mm.
     */
    override val labelList12mm: List<LabelAppearance> get() =
        listOf(
            LabelAppearance.BlackOnClear,
            LabelAppearance.WhiteOnClear,
            LabelAppearance.BlackOnWhite,
            LabelAppearance.RedOnWhite,
            LabelAppearance.GoldOnBlack,
            LabelAppearance.WhiteOnBlack,
            LabelAppearance.BlackOnYellow,
            LabelAppearance.WhiteOnSatinGold,
            LabelAppearance.GoldOnSatinSilver,
            LabelAppearance.WhiteOnLimeGreen,
            LabelAppearance.WhiteOnBerryPink,
            LabelAppearance.BlackOnPremiumGold,
            LabelAppearance.WhiteOnPremiumSilver,
            LabelAppearance.BlackOnPastelPink,
            LabelAppearance.BlackOnBlue,
            LabelAppearance.BlackOnPastelPurple,
            LabelAppearance.FabricBlueOnWhite,
            LabelAppearance.FlexibleBlackOnWhite,
            LabelAppearance.FlexibleBlackOnYellow,
            LabelAppearance.WhiteOnLightGray,
            LabelAppearance.RibbonGoldOnRed,
            LabelAppearance.RibbonGoldOnDarkBlue,
            LabelAppearance.RibbonGoldOnWhite,
            LabelAppearance.RibbonGoldOnLightPink,
            LabelAppearance.RibbonBlackOnWhite,
            LabelAppearance.RibbonGoldOnSatinLightBlue,
            LabelAppearance.RibbonGoldOnBlack,
            LabelAppearance.RibbonGoldOnSatinMint,
            LabelAppearance.RibbonBlackOnSilver
        )

    /**
     * This list has 15 entries. BlackOnGreen appears at this width and in none of the other six
     * lists.
     */
    override val labelList18mm: List<LabelAppearance> get() =
        listOf(
            LabelAppearance.BlackOnWhite,
            LabelAppearance.BlackOnClear,
            LabelAppearance.BlackOnRed,
            LabelAppearance.BlackOnYellow,
            LabelAppearance.BlackOnGreen,
            LabelAppearance.BlackOnBlue,
            LabelAppearance.BlackOnFluOrange,
            LabelAppearance.WhiteOnBlack,
            LabelAppearance.WhiteOnClear,
            LabelAppearance.WhiteOnBlue,
            LabelAppearance.RedOnWhite,
            LabelAppearance.BlueOnWhite,
            LabelAppearance.GoldOnBlack,
            LabelAppearance.BlackOnSilverMatt,
            LabelAppearance.FlexibleBlackOnWhite
        )

    /**
     * This is the largest list, with 31 entries. It holds the 12mm set minus WhiteOnClear and
     * FabricBlueOnWhite, plus BlackOnRed, BlackOnFluOrange, BlackOnSilverMatt and BlackOnSatinGold
     * (29 − 2 + 4 = 31). BlackOnSatinGold is offered at no other width.
     */
    override val labelList24mm: List<LabelAppearance> get() =
        listOf(
            LabelAppearance.BlackOnWhite,
            LabelAppearance.BlackOnClear,
            LabelAppearance.BlackOnRed,
            LabelAppearance.BlackOnYellow,
            LabelAppearance.BlackOnFluOrange,
            LabelAppearance.WhiteOnBlack,
            LabelAppearance.RedOnWhite,
            LabelAppearance.GoldOnBlack,
            LabelAppearance.BlackOnSilverMatt,
            LabelAppearance.BlackOnPremiumGold,
            LabelAppearance.WhiteOnPremiumSilver,
            LabelAppearance.WhiteOnLightGray,
            LabelAppearance.BlackOnSatinGold,
            LabelAppearance.FlexibleBlackOnWhite,
            LabelAppearance.FlexibleBlackOnYellow,
            LabelAppearance.RibbonGoldOnRed,
            LabelAppearance.RibbonGoldOnDarkBlue,
            LabelAppearance.RibbonGoldOnWhite,
            LabelAppearance.RibbonGoldOnLightPink,
            LabelAppearance.RibbonBlackOnWhite,
            LabelAppearance.RibbonGoldOnSatinLightBlue,
            LabelAppearance.RibbonGoldOnBlack,
            LabelAppearance.RibbonGoldOnSatinMint,
            LabelAppearance.RibbonBlackOnSilver,
            LabelAppearance.WhiteOnSatinGold,
            LabelAppearance.GoldOnSatinSilver,
            LabelAppearance.WhiteOnLimeGreen,
            LabelAppearance.WhiteOnBerryPink,
            LabelAppearance.BlackOnPastelPink,
            LabelAppearance.BlackOnBlue,
            LabelAppearance.BlackOnPastelPurple
        )

    /**
     * This list has 12 entries. WhiteOnRed and WhiteOnGreen are offered only at this width.
     */
    override val labelList36mm: List<LabelAppearance> get() =
        listOf(
            LabelAppearance.BlackOnClear,
            LabelAppearance.BlackOnWhite,
            LabelAppearance.BlackOnRed,
            LabelAppearance.BlackOnBlue,
            LabelAppearance.BlackOnYellow,
            LabelAppearance.WhiteOnClear,
            LabelAppearance.WhiteOnBlack,
            LabelAppearance.WhiteOnRed,
            LabelAppearance.WhiteOnBlue,
            LabelAppearance.WhiteOnGreen,
            LabelAppearance.FlexibleBlackOnWhite,
            LabelAppearance.BlackOnSilverMatt
        )

    /**
     * Matches the appearance by value and returns the id of its product-number string. Any
     * appearance without a branch returns R.string.empty, so callers always get a usable id even
     * for an appearance not offered at this width. For example, WhiteOnBlack here gives
     * R.string.empty.
     */
    override fun getProductNameResId3_5mm(labelAppearance: LabelAppearance): Int = when (labelAppearance) {
        LabelAppearance.BlackOnWhite -> R.string.product_number_black_on_white_35_us
        else -> R.string.empty
    }

    /**
     * Follows the same pattern for 6mm. BlackOnClear gives its 6mm resource, while BlackOnRed,
     * which is offered at 9mm but not in labelList6mm, falls through to R.string.empty.
     */
    override fun getProductNameResId6mm(labelAppearance: LabelAppearance): Int = when (labelAppearance) {
        LabelAppearance.BlackOnWhite -> R.string.product_number_black_on_white_6_us
        LabelAppearance.BlackOnClear -> R.string.product_number_black_on_clear_6_us
        LabelAppearance.WhiteOnBlack -> R.string.product_number_white_on_black_6_us
        else -> R.string.empty
    }

    /**
     * There are four branches, one for each labelList9mm entry, so any value read from that list
     * never reaches the else branch.
     */
    override fun getProductNameResId9mm(labelAppearance: LabelAppearance): Int = when (labelAppearance) {
        LabelAppearance.BlackOnWhite -> R.string.product_number_black_on_white_9_us
        LabelAppearance.BlackOnClear -> R.string.product_number_black_on_clear_9_us
        LabelAppearance.WhiteOnBlack -> R.string.product_number_white_on_black_9_us
        LabelAppearance.BlackOnRed -> R.string.product_number_black_on_red_9_us
        else -> R.string.empty
    }

    /**
     * There are 29 branches, one per labelList12mm entry, so a value taken from that list always
     * gets its own resource. A 24mm-only value such as BlackOnSatinGold reaches the else branch
     * and returns R.string.empty.
     */
    override fun getProductNameResId12mm(labelAppearance: LabelAppearance): Int = when (labelAppearance) {
        LabelAppearance.BlackOnWhite -> R.string.product_number_black_on_white_12_us
        LabelAppearance.BlackOnClear -> R.string.product_number_black_on_clear_12_us
        LabelAppearance.WhiteOnBlack -> R.string.product_number_white_on_black_12_us
        LabelAppearance.WhiteOnClear -> R.string.product_number_white_on_clear_12_us
        LabelAppearance.RedOnWhite -> R.string.product_number_red_on_white_12_us
        LabelAppearance.GoldOnBlack -> R.string.product_number_gold_on_black_12_us
        LabelAppearance.BlackOnYellow -> R.string.product_number_black_on_yellow_12_us
        LabelAppearance.WhiteOnSatinGold -> R.string.product_number_white_on_satin_gold_12_us
        LabelAppearance.GoldOnSatinSilver -> R.string.product_number_gold_on_satin_silver_12_us
        LabelAppearance.WhiteOnLimeGreen -> R.string.product_number_white_on_lime_green_12_us
        LabelAppearance.WhiteOnBerryPink -> R.string.product_number_white_on_berry_pink_12_us
        // The resource name orders its words differently from the enum name. The pairing comes
        // from this explicit branch, so renaming either side does not change which id is returned.
        LabelAppearance.FabricBlueOnWhite -> R.string.product_number_blue_on_fabric_white_12_us
        LabelAppearance.FlexibleBlackOnWhite -> R.string.product_number_black_on_flexible_white_12_us
        LabelAppearance.FlexibleBlackOnYellow -> R.string.product_number_black_on_flexible_yellow_12_us
        LabelAppearance.BlackOnPastelPink -> R.string.product_number_black_on_pastel_pink_12_us
        LabelAppearance.BlackOnBlue -> R.string.product_number_black_on_blue_12_us
        LabelAppearance.BlackOnPastelPurple -> R.string.product_number_black_on_pastel_purple_12_us
        LabelAppearance.BlackOnPremiumGold -> R.string.product_number_black_on_premium_gold_12_us
        LabelAppearance.WhiteOnPremiumSilver -> R.string.product_number_white_on_premium_silver_12_us
        LabelAppearance.WhiteOnLightGray -> R.string.product_number_white_on_light_grey_12_us
        LabelAppearance.RibbonGoldOnRed -> R.string.product_number_gold_on_ribbon_wine_red_12_us
        LabelAppearance.RibbonGoldOnDarkBlue -> R.string.product_number_gold_on_ribbon_navy_blue_12_us
        LabelAppearance.RibbonGoldOnWhite -> R.string.product_number_gold_on_ribbon_white_12_us
        LabelAppearance.RibbonGoldOnLightPink -> R.string.product_number_gold_on_ribbon_pink_12_us
        LabelAppearance.RibbonBlackOnWhite -> R.string.product_number_black_on_ribbon_white_12_us
        LabelAppearance.RibbonGoldOnSatinLightBlue -> R.string.product_number_gold_on_ribbon_light_blue_12_us
        LabelAppearance.RibbonGoldOnBlack -> R.string.product_number_gold_on_ribbon_black_12_us
        LabelAppearance.RibbonGoldOnSatinMint -> R.string.product_number_gold_on_ribbon_mint_12_us
        LabelAppearance.RibbonBlackOnSilver -> R.string.product_number_black_on_ribbon_silver_12_us
        else -> R.string.empty
    }

    /**
     * There are 15 branches, matching labelList18mm entry for entry. BlackOnGreen, which is
     * offered only at 18mm, resolves only in this function.
     */
    override fun getProductNameResId18mm(labelAppearance: LabelAppearance): Int = when (labelAppearance) {
        LabelAppearance.BlackOnWhite -> R.string.product_number_black_on_white_18_us
        LabelAppearance.BlackOnClear -> R.string.product_number_black_on_clear_18_us
        LabelAppearance.WhiteOnBlack -> R.string.product_number_white_on_black_18_us
        LabelAppearance.WhiteOnClear -> R.string.product_number_white_on_clear_18_us
        LabelAppearance.RedOnWhite -> R.string.product_number_red_on_white_18_us
        LabelAppearance.BlackOnRed -> R.string.product_number_black_on_red_18_us
        LabelAppearance.GoldOnBlack -> R.string.product_number_gold_on_black_18_us
        LabelAppearance.BlackOnYellow -> R.string.product_number_black_on_yellow_18_us
        LabelAppearance.BlackOnGreen -> R.string.product_number_black_on_green_18_us
        LabelAppearance.WhiteOnBlue -> R.string.product_number_white_on_blue_18_us
        LabelAppearance.BlackOnFluOrange -> R.string.product_number_black_on_flu_orange_18_us
        LabelAppearance.BlueOnWhite -> R.string.product_number_blue_on_white_18_us
        LabelAppearance.FlexibleBlackOnWhite -> R.string.product_number_black_on_flexible_white_18_us
        LabelAppearance.BlackOnBlue -> R.string.product_number_black_on_blue_18_us
        LabelAppearance.BlackOnSilverMatt -> R.string.product_number_black_on_mat_silver_18_us
        else -> R.string.empty
    }

    /**
     * There are 31 branches, covering every labelList24mm entry. Passing an appearance with the
     * wrong width, such as WhiteOnClear, which is offered at 12mm but not here, returns
     * R.string.empty rather than the resource of another width.
     */
    override fun getProductNameResId24mm(labelAppearance: LabelAppearance): Int = when (labelAppearance) {
        LabelAppearance.BlackOnWhite -> R.string.product_number_black_on_white_24_us
        LabelAppearance.BlackOnClear -> R.string.product_number_black_on_clear_24_us
        LabelAppearance.WhiteOnBlack -> R.string.product_number_white_on_black_24_us
        LabelAppearance.BlackOnRed -> R.string.product_number_black_on_red_24_us
        LabelAppearance.RedOnWhite -> R.string.product_number_red_on_white_24_us
        LabelAppearance.GoldOnBlack -> R.string.product_number_gold_on_black_24_us
        LabelAppearance.BlackOnYellow -> R.string.product_number_black_on_yellow_24_us
        LabelAppearance.WhiteOnSatinGold -> R.string.product_number_white_on_satin_gold_24_us
        LabelAppearance.GoldOnSatinSilver -> R.string.product_number_gold_on_satin_silver_24_us
        LabelAppearance.WhiteOnLimeGreen -> R.string.product_number_white_on_lime_green_24_us
        LabelAppearance.WhiteOnBerryPink -> R.string.product_number_white_on_berry_pink_24_us
        LabelAppearance.FlexibleBlackOnWhite -> R.string.product_number_black_on_flexible_white_24_us
        LabelAppearance.FlexibleBlackOnYellow -> R.string.product_number_black_on_flexible_yellow_24_us
        LabelAppearance.BlackOnPastelPink -> R.string.product_number_black_on_pastel_pink_24_us
        LabelAppearance.BlackOnBlue -> R.string.product_number_black_on_blue_24_us
        LabelAppearance.BlackOnPastelPurple -> R.string.product_number_black_on_pastel_purple_24_us
        LabelAppearance.BlackOnPremiumGold -> R.string.product_number_black_on_premium_gold_24_us
        LabelAppearance.WhiteOnPremiumSilver -> R.string.product_number_white_on_premium_silver_24_us
        LabelAppearance.WhiteOnLightGray -> R.string.product_number_white_on_light_grey_24_us
        LabelAppearance.RibbonGoldOnRed -> R.string.product_number_gold_on_ribbon_wine_red_24_us
        LabelAppearance.RibbonGoldOnDarkBlue -> R.string.product_number_gold_on_ribbon_navy_blue_24_us
        LabelAppearance.RibbonGoldOnWhite -> R.string.product_number_gold_on_ribbon_white_24_us
        LabelAppearance.RibbonGoldOnLightPink -> R.string.product_number_gold_on_ribbon_pink_24_us
        LabelAppearance.RibbonBlackOnWhite -> R.string.product_number_black_on_ribbon_white_24_us
        LabelAppearance.RibbonGoldOnSatinLightBlue -> R.string.product_number_gold_on_ribbon_light_blue_24_us
        LabelAppearance.RibbonGoldOnBlack -> R.string.product_number_gold_on_ribbon_black_24_us
        LabelAppearance.RibbonGoldOnSatinMint -> R.string.product_number_gold_on_ribbon_mint_24_us
        LabelAppearance.RibbonBlackOnSilver -> R.string.product_number_black_on_ribbon_silver_24_us
        LabelAppearance.BlackOnFluOrange -> R.string.product_number_black_on_flu_orange_24_us
        LabelAppearance.BlackOnSilverMatt -> R.string.product_number_black_on_mat_silver_24_us
        LabelAppearance.BlackOnSatinGold -> R.string.product_number_black_on_satin_gold_24_us
        else -> R.string.empty
    }

    /**
     * There are 12 branches, matching labelList36mm. WhiteOnRed and WhiteOnGreen resolve to a
     * product number only here; every other getter sends them to the else branch.
     */
    override fun getProductNameResId36mm(labelAppearance: LabelAppearance): Int = when (labelAppearance) {
        LabelAppearance.BlackOnWhite -> R.string.product_number_black_on_white_36_us
        LabelAppearance.BlackOnClear -> R.string.product_number_black_on_clear_36_us
        LabelAppearance.WhiteOnBlack -> R.string.product_number_white_on_black_36_us
        LabelAppearance.BlackOnRed -> R.string.product_number_black_on_red_36_us
        LabelAppearance.WhiteOnClear -> R.string.product_number_white_on_clear_36_us
        LabelAppearance.BlackOnYellow -> R.string.product_number_black_on_yellow_36_us
        LabelAppearance.FlexibleBlackOnWhite -> R.string.product_number_black_on_flexible_white_36_us
        LabelAppearance.BlackOnBlue -> R.string.product_number_black_on_blue_36_us
        LabelAppearance.WhiteOnBlue -> R.string.product_number_white_on_blue_36_us
        LabelAppearance.BlackOnSilverMatt -> R.string.product_number_black_on_mat_silver_36_us
        LabelAppearance.WhiteOnRed -> R.string.product_number_white_on_red_36_us
        LabelAppearance.WhiteOnGreen -> R.string.product_number_white_on_green_36_us
        else -> R.string.empty
    }

    // Matte color labels are shown unless the appearance is one of the clear tapes excluded for the width.
    override fun displayMatteColorLabel(appearance: LabelAppearance, width: LabelWidth): Boolean =
        when (width) {
            // At W24, BlackOnClear is not in the exclusion list, so the call with (BlackOnClear,
            // W24) returns true and (WhiteOnClear, W24) returns false. listOf builds a new list on
            // each call, and !in tests membership with equals.
            LabelWidth.W24 -> appearance !in listOf(
                LabelAppearance.RedOnClear,
                LabelAppearance.BlueOnClear,
                LabelAppearance.WhiteOnClear
            )

            // At W12, the excluded set holds BlackOnClear in place of WhiteOnClear, so
            // (WhiteOnClear, W12) returns true and (BlackOnClear, W12) returns false. Any other
            // width goes to the else branch, which excludes all four clear appearances. RedOnClear
            // and BlueOnClear are excluded in every branch, so they return false at every width.
            LabelWidth.W12 -> appearance !in listOf(
                LabelAppearance.BlackOnClear,
                LabelAppearance.RedOnClear,
                LabelAppearance.BlueOnClear
            )

            else -> appearance !in listOf(
                LabelAppearance.BlackOnClear,
                LabelAppearance.RedOnClear,
                LabelAppearance.BlueOnClear,
                LabelAppearance.WhiteOnClear
            )
        }
}
