/*
 * Supplies the EU catalogue of label tapes for each tape width. For every width, a getter builds
 * the ordered list of appearances on offer, and a paired function maps an appearance to the string
 * resource that holds its product number. Callers pick the getter and the function for the same
 * width. Any appearance without a branch in that width's function resolves to R.string.empty.
 * Every getter builds a new list with listOf on each access, so callers never share or mutate one
 * instance. A final function decides, per width and appearance, whether a matte colour label is
 * displayed.
 */
package com.obvovan.ptouch.designandprint2.oldstructure.entities

import com.obvovan.ptouch.designandprint2.R
import com.obvovan.ptouch.designandprint2.model.labelsetting.LabelWidth

/**
 * Implements every width-specific member of LabelProductCommon for the EU range. To add a tape to
 * a width, add the appearance to that width's list and add a branch to the matching
 * getProductNameResId function. Otherwise the tape is still listed, but its product number falls
 * back to R.string.empty.
 */
class LabelProductEU : LabelProductCommon {

    /**
     * Holds a single entry, BlackOnWhite, for the 3.5 mm width. That is the only appearance
     * getProductNameResId3_5mm maps to a real resource.
     */
    override val labelList3_5mm: List<LabelAppearance> get() {
        return listOf(
            LabelAppearance.BlackOnWhite
        )

    }

    /**
     * Lists six appearances for 6 mm. Each one has a branch in getProductNameResId6mm, so none of
     * them resolves to R.string.empty.
     */
    override val labelList6mm: List<LabelAppearance> get() {
        return listOf(
            LabelAppearance.BlackOnClear,
            LabelAppearance.BlackOnWhite,
            LabelAppearance.WhiteOnBlack,
            LabelAppearance.BlackOnYellow,
            LabelAppearance.FlexibleBlackOnWhite,
            LabelAppearance.FlexibleBlackOnYellow
        )
    }

    /**
     * Lists twelve appearances for 9 mm, in the order written. All twelve have a branch in
     * getProductNameResId9mm, although the branches there are written in a different order.
     */
    override val labelList9mm: List<LabelAppearance> get() {
        return listOf(
            LabelAppearance.BlackOnClear,
            LabelAppearance.BlackOnWhite,
            LabelAppearance.RedOnWhite,
            LabelAppearance.BlueOnWhite,
            LabelAppearance.WhiteOnBlack,
            LabelAppearance.BlackOnRed,
            LabelAppearance.BlackOnBlue,
            LabelAppearance.BlackOnYellow,
            LabelAppearance.BlackOnGreen,
            LabelAppearance.BlackOnSilverMatt,
            LabelAppearance.FlexibleBlackOnWhite,
            LabelAppearance.FlexibleBlackOnYellow
        )
    }

    /**
     * Lists 37 appearances for 12 mm, the largest set here. It is the only width that includes
     * WhiteOnLimeGreen, WhiteOnBerryPink and the two pastel tapes. RedOnClear and BlueOnClear
     * appear only in this list.
     */
    override val labelList12mm: List<LabelAppearance> get() {
        return listOf(
            LabelAppearance.BlackOnClear,
            LabelAppearance.RedOnClear,
            LabelAppearance.BlueOnClear,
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
            LabelAppearance.BlackOnSilverMatt,
            LabelAppearance.WhiteOnLimeGreen,
            LabelAppearance.WhiteOnLightGray,
            LabelAppearance.WhiteOnBerryPink,
            LabelAppearance.BlackOnPremiumGold,
            LabelAppearance.WhiteOnPremiumSilver,
            LabelAppearance.BlackOnPastelPink,
            LabelAppearance.BlackOnPastelPurple,
            LabelAppearance.FabricBlueOnWhite,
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
            LabelAppearance.RibbonBlackOnSilver
        )
    }

    /**
     * Lists fifteen appearances for 18 mm. FabricBlueOnWhite appears here and at 12 mm but not at
     * 24 mm. No ribbon tapes are listed for this width.
     */
    override val labelList18mm: List<LabelAppearance> get() {
        return listOf(
            LabelAppearance.BlackOnClear,
            LabelAppearance.WhiteOnClear,
            LabelAppearance.BlackOnWhite,
            LabelAppearance.RedOnWhite,
            LabelAppearance.BlueOnWhite,
            LabelAppearance.GoldOnBlack,
            LabelAppearance.WhiteOnBlack,
            LabelAppearance.BlackOnRed,
            LabelAppearance.BlackOnBlue,
            LabelAppearance.BlackOnYellow,
            LabelAppearance.BlackOnGreen,
            LabelAppearance.FlexibleBlackOnWhite,
            LabelAppearance.FlexibleBlackOnYellow,
            LabelAppearance.BlackOnSilverMatt,
            LabelAppearance.FabricBlueOnWhite
        )
    }

