/*
 * Supplies the label appearances offered at each tape width, from 3.5 mm to 36 mm, and maps each
 * appearance to the string resource holding its product number at that width, using the resources
 * whose names end in _jp. A caller pairs a width's list with that width's lookup, and every entry
 * in each labelList getter has a branch in the matching getProductNameResId function, so walking a
 * list and resolving each entry gives a named resource for every item. Appearances without a
 * branch at a width resolve to R.string.empty rather than failing. No state is kept, so calls can
 * come in any order.
 */
package com.obvovan.ptouch.designandprint2.oldstructure.entities

import com.obvovan.ptouch.designandprint2.R
import com.obvovan.ptouch.designandprint2.model.labelsetting.LabelWidth
import com.obvovan.ptouch.designandprint2.oldstructure.entities.LabelAppearance.*

class LabelProductJP : LabelProductCommon {
    // Only one appearance is offered at 3.5 mm; like every list getter here, it builds a new list
    // on each read, so no list is shared between callers, and a caller reading it in a loop may
    // want to keep the result.
    override val labelList3_5mm: List<LabelAppearance>
        get() = listOf(LabelAppearance.BlackOnWhite)
    // Three appearances at 6 mm; the order written is the order returned, so reordering entries
    // changes what any caller iterating the list sees first.
    override val labelList6mm: List<LabelAppearance>
        get() = listOf(LabelAppearance.BlackOnClear,
            LabelAppearance.BlackOnWhite, LabelAppearance.BlackOnYellow)
    // The eleven 9 mm entries match the eleven branches of getProductNameResId9mm one for one; an
    // entry added here without a branch there would resolve to R.string.empty.
    override val labelList9mm: List<LabelAppearance>
        get() = listOf(LabelAppearance.BlackOnClear,
            LabelAppearance.BlackOnWhite, LabelAppearance.RedOnWhite,
            LabelAppearance.BlueOnWhite, LabelAppearance.WhiteOnBlack,
            LabelAppearance.BlackOnRed, LabelAppearance.BlackOnBlue,
            LabelAppearance.BlackOnYellow, LabelAppearance.BlackOnGreen,
            LabelAppearance.FlexibleBlackOnWhite, LabelAppearance.FlexibleBlackOnYellow)
    // At 35 entries the 12 mm list is the largest, and it is the only one carrying
    // FabricBlueOnYellow, FabricBlueOnPink, FabricBlueOnBlue, RibbonGoldOnLightPink and
    // RibbonGoldOnSatinLightBlue; each entry has its own branch in getProductNameResId12mm.
    override val labelList12mm: List<LabelAppearance>
        get() = listOf(LabelAppearance.BlackOnClear, LabelAppearance.RedOnClear,
            LabelAppearance.BlueOnClear, LabelAppearance.WhiteOnClear,
            LabelAppearance.BlackOnWhite, LabelAppearance.RedOnWhite,
            LabelAppearance.BlueOnWhite, LabelAppearance.GoldOnBlack,
            LabelAppearance.WhiteOnBlack, LabelAppearance.BlackOnRed,
            LabelAppearance.BlackOnBlue, LabelAppearance.BlackOnYellow,
            LabelAppearance.BlackOnGreen, LabelAppearance.BlackOnFluOrange,
            LabelAppearance.BlackOnFluYellow, LabelAppearance.GoldOnClearMatt,
            LabelAppearance.BlackOnSilverMatt, LabelAppearance.WhiteOnSatinGold,
            LabelAppearance.GoldOnSatinSilver, LabelAppearance.WhiteOnLimeGreen,
            LabelAppearance.WhiteOnLightGray, LabelAppearance.WhiteOnBerryPink,
            LabelAppearance.BlackOnPremiumGold, LabelAppearance.WhiteOnPremiumSilver,
            LabelAppearance.FabricBlueOnWhite, LabelAppearance.FabricBlueOnYellow,
            LabelAppearance.FabricBlueOnPink, LabelAppearance.FabricBlueOnBlue,
            LabelAppearance.FlexibleBlackOnWhite,
            LabelAppearance.FlexibleBlackOnYellow, LabelAppearance.RibbonGoldOnRed,
            LabelAppearance.RibbonGoldOnDarkBlue, LabelAppearance.RibbonGoldOnWhite,
            LabelAppearance.RibbonGoldOnLightPink, LabelAppearance.RibbonGoldOnSatinLightBlue)
    // Sixteen 18 mm entries, ordered differently from the 12 mm list (BlackOnRed comes before
    // RedOnWhite here, after it there), so an appearance's position in one list says nothing about
    // its position in another.
    override val labelList18mm: List<LabelAppearance>
        get() = listOf(LabelAppearance.BlackOnClear, LabelAppearance.BlackOnWhite,
            LabelAppearance.BlackOnRed, LabelAppearance.BlackOnBlue,
            LabelAppearance.BlackOnYellow, LabelAppearance.BlackOnGreen,
            LabelAppearance.BlackOnFluOrange, LabelAppearance.RedOnWhite,
            LabelAppearance.BlueOnWhite, LabelAppearance.GoldOnBlack,
            LabelAppearance.WhiteOnClear, LabelAppearance.WhiteOnBlack,
            LabelAppearance.BlackOnSilverMatt, LabelAppearance.FabricBlueOnWhite,
            LabelAppearance.FlexibleBlackOnWhite, LabelAppearance.FlexibleBlackOnYellow)
    // Twenty-two 24 mm entries; BlackOnSatinGold appears in no other list, and its lookup is the
    // last branch of getProductNameResId24mm.
    override val labelList24mm: List<LabelAppearance>
        get() = listOf(LabelAppearance.BlackOnClear, LabelAppearance.BlackOnWhite,
            LabelAppearance.BlackOnRed, LabelAppearance.BlackOnBlue,
            LabelAppearance.BlackOnYellow, LabelAppearance.BlackOnGreen,
            LabelAppearance.BlackOnFluOrange, LabelAppearance.BlackOnFluYellow,
            LabelAppearance.RedOnWhite, LabelAppearance.BlueOnWhite,
            LabelAppearance.GoldOnBlack, LabelAppearance.WhiteOnBlack,
            LabelAppearance.BlackOnSilverMatt, LabelAppearance.BlackOnPremiumGold,
            LabelAppearance.WhiteOnPremiumSilver, LabelAppearance.WhiteOnLightGray,
            LabelAppearance.BlackOnSatinGold, LabelAppearance.FlexibleBlackOnWhite,
            LabelAppearance.FlexibleBlackOnYellow, LabelAppearance.RibbonGoldOnRed,
            LabelAppearance.RibbonGoldOnDarkBlue, LabelAppearance.RibbonGoldOnWhite)
    // Nine 36 mm entries, all plain black, red, blue, white or yellow combinations, with no
    // flexible, fluorescent, matt, fabric or ribbon variants.
    override val labelList36mm: List<LabelAppearance>
        get() = listOf(LabelAppearance.BlackOnClear, LabelAppearance.BlackOnWhite,
            LabelAppearance.BlackOnRed, LabelAppearance.BlackOnBlue,
            LabelAppearance.BlackOnYellow, LabelAppearance.WhiteOnClear,
            LabelAppearance.WhiteOnBlack, LabelAppearance.RedOnWhite,
            LabelAppearance.BlueOnWhite)