    /**
     * Lists 31 appearances for 24 mm, including the nine ribbon tapes that also appear at 12 mm.
     * BlackOnSatinGold is offered only at this width.
     */
    override val labelList24mm: List<LabelAppearance> get() {
        return listOf(
            LabelAppearance.BlackOnClear,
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
            LabelAppearance.RibbonBlackOnSilver
        )
    }

    /**
     * Lists twelve appearances for 36 mm. The black-text tapes come first, in an order unlike the
     * other widths. Every entry has a branch in getProductNameResId36mm.
     */
    override val labelList36mm: List<LabelAppearance> get() {
        return listOf(
            LabelAppearance.BlackOnClear,
            LabelAppearance.BlackOnWhite,
            LabelAppearance.BlackOnRed,
            LabelAppearance.BlackOnBlue,
            LabelAppearance.BlackOnYellow,
            LabelAppearance.BlackOnSilverMatt,
            LabelAppearance.WhiteOnClear,
            LabelAppearance.RedOnWhite,
            LabelAppearance.BlueOnWhite,
            LabelAppearance.WhiteOnBlack,
            LabelAppearance.FlexibleBlackOnWhite,
            LabelAppearance.FlexibleBlackOnYellow
        )
    }

    /**
     * Returns the product number resource for a 3.5 mm tape. Only BlackOnWhite has one, so any
     * other appearance, for example WhiteOnBlack, yields R.string.empty.
     */
    override fun getProductNameResId3_5mm(labelAppearance: LabelAppearance): Int =
        when (labelAppearance) {
            LabelAppearance.BlackOnWhite -> R.string.product_number_black_on_white_35_eu
            else -> R.string.empty
        }

    /**
     * Each branch matches a distinct constant, so branch order does not change the result. The
     * else branch is reached only by appearances that are not in labelList6mm.
     */
    override fun getProductNameResId6mm(labelAppearance: LabelAppearance): Int =
        when (labelAppearance) {
            LabelAppearance.BlackOnWhite -> R.string.product_number_black_on_white_6_eu
            LabelAppearance.BlackOnClear -> R.string.product_number_black_on_clear_6_eu
            LabelAppearance.WhiteOnBlack -> R.string.product_number_white_on_black_6_eu
            LabelAppearance.BlackOnYellow -> R.string.product_number_black_on_yellow_6_eu
            // Resource names put the text colour before the tape material, so FlexibleBlackOnWhite
            // maps to a name containing black_on_flexible_white.
            LabelAppearance.FlexibleBlackOnWhite -> R.string.product_number_black_on_flexible_white_6_eu
            LabelAppearance.FlexibleBlackOnYellow -> R.string.product_number_black_on_flexible_yellow_6_eu
            else -> R.string.empty
        }

    /**
     * Covers exactly the twelve appearances of labelList9mm. Something like RedOnClear, which this
     * width does not list, returns R.string.empty.
     */
    override fun getProductNameResId9mm(labelAppearance: LabelAppearance): Int =
        when (labelAppearance) {
            LabelAppearance.BlackOnWhite -> R.string.product_number_black_on_white_9_eu
            LabelAppearance.BlackOnClear -> R.string.product_number_black_on_clear_9_eu
            LabelAppearance.WhiteOnBlack -> R.string.product_number_white_on_black_9_eu
            LabelAppearance.BlackOnYellow -> R.string.product_number_black_on_yellow_9_eu
            LabelAppearance.FlexibleBlackOnWhite -> R.string.product_number_black_on_flexible_white_9_eu
            LabelAppearance.FlexibleBlackOnYellow -> R.string.product_number_black_on_flexible_yellow_9_eu
            LabelAppearance.RedOnWhite -> R.string.product_number_red_on_white_9_eu
            LabelAppearance.BlueOnWhite -> R.string.product_number_blue_on_white_9_eu
            LabelAppearance.BlackOnRed -> R.string.product_number_black_on_red_9_eu
            LabelAppearance.BlackOnBlue -> R.string.product_number_black_on_blue_9_eu
            LabelAppearance.BlackOnGreen -> R.string.product_number_black_on_green_9_eu
            // BlackOnSilverMatt maps to a resource spelled mat_silver, which matters when
            // searching the string resources.
            LabelAppearance.BlackOnSilverMatt -> R.string.product_number_black_on_mat_silver_9_eu
            else -> R.string.empty
        }