    // Each getProductNameResId function has the same shape: a when over the appearance that
    // returns an Int string-resource id, with else catching anything not mapped at that width. For
    // example, BlackOnWhite gives product_number_black_on_white_35_jp, while BlackOnClear, offered
    // at 6 mm but not 3.5 mm, falls through to R.string.empty.
    override fun getProductNameResId3_5mm(labelAppearance: LabelAppearance) = when (labelAppearance) {
        BlackOnWhite -> R.string.product_number_black_on_white_35_jp
        else -> R.string.empty
    }

    // The first matching branch wins, and no appearance is listed twice in any of these functions,
    // so branch order can change freely; at 6 mm, BlackOnYellow yields
    // product_number_black_on_yellow_6_jp and any other appearance yields R.string.empty.
    override fun getProductNameResId6mm(labelAppearance: LabelAppearance) = when (labelAppearance) {
        BlackOnClear -> R.string.product_number_black_on_clear_6_jp
        BlackOnWhite -> R.string.product_number_black_on_white_6_jp
        BlackOnYellow -> R.string.product_number_black_on_yellow_6_jp
        else -> R.string.empty
    }

    override fun getProductNameResId9mm(labelAppearance: LabelAppearance) = when (labelAppearance) {
        BlackOnClear -> R.string.product_number_black_on_clear_9_jp
        BlackOnWhite -> R.string.product_number_black_on_white_9_jp
        BlackOnYellow -> R.string.product_number_black_on_yellow_9_jp
        RedOnWhite -> R.string.product_number_red_on_white_9_jp
        BlueOnWhite -> R.string.product_number_blue_on_white_9_jp
        WhiteOnBlack -> R.string.product_number_white_on_black_9_jp
        BlackOnRed -> R.string.product_number_black_on_red_9_jp
        BlackOnBlue -> R.string.product_number_black_on_blue_9_jp
        BlackOnGreen -> R.string.product_number_black_on_green_9_jp
        // Resource names put the material after "black_on" (black_on_flexible_white), while the
        // constant names put it first (FlexibleBlackOnWhite); a new branch has to follow both
        // conventions.
        FlexibleBlackOnWhite -> R.string.product_number_black_on_flexible_white_9_jp
        FlexibleBlackOnYellow -> R.string.product_number_black_on_flexible_yellow_9_jp
        else -> R.string.empty
    }

    // The else branch is required because this when is used as an expression: without it, the code
    // compiles only if every LabelAppearance value has a branch.
    override fun getProductNameResId12mm(labelAppearance: LabelAppearance) = when (labelAppearance) {
        BlackOnClear -> R.string.product_number_black_on_clear_12_jp
        BlackOnWhite -> R.string.product_number_black_on_white_12_jp
        BlackOnYellow -> R.string.product_number_black_on_yellow_12_jp
        RedOnWhite -> R.string.product_number_red_on_white_12_jp
        BlueOnWhite -> R.string.product_number_blue_on_white_12_jp
        WhiteOnBlack -> R.string.product_number_white_on_black_12_jp
        BlackOnRed -> R.string.product_number_black_on_red_12_jp
        BlackOnBlue -> R.string.product_number_black_on_blue_12_jp
        BlackOnGreen -> R.string.product_number_black_on_green_12_jp
        FlexibleBlackOnWhite -> R.string.product_number_black_on_flexible_white_12_jp
        FlexibleBlackOnYellow -> R.string.product_number_black_on_flexible_yellow_12_jp
        RedOnClear -> R.string.product_number_red_on_clear_12_jp
        BlueOnClear -> R.string.product_number_blue_on_clear_12_jp
        WhiteOnClear -> R.string.product_number_white_on_clear_12_jp
        GoldOnBlack -> R.string.product_number_gold_on_black_12_jp
        WhiteOnBlue -> R.string.product_number_white_on_blue_12_jp
        BlackOnFluOrange -> R.string.product_number_black_on_flu_orange_12_jp
        BlackOnFluYellow -> R.string.product_number_black_on_flu_yellow_12_jp
        // The Matt constants map to resources spelt mat_clear and mat_silver, so searching the
        // resources by the constant's spelling will not find them.
        GoldOnClearMatt -> R.string.product_number_gold_on_mat_clear_12_jp
        BlackOnSilverMatt -> R.string.product_number_black_on_mat_silver_12_jp
        WhiteOnSatinGold -> R.string.product_number_white_on_satin_gold_12_jp
        GoldOnSatinSilver -> R.string.product_number_gold_on_satin_silver_12_jp
        WhiteOnLimeGreen -> R.string.product_number_white_on_lime_green_12_jp
        // LightGray in the constant becomes light_grey in the resource name; the same spelling is
        // used at 24 mm.
        WhiteOnLightGray -> R.string.product_number_white_on_light_grey_12_jp
        WhiteOnBerryPink -> R.string.product_number_white_on_berry_pink_12_jp
        FabricBlueOnWhite -> R.string.product_number_blue_on_fabric_white_12_jp
        FabricBlueOnYellow -> R.string.product_number_blue_on_fabric_yellow_12_jp
        FabricBlueOnPink -> R.string.product_number_blue_on_fabric_pink_12_jp
        FabricBlueOnBlue -> R.string.product_number_blue_on_fabric_blue_12_jp
        // Ribbon constants name their colours differently from their resources: RibbonGoldOnRed
        // resolves to the wine_red resource, and RibbonGoldOnDarkBlue to navy_blue, at both 12 mm
        // and 24 mm.
        RibbonGoldOnRed -> R.string.product_number_gold_on_ribbon_wine_red_12_jp
        RibbonGoldOnDarkBlue -> R.string.product_number_gold_on_ribbon_navy_blue_12_jp
        BlackOnPremiumGold -> R.string.product_number_black_on_premium_gold_12_jp
        WhiteOnPremiumSilver -> R.string.product_number_white_on_premium_silver_12_jp
        RibbonGoldOnWhite -> R.string.product_number_gold_on_ribbon_white_12_jp
        RibbonGoldOnLightPink -> R.string.product_number_gold_on_ribbon_pink_12_jp
        RibbonGoldOnSatinLightBlue -> R.string.product_number_gold_on_ribbon_light_blue_12_jp
        else -> R.string.empty
    }