    /**
     * Covers all 37 appearances of labelList12mm. Adding an appearance to the list without adding
     * a branch here makes its product number resolve to R.string.empty.
     */
    override fun getProductNameResId12mm(labelAppearance: LabelAppearance): Int =
        when (labelAppearance) {
            LabelAppearance.BlackOnWhite -> R.string.product_number_black_on_white_12_eu
            LabelAppearance.BlackOnClear -> R.string.product_number_black_on_clear_12_eu
            LabelAppearance.WhiteOnBlack -> R.string.product_number_white_on_black_12_eu
            LabelAppearance.BlackOnYellow -> R.string.product_number_black_on_yellow_12_eu
            LabelAppearance.FlexibleBlackOnWhite -> R.string.product_number_black_on_flexible_white_12_eu
            LabelAppearance.FlexibleBlackOnYellow -> R.string.product_number_black_on_flexible_yellow_12_eu
            LabelAppearance.RedOnWhite -> R.string.product_number_red_on_white_12_eu
            LabelAppearance.BlueOnWhite -> R.string.product_number_blue_on_white_12_eu
            LabelAppearance.BlackOnRed -> R.string.product_number_black_on_red_12_eu
            LabelAppearance.BlackOnBlue -> R.string.product_number_black_on_blue_12_eu
            LabelAppearance.BlackOnGreen -> R.string.product_number_black_on_green_12_eu
            LabelAppearance.BlackOnSilverMatt -> R.string.product_number_black_on_mat_silver_12_eu
            LabelAppearance.RedOnClear -> R.string.product_number_red_on_clear_12_eu
            LabelAppearance.BlueOnClear -> R.string.product_number_blue_on_clear_12_eu
            LabelAppearance.WhiteOnClear -> R.string.product_number_white_on_clear_12_eu
            LabelAppearance.GoldOnBlack -> R.string.product_number_gold_on_black_12_eu
            LabelAppearance.WhiteOnRed -> R.string.product_number_white_on_red_12_eu
            LabelAppearance.WhiteOnBlue -> R.string.product_number_white_on_blue_12_eu
            LabelAppearance.BlackOnFluOrange -> R.string.product_number_black_on_flu_orange_12_eu
            LabelAppearance.BlackOnFluYellow -> R.string.product_number_black_on_flu_yellow_12_eu
            LabelAppearance.WhiteOnLimeGreen -> R.string.product_number_white_on_lime_green_12_eu
            // WhiteOnLightGray maps to a resource spelled light_grey rather than light_gray.
            LabelAppearance.WhiteOnLightGray -> R.string.product_number_white_on_light_grey_12_eu
            LabelAppearance.WhiteOnBerryPink -> R.string.product_number_white_on_berry_pink_12_eu
            LabelAppearance.FabricBlueOnWhite -> R.string.product_number_blue_on_fabric_white_12_eu
            // The ribbon resources use their own colour words: RibbonGoldOnRed maps to wine_red,
            // RibbonGoldOnDarkBlue to navy_blue, RibbonGoldOnLightPink to pink,
            // RibbonGoldOnSatinLightBlue to light_blue and RibbonGoldOnSatinMint to mint.
            LabelAppearance.RibbonGoldOnRed -> R.string.product_number_gold_on_ribbon_wine_red_12_eu
            LabelAppearance.RibbonGoldOnDarkBlue -> R.string.product_number_gold_on_ribbon_navy_blue_12_eu
            LabelAppearance.RibbonGoldOnWhite -> R.string.product_number_gold_on_ribbon_white_12_eu
            LabelAppearance.RibbonGoldOnLightPink -> R.string.product_number_gold_on_ribbon_pink_12_eu
            LabelAppearance.RibbonBlackOnWhite -> R.string.product_number_black_on_ribbon_white_12_eu
            LabelAppearance.BlackOnPastelPink -> R.string.product_number_black_on_pastel_pink_12_eu
            LabelAppearance.BlackOnPastelPurple -> R.string.product_number_black_on_pastel_purple_12_eu
            LabelAppearance.BlackOnPremiumGold -> R.string.product_number_black_on_premium_gold_12_eu
            LabelAppearance.WhiteOnPremiumSilver -> R.string.product_number_white_on_premium_silver_12_eu
            LabelAppearance.RibbonGoldOnSatinLightBlue -> R.string.product_number_gold_on_ribbon_light_blue_12_eu
            LabelAppearance.RibbonGoldOnBlack -> R.string.product_number_gold_on_ribbon_black_12_eu
            LabelAppearance.RibbonGoldOnSatinMint -> R.string.product_number_gold_on_ribbon_mint_12_eu
            LabelAppearance.RibbonBlackOnSilver -> R.string.product_number_black_on_ribbon_silver_12_eu
            else -> R.string.empty
        }