    // At 18 mm, an appearance mapped only at 12 mm, such as WhiteOnSatinGold, reaches else and
    // yields R.string.empty, even though getProductNameResId12mm would resolve it.
    override fun getProductNameResId18mm(labelAppearance: LabelAppearance) = when (labelAppearance) {
        BlackOnClear -> R.string.product_number_black_on_clear_18_jp
        BlackOnWhite -> R.string.product_number_black_on_white_18_jp
        BlackOnYellow -> R.string.product_number_black_on_yellow_18_jp
        RedOnWhite -> R.string.product_number_red_on_white_18_jp
        BlueOnWhite -> R.string.product_number_blue_on_white_18_jp
        WhiteOnBlack -> R.string.product_number_white_on_black_18_jp
        BlackOnRed -> R.string.product_number_black_on_red_18_jp
        BlackOnBlue -> R.string.product_number_black_on_blue_18_jp
        BlackOnGreen -> R.string.product_number_black_on_green_18_jp
        FlexibleBlackOnWhite -> R.string.product_number_black_on_flexible_white_18_jp
        FlexibleBlackOnYellow -> R.string.product_number_black_on_flexible_yellow_18_jp
        BlackOnFluOrange -> R.string.product_number_black_on_flu_orange_18_jp
        GoldOnBlack -> R.string.product_number_gold_on_black_18_jp
        WhiteOnClear -> R.string.product_number_white_on_clear_18_jp
        BlackOnSilverMatt -> R.string.product_number_black_on_mat_silver_18_jp
        FabricBlueOnWhite -> R.string.product_number_blue_on_fabric_white_18_jp
        else -> R.string.empty
    }