    /**
     * Covers the fifteen appearances of labelList18mm. An appearance listed only for other widths,
     * such as WhiteOnRed, returns R.string.empty here.
     */
    override fun getProductNameResId18mm(labelAppearance: LabelAppearance): Int =
        when (labelAppearance) {
            LabelAppearance.BlackOnWhite -> R.string.product_number_black_on_white_18_eu
            LabelAppearance.BlackOnClear -> R.string.product_number_black_on_clear_18_eu
            LabelAppearance.WhiteOnBlack -> R.string.product_number_white_on_black_18_eu
            LabelAppearance.BlackOnYellow -> R.string.product_number_black_on_yellow_18_eu
            LabelAppearance.FlexibleBlackOnWhite -> R.string.product_number_black_on_flexible_white_18_eu
            LabelAppearance.FlexibleBlackOnYellow -> R.string.product_number_black_on_flexible_yellow_18_eu
            LabelAppearance.RedOnWhite -> R.string.product_number_red_on_white_18_eu
            LabelAppearance.BlueOnWhite -> R.string.product_number_blue_on_white_18_eu
            LabelAppearance.BlackOnRed -> R.string.product_number_black_on_red_18_eu
            LabelAppearance.BlackOnBlue -> R.string.product_number_black_on_blue_18_eu
            LabelAppearance.BlackOnGreen -> R.string.product_number_black_on_green_18_eu
            LabelAppearance.BlackOnSilverMatt -> R.string.product_number_black_on_mat_silver_18_eu
            LabelAppearance.WhiteOnClear -> R.string.product_number_white_on_clear_18_eu
            LabelAppearance.GoldOnBlack -> R.string.product_number_gold_on_black_18_eu
            LabelAppearance.FabricBlueOnWhite -> R.string.product_number_blue_on_fabric_white_18_eu
            else -> R.string.empty
        }

    /**
     * Covers the 31 appearances of labelList24mm, including BlackOnSatinGold, which no other width
     * maps.
     */
    override fun getProductNameResId24mm(labelAppearance: LabelAppearance): Int =
        when (labelAppearance) {
            LabelAppearance.BlackOnWhite -> R.string.product_number_black_on_white_24_eu
            LabelAppearance.BlackOnClear -> R.string.product_number_black_on_clear_24_eu
            LabelAppearance.WhiteOnBlack -> R.string.product_number_white_on_black_24_eu
            LabelAppearance.BlackOnYellow -> R.string.product_number_black_on_yellow_24_eu
            LabelAppearance.FlexibleBlackOnWhite -> R.string.product_number_black_on_flexible_white_24_eu
            LabelAppearance.FlexibleBlackOnYellow -> R.string.product_number_black_on_flexible_yellow_24_eu
            LabelAppearance.RedOnWhite -> R.string.product_number_red_on_white_24_eu
            LabelAppearance.BlueOnWhite -> R.string.product_number_blue_on_white_24_eu
            LabelAppearance.BlackOnRed -> R.string.product_number_black_on_red_24_eu
            LabelAppearance.BlackOnBlue -> R.string.product_number_black_on_blue_24_eu
            LabelAppearance.BlackOnGreen -> R.string.product_number_black_on_green_24_eu
            LabelAppearance.BlackOnSilverMatt -> R.string.product_number_black_on_mat_silver_24_eu
            LabelAppearance.WhiteOnClear -> R.string.product_number_white_on_clear_24_eu
            LabelAppearance.GoldOnBlack -> R.string.product_number_gold_on_black_24_eu
            LabelAppearance.WhiteOnRed -> R.string.product_number_white_on_red_24_eu
            LabelAppearance.WhiteOnBlue -> R.string.product_number_white_on_blue_24_eu
            LabelAppearance.BlackOnFluOrange -> R.string.product_number_black_on_flu_orange_24_eu
            LabelAppearance.BlackOnFluYellow -> R.string.product_number_black_on_flu_yellow_24_eu
            LabelAppearance.WhiteOnLightGray -> R.string.product_number_white_on_light_grey_24_eu
            LabelAppearance.RibbonGoldOnRed -> R.string.product_number_gold_on_ribbon_wine_red_24_eu
            LabelAppearance.RibbonGoldOnDarkBlue -> R.string.product_number_gold_on_ribbon_navy_blue_24_eu
            LabelAppearance.RibbonGoldOnWhite -> R.string.product_number_gold_on_ribbon_white_24_eu
            LabelAppearance.RibbonGoldOnLightPink -> R.string.product_number_gold_on_ribbon_pink_24_eu
            LabelAppearance.RibbonBlackOnWhite -> R.string.product_number_black_on_ribbon_white_24_eu
            LabelAppearance.BlackOnPremiumGold -> R.string.product_number_black_on_premium_gold_24_eu
            LabelAppearance.WhiteOnPremiumSilver -> R.string.product_number_white_on_premium_silver_24_eu
            LabelAppearance.RibbonGoldOnSatinLightBlue -> R.string.product_number_gold_on_ribbon_light_blue_24_eu
            LabelAppearance.RibbonGoldOnBlack -> R.string.product_number_gold_on_ribbon_black_24_eu
            LabelAppearance.RibbonGoldOnSatinMint -> R.string.product_number_gold_on_ribbon_mint_24_eu
            LabelAppearance.RibbonBlackOnSilver -> R.string.product_number_black_on_ribbon_silver_24_eu
            LabelAppearance.BlackOnSatinGold -> R.string.product_number_black_on_satin_gold_24_eu
            else -> R.string.empty
        }

    /**
     * Covers the twelve appearances of labelList36mm. Ribbon, fluorescent and premium tapes all
     * fall to R.string.empty at this width.
     */
    override fun getProductNameResId36mm(labelAppearance: LabelAppearance): Int =
        when (labelAppearance) {
            LabelAppearance.BlackOnWhite -> R.string.product_number_black_on_white_36_eu
            LabelAppearance.BlackOnClear -> R.string.product_number_black_on_clear_36_eu
            LabelAppearance.WhiteOnBlack -> R.string.product_number_white_on_black_36_eu
            LabelAppearance.BlackOnYellow -> R.string.product_number_black_on_yellow_36_eu
            LabelAppearance.FlexibleBlackOnWhite -> R.string.product_number_black_on_flexible_white_36_eu
            LabelAppearance.FlexibleBlackOnYellow -> R.string.product_number_black_on_flexible_yellow_36_eu
            LabelAppearance.RedOnWhite -> R.string.product_number_red_on_white_36_eu
            LabelAppearance.BlueOnWhite -> R.string.product_number_blue_on_white_36_eu
            LabelAppearance.BlackOnRed -> R.string.product_number_black_on_red_36_eu
            LabelAppearance.BlackOnBlue -> R.string.product_number_black_on_blue_36_eu
            LabelAppearance.BlackOnSilverMatt -> R.string.product_number_black_on_mat_silver_36_eu
            LabelAppearance.WhiteOnClear -> R.string.product_number_white_on_clear_36_eu
            else -> R.string.empty
        }

    /**
     * Returns true when a matte colour label should be shown for the given appearance and width.
     * The result depends on the width first and then on the appearance.
     */
    override fun displayMatteColorLabel(appearance: LabelAppearance, width: LabelWidth) = when (width) {
        // At 12 mm and 24 mm, only BlackOnClear returns true. For example, BlackOnClear at W12
        // gives true, while BlackOnWhite at W24 gives false.
        LabelWidth.W12, LabelWidth.W24 -> appearance == LabelAppearance.BlackOnClear
        else -> appearance !in setOf(
            LabelAppearance.RedOnClear,
            LabelAppearance.BlueOnClear,
            LabelAppearance.WhiteOnClear
        )
    }
}