    // Every resource in this function ends in _24_jp; a branch copied from another width's
    // function must have its width changed, or it returns that other width's product number.
    override fun getProductNameResId24mm(labelAppearance: LabelAppearance) = when (labelAppearance) {
        BlackOnClear -> R.string.product_number_black_on_clear_24_jp
        BlackOnWhite -> R.string.product_number_black_on_white_24_jp
        BlackOnYellow -> R.string.product_number_black_on_yellow_24_jp
        RedOnWhite -> R.string.product_number_red_on_white_24_jp
        BlueOnWhite -> R.string.product_number_blue_on_white_24_jp
        WhiteOnBlack -> R.string.product_number_white_on_black_24_jp
        BlackOnRed -> R.string.product_number_black_on_red_24_jp
        BlackOnBlue -> R.string.product_number_black_on_blue_24_jp
        BlackOnGreen -> R.string.product_number_black_on_green_24_jp
        FlexibleBlackOnWhite -> R.string.product_number_black_on_flexible_white_24_jp
        FlexibleBlackOnYellow -> R.string.product_number_black_on_flexible_yellow_24_jp
        BlackOnFluOrange -> R.string.product_number_black_on_flu_orange_24_jp
        BlackOnFluYellow -> R.string.product_number_black_on_flu_yellow_24_jp
        GoldOnBlack -> R.string.product_number_gold_on_black_24_jp
        BlackOnSilverMatt -> R.string.product_number_black_on_mat_silver_24_jp
        WhiteOnLightGray -> R.string.product_number_white_on_light_grey_24_jp
        RibbonGoldOnRed -> R.string.product_number_gold_on_ribbon_wine_red_24_jp
        BlackOnPremiumGold -> R.string.product_number_black_on_premium_gold_24_jp
        WhiteOnPremiumSilver -> R.string.product_number_white_on_premium_silver_24_jp
        RibbonGoldOnWhite -> R.string.product_number_gold_on_ribbon_white_24_jp
        RibbonGoldOnDarkBlue -> R.string.product_number_gold_on_ribbon_navy_blue_24_jp
        BlackOnSatinGold -> R.string.product_number_black_on_satin_gold_24_jp
        else -> R.string.empty
    }

    // Nine branches, matching labelList36mm one for one; WhiteOnClear is the only Clear variant
    // besides BlackOnClear at this width.
    override fun getProductNameResId36mm(labelAppearance: LabelAppearance) = when (labelAppearance) {
        BlackOnClear -> R.string.product_number_black_on_clear_36_jp
        BlackOnWhite -> R.string.product_number_black_on_white_36_jp
        BlackOnYellow -> R.string.product_number_black_on_yellow_36_jp
        RedOnWhite -> R.string.product_number_red_on_white_36_jp
        BlueOnWhite -> R.string.product_number_blue_on_white_36_jp
        WhiteOnBlack -> R.string.product_number_white_on_black_36_jp
        BlackOnRed -> R.string.product_number_black_on_red_36_jp
        BlackOnBlue -> R.string.product_number_black_on_blue_36_jp
        WhiteOnClear -> R.string.product_number_white_on_clear_36_jp
        else -> R.string.empty
    }

    // Returns false only when the width is W24 and the appearance is RedOnClear, BlueOnClear or
    // WhiteOnClear, and returns true for every other pair. Trace: (RedOnClear, W24) takes the
    // first branch and fails the !in test, giving false; RedOnClear with any other width goes to
    // the else branch and gives true without the appearance being examined.
    override fun displayMatteColorLabel(appearance: LabelAppearance, width: LabelWidth): Boolean {
        return if (width == LabelWidth.W24) {
            // The three-item list is rebuilt on each W24 call and tested with in, which compares
            // by equality; adding a constant to it is all that is needed to make that appearance
            // return false at W24.
            appearance !in listOf(RedOnClear, BlueOnClear, WhiteOnClear)
        } else {
            // Widths other than W24 never examine the appearance, so no appearance produces false
            // at those widths.
            true
        }
    }
}
