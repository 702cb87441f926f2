/*
 * Supplies the default catalogue of label appearances for each tape width, from 3.5 mm to 36 mm,
 * and maps each appearance to a product-number string resource for that width. Each width has a
 * list property and a lookup method that go together: every entry in a width's list has its own
 * branch in that width's lookup, so the product text for a listed appearance never falls back to
 * R.string.empty. Nothing here holds mutable state. Each list is rebuilt on every read and each
 * lookup is a pure when expression. A separate check hides three clear-tape appearances from the
 * matte display only at width W24.
 */
package com.obvovan.ptouch.designandprint2.oldstructure.entities

import com.obvovan.ptouch.designandprint2.R
import com.obvovan.ptouch.designandprint2.model.labelsetting.LabelWidth

/**
 * Liste de définition par défaut
 */
class LabelProductDefault : LabelProductCommon {
    /**
     * The narrowest width offers a single appearance. Because the property uses a custom getter,
     * every read builds a fresh list, so callers cannot share or change one instance through it.
     * Keep BlackOnWhite here in step with the one named branch of getProductNameResId3_5mm.
     */
    override val labelList3_5mm: List<LabelAppearance> get() = listOf(LabelAppearance.BlackOnWhite)

    /**
     * Six appearances for 6 mm tape. Each has a matching branch in getProductNameResId6mm. Adding
     * an entry here without adding a branch there makes its product number resolve to
     * R.string.empty.
     */
    override val labelList6mm: List<LabelAppearance> get() = listOf(
        LabelAppearance.BlackOnClear, LabelAppearance.BlackOnWhite, LabelAppearance.WhiteOnBlack,
        LabelAppearance.BlackOnYellow,
        LabelAppearance.FlexibleBlackOnWhite, LabelAppearance.FlexibleBlackOnYellow
    )

    /**
     * Twelve appearances for 9 mm tape, each paired with a branch in getProductNameResId9mm. The
     * order is kept as written, since the getter returns listOf in declaration order. Any ordering
     * seen by a consumer follows this sequence.
     */
    override val labelList9mm: List<LabelAppearance> get() = listOf(
        LabelAppearance.BlackOnClear, LabelAppearance.BlackOnWhite, LabelAppearance.RedOnWhite,
        LabelAppearance.BlueOnWhite, LabelAppearance.WhiteOnBlack, LabelAppearance.BlackOnRed,
        LabelAppearance.BlackOnBlue, LabelAppearance.BlackOnYellow, LabelAppearance.BlackOnGreen,
        LabelAppearance.BlackOnSilverMatt,
        LabelAppearance.FlexibleBlackOnWhite, LabelAppearance.FlexibleBlackOnYellow
    )

    /**
     * The largest set, 43 appearances, covering plain, clear, matte, satin, fabric, flexible,
     * ribbon, pastel and premium tapes. All 43 are matched one for one by branches in
     * getProductNameResId12mm. When adding a tape, update both places, or the new entry shows up
     * with the R.string.empty fallback.
     */
    override val labelList12mm: List<LabelAppearance> get() = listOf(
        LabelAppearance.BlackOnClear, LabelAppearance.RedOnClear, LabelAppearance.WhiteOnClear,
        LabelAppearance.BlackOnWhite, LabelAppearance.RedOnWhite, LabelAppearance.BlueOnWhite,
        LabelAppearance.GoldOnBlack,
        LabelAppearance.WhiteOnBlack, LabelAppearance.BlackOnRed, LabelAppearance.WhiteOnRed,
        LabelAppearance.BlackOnBlue, LabelAppearance.WhiteOnBlue, LabelAppearance.BlackOnYellow,
        LabelAppearance.BlackOnGreen, LabelAppearance.BlackOnFluOrange, LabelAppearance.BlackOnFluYellow,
        LabelAppearance.BlueOnClear, LabelAppearance.GoldOnClearMatt, LabelAppearance.BlackOnSilverMatt,
        LabelAppearance.WhiteOnSatinGold, LabelAppearance.GoldOnSatinSilver, LabelAppearance.WhiteOnLimeGreen,
        LabelAppearance.WhiteOnLightGray, LabelAppearance.WhiteOnBerryPink,
        LabelAppearance.FabricBlueOnWhite, LabelAppearance.FabricBlueOnYellow, LabelAppearance.FabricBlueOnPink,
        LabelAppearance.FabricBlueOnBlue, LabelAppearance.FlexibleBlackOnWhite, LabelAppearance.FlexibleBlackOnYellow,
        LabelAppearance.RibbonGoldOnRed, LabelAppearance.RibbonGoldOnDarkBlue, LabelAppearance.RibbonGoldOnWhite,
        LabelAppearance.RibbonGoldOnLightPink, LabelAppearance.RibbonBlackOnWhite,
        LabelAppearance.RibbonGoldOnSatinLightBlue, LabelAppearance.RibbonGoldOnBlack,
        LabelAppearance.RibbonGoldOnSatinMint, LabelAppearance.RibbonBlackOnSilver,
        LabelAppearance.BlackOnPastelPink, LabelAppearance.BlackOnPastelPurple,
        LabelAppearance.BlackOnPremiumGold, LabelAppearance.WhiteOnPremiumSilver
    )

    /**
     * Seventeen appearances for 18 mm tape, each paired with a branch in getProductNameResId18mm.
     * Unlike the 12 mm list, this one has no ribbon, pastel or premium entries. FabricBlueOnWhite
     * is the only fabric tape.
     */
    override val labelList18mm: List<LabelAppearance> get() = listOf(
        LabelAppearance.BlackOnClear, LabelAppearance.BlackOnWhite,
        LabelAppearance.BlackOnRed, LabelAppearance.BlackOnBlue, LabelAppearance.BlackOnYellow,
        LabelAppearance.BlackOnGreen, LabelAppearance.BlackOnFluOrange, LabelAppearance.RedOnWhite,
        LabelAppearance.BlueOnWhite, LabelAppearance.GoldOnBlack,
        LabelAppearance.WhiteOnClear, LabelAppearance.WhiteOnBlack, LabelAppearance.WhiteOnBlue,
        LabelAppearance.FabricBlueOnWhite, LabelAppearance.FlexibleBlackOnWhite, LabelAppearance.FlexibleBlackOnYellow,
        LabelAppearance.BlackOnSilverMatt
    )

    /**
     * Thirty-eight appearances for 24 mm tape, each matched by a branch in
     * getProductNameResId24mm. WhiteOnClear is listed here and is also one of the three
     * appearances that displayMatteColorLabel rejects at W24. RedOnClear and BlueOnClear, the
     * other two, are not in this list.
     */
    override val labelList24mm: List<LabelAppearance> get() = listOf(
        LabelAppearance.BlackOnClear, LabelAppearance.WhiteOnClear,
        LabelAppearance.BlackOnWhite, LabelAppearance.BlackOnRed, LabelAppearance.BlackOnBlue,
        LabelAppearance.BlackOnYellow, LabelAppearance.BlackOnGreen, LabelAppearance.BlackOnFluOrange,
        LabelAppearance.BlackOnFluYellow, LabelAppearance.RedOnWhite, LabelAppearance.BlueOnWhite,
        LabelAppearance.GoldOnBlack,
        LabelAppearance.WhiteOnBlack, LabelAppearance.WhiteOnRed, LabelAppearance.WhiteOnBlue,
        LabelAppearance.WhiteOnGreen, LabelAppearance.BlackOnPremiumGold, LabelAppearance.WhiteOnPremiumSilver,
        LabelAppearance.WhiteOnLightGray,
        LabelAppearance.BlackOnSatinGold,
        LabelAppearance.FlexibleBlackOnWhite,
        LabelAppearance.FlexibleBlackOnYellow,
        LabelAppearance.BlackOnSilverMatt,
        LabelAppearance.RibbonGoldOnRed, LabelAppearance.RibbonGoldOnDarkBlue, LabelAppearance.RibbonGoldOnWhite,
        LabelAppearance.RibbonGoldOnLightPink, LabelAppearance.RibbonBlackOnWhite,
        LabelAppearance.RibbonGoldOnSatinLightBlue, LabelAppearance.RibbonGoldOnBlack,
        LabelAppearance.RibbonGoldOnSatinMint, LabelAppearance.RibbonBlackOnSilver,
        LabelAppearance.WhiteOnSatinGold, LabelAppearance.GoldOnSatinSilver,
        LabelAppearance.WhiteOnLimeGreen, LabelAppearance.WhiteOnBerryPink,
        LabelAppearance.BlackOnPastelPink, LabelAppearance.BlackOnPastelPurple
    )

    /**
     * Sixteen appearances for 36 mm tape, each matched by a branch in getProductNameResId36mm. No
     * ribbon, fabric, satin or premium tape is offered at this width.
     */
    override val labelList36mm: List<LabelAppearance> get() = listOf(
        LabelAppearance.BlackOnClear, LabelAppearance.BlackOnWhite, LabelAppearance.BlackOnRed,
        LabelAppearance.BlackOnBlue, LabelAppearance.BlackOnYellow, LabelAppearance.BlackOnGreen,
        LabelAppearance.BlackOnSilverMatt,
        LabelAppearance.WhiteOnClear, LabelAppearance.RedOnWhite,LabelAppearance.BlueOnWhite,
        LabelAppearance.WhiteOnBlack, LabelAppearance.WhiteOnRed, LabelAppearance.WhiteOnBlue,
        LabelAppearance.WhiteOnGreen,
        LabelAppearance.FlexibleBlackOnWhite,
        LabelAppearance.FlexibleBlackOnYellow
    )

    /**
     * Resolves the product-number string resource id for 3.5 mm tape. Only BlackOnWhite has a real
     * entry. Any other appearance, including ones valid at wider widths, returns R.string.empty
     * instead of throwing, so callers get a resource id for every input.
     */
    override fun getProductNameResId3_5mm(labelAppearance: LabelAppearance) = when (labelAppearance) {
        LabelAppearance.BlackOnWhite -> R.string.product_number_black_on_white_35
        else -> R.string.empty
    }

    /**
     * Lookup for 6 mm. The when expression is matched by equality on the appearance. An appearance
     * not listed in labelList6mm, such as RedOnWhite, falls to the else branch and yields
     * R.string.empty.
     */
    override fun getProductNameResId6mm(labelAppearance: LabelAppearance) = when (labelAppearance) {
        LabelAppearance.BlackOnWhite -> R.string.product_number_black_on_white_6
        LabelAppearance.BlackOnClear -> R.string.product_number_black_on_clear_6
        LabelAppearance.WhiteOnBlack -> R.string.product_number_white_on_black_6
        LabelAppearance.BlackOnYellow -> R.string.product_number_black_on_yellow_6
        LabelAppearance.FlexibleBlackOnWhite -> R.string.product_number_black_on_flexible_white_6
        LabelAppearance.FlexibleBlackOnYellow -> R.string.product_number_black_on_flexible_yellow_6
        else -> R.string.empty
    }

    /**
     * Lookup for 9 mm with twelve named branches, one per entry of labelList9mm. For example,
     * BlackOnSilverMatt resolves to the resource suffixed mat_silver_9. Resource names do not
     * always follow the enum names, so search by the resource name when tracing text.
     */
    override fun getProductNameResId9mm(labelAppearance: LabelAppearance) = when (labelAppearance) {
        LabelAppearance.BlackOnWhite -> R.string.product_number_black_on_white_9
        LabelAppearance.BlackOnClear -> R.string.product_number_black_on_clear_9
        LabelAppearance.WhiteOnBlack -> R.string.product_number_white_on_black_9
        LabelAppearance.BlackOnYellow -> R.string.product_number_black_on_yellow_9
        LabelAppearance.FlexibleBlackOnWhite -> R.string.product_number_black_on_flexible_white_9
        LabelAppearance.FlexibleBlackOnYellow -> R.string.product_number_black_on_flexible_yellow_9
        LabelAppearance.RedOnWhite -> R.string.product_number_red_on_white_9
        LabelAppearance.BlueOnWhite -> R.string.product_number_blue_on_white_9
        LabelAppearance.BlackOnRed -> R.string.product_number_black_on_red_9
        LabelAppearance.BlackOnBlue -> R.string.product_number_black_on_blue_9
        LabelAppearance.BlackOnGreen -> R.string.product_number_black_on_green_9
        LabelAppearance.BlackOnSilverMatt -> R.string.product_number_black_on_mat_silver_9
        else -> R.string.empty
    }

    /**
     * Lookup for 12 mm. Resource names differ from enum names in several places: WhiteOnLightGray
     * uses light_grey, GoldOnClearMatt uses mat_clear, and the Fabric and Flexible entries put the
     * colour of the print first. Anything outside the 43 listed appearances returns
     * R.string.empty.
     */
    override fun getProductNameResId12mm(labelAppearance: LabelAppearance) = when (labelAppearance) {
        LabelAppearance.BlackOnWhite -> R.string.product_number_black_on_white_12
        LabelAppearance.BlackOnClear -> R.string.product_number_black_on_clear_12
        LabelAppearance.WhiteOnBlack -> R.string.product_number_white_on_black_12
        LabelAppearance.BlackOnYellow -> R.string.product_number_black_on_yellow_12
        LabelAppearance.FlexibleBlackOnWhite -> R.string.product_number_black_on_flexible_white_12
        LabelAppearance.FlexibleBlackOnYellow -> R.string.product_number_black_on_flexible_yellow_12
        LabelAppearance.RedOnWhite -> R.string.product_number_red_on_white_12
        LabelAppearance.BlueOnWhite -> R.string.product_number_blue_on_white_12
        LabelAppearance.BlackOnRed -> R.string.product_number_black_on_red_12
        LabelAppearance.BlackOnBlue -> R.string.product_number_black_on_blue_12
        LabelAppearance.BlackOnGreen -> R.string.product_number_black_on_green_12
        LabelAppearance.BlackOnSilverMatt -> R.string.product_number_black_on_mat_silver_12
        LabelAppearance.RedOnClear -> R.string.product_number_red_on_clear_12
        LabelAppearance.BlueOnClear -> R.string.product_number_blue_on_clear_12
        LabelAppearance.WhiteOnClear -> R.string.product_number_white_on_clear_12
        LabelAppearance.GoldOnBlack -> R.string.product_number_gold_on_black_12
        LabelAppearance.WhiteOnRed -> R.string.product_number_white_on_red_12
        LabelAppearance.WhiteOnBlue -> R.string.product_number_white_on_blue_12
        LabelAppearance.BlackOnFluOrange -> R.string.product_number_black_on_flu_orange_12
        LabelAppearance.BlackOnFluYellow -> R.string.product_number_black_on_flu_yellow_12
        LabelAppearance.GoldOnClearMatt -> R.string.product_number_gold_on_mat_clear_12
        LabelAppearance.WhiteOnSatinGold -> R.string.product_number_white_on_satin_gold_12
        LabelAppearance.GoldOnSatinSilver -> R.string.product_number_gold_on_satin_silver_12
        LabelAppearance.WhiteOnLimeGreen -> R.string.product_number_white_on_lime_green_12
        LabelAppearance.WhiteOnLightGray -> R.string.product_number_white_on_light_grey_12
        LabelAppearance.WhiteOnBerryPink -> R.string.product_number_white_on_berry_pink_12
        LabelAppearance.FabricBlueOnWhite -> R.string.product_number_blue_on_fabric_white_12
        LabelAppearance.FabricBlueOnYellow -> R.string.product_number_blue_on_fabric_yellow_12
        LabelAppearance.FabricBlueOnPink -> R.string.product_number_blue_on_fabric_pink_12
        LabelAppearance.FabricBlueOnBlue -> R.string.product_number_blue_on_fabric_blue_12
        // Ribbon resources rename some colours. RibbonGoldOnRed maps to wine_red and
        // RibbonGoldOnDarkBlue to navy_blue. The satin-prefixed ribbon entries further down map to
        // light_blue and mint without the satin word.
        LabelAppearance.RibbonGoldOnRed -> R.string.product_number_gold_on_ribbon_wine_red_12
        LabelAppearance.RibbonGoldOnDarkBlue -> R.string.product_number_gold_on_ribbon_navy_blue_12
        LabelAppearance.RibbonGoldOnWhite -> R.string.product_number_gold_on_ribbon_white_12
        LabelAppearance.RibbonGoldOnLightPink -> R.string.product_number_gold_on_ribbon_pink_12
        LabelAppearance.RibbonBlackOnWhite -> R.string.product_number_black_on_ribbon_white_12
        LabelAppearance.BlackOnPastelPink -> R.string.product_number_black_on_pastel_pink_12
        LabelAppearance.BlackOnPastelPurple -> R.string.product_number_black_on_pastel_purple_12
        LabelAppearance.BlackOnPremiumGold -> R.string.product_number_black_on_premium_gold_12
        LabelAppearance.WhiteOnPremiumSilver -> R.string.product_number_white_on_premium_silver_12
        LabelAppearance.RibbonGoldOnSatinLightBlue -> R.string.product_number_gold_on_ribbon_light_blue_12
        LabelAppearance.RibbonGoldOnBlack -> R.string.product_number_gold_on_ribbon_black_12
        LabelAppearance.RibbonGoldOnSatinMint -> R.string.product_number_gold_on_ribbon_mint_12
        LabelAppearance.RibbonBlackOnSilver -> R.string.product_number_black_on_ribbon_silver_12
        else -> R.string.empty
    }

    /**
     * Lookup for 18 mm, with seventeen named branches matching labelList18mm. A 12 mm-only
     * appearance such as RibbonGoldOnRed reaches the else branch here and returns R.string.empty.
     */
    override fun getProductNameResId18mm(labelAppearance: LabelAppearance) = when (labelAppearance) {
        LabelAppearance.BlackOnWhite -> R.string.product_number_black_on_white_18
        LabelAppearance.BlackOnClear -> R.string.product_number_black_on_clear_18
        LabelAppearance.WhiteOnBlack -> R.string.product_number_white_on_black_18
        LabelAppearance.BlackOnYellow -> R.string.product_number_black_on_yellow_18
        LabelAppearance.FlexibleBlackOnWhite -> R.string.product_number_black_on_flexible_white_18
        LabelAppearance.FlexibleBlackOnYellow -> R.string.product_number_black_on_flexible_yellow_18
        LabelAppearance.RedOnWhite -> R.string.product_number_red_on_white_18
        LabelAppearance.BlueOnWhite -> R.string.product_number_blue_on_white_18
        LabelAppearance.BlackOnRed -> R.string.product_number_black_on_red_18
        LabelAppearance.BlackOnBlue -> R.string.product_number_black_on_blue_18
        LabelAppearance.BlackOnGreen -> R.string.product_number_black_on_green_18
        LabelAppearance.BlackOnSilverMatt -> R.string.product_number_black_on_mat_silver_18
        LabelAppearance.WhiteOnClear -> R.string.product_number_white_on_clear_18
        LabelAppearance.GoldOnBlack -> R.string.product_number_gold_on_black_18
        LabelAppearance.WhiteOnBlue -> R.string.product_number_white_on_blue_18
        LabelAppearance.BlackOnFluOrange -> R.string.product_number_black_on_flu_orange_18
        LabelAppearance.FabricBlueOnWhite -> R.string.product_number_blue_on_fabric_white_18
        else -> R.string.empty
    }

    /**
     * Lookup for 24 mm, with thirty-eight named branches matching labelList24mm. WhiteOnGreen and
     * BlackOnSatinGold appear only at this width and 36 mm, or only at this width, respectively,
     * among the lookups in this class.
     */
    override fun getProductNameResId24mm(labelAppearance: LabelAppearance) = when (labelAppearance) {
        LabelAppearance.BlackOnWhite -> R.string.product_number_black_on_white_24
        LabelAppearance.BlackOnClear -> R.string.product_number_black_on_clear_24
        LabelAppearance.WhiteOnBlack -> R.string.product_number_white_on_black_24
        LabelAppearance.BlackOnYellow -> R.string.product_number_black_on_yellow_24
        LabelAppearance.FlexibleBlackOnWhite -> R.string.product_number_black_on_flexible_white_24
        LabelAppearance.FlexibleBlackOnYellow -> R.string.product_number_black_on_flexible_yellow_24
        LabelAppearance.RedOnWhite -> R.string.product_number_red_on_white_24
        LabelAppearance.BlueOnWhite -> R.string.product_number_blue_on_white_24
        LabelAppearance.BlackOnRed -> R.string.product_number_black_on_red_24
        LabelAppearance.BlackOnBlue -> R.string.product_number_black_on_blue_24
        LabelAppearance.BlackOnGreen -> R.string.product_number_black_on_green_24
        LabelAppearance.BlackOnSilverMatt -> R.string.product_number_black_on_mat_silver_24
        LabelAppearance.WhiteOnClear -> R.string.product_number_white_on_clear_24
        LabelAppearance.GoldOnBlack -> R.string.product_number_gold_on_black_24
        LabelAppearance.WhiteOnRed -> R.string.product_number_white_on_red_24
        LabelAppearance.WhiteOnBlue -> R.string.product_number_white_on_blue_24
        LabelAppearance.BlackOnFluOrange -> R.string.product_number_black_on_flu_orange_24
        LabelAppearance.BlackOnFluYellow -> R.string.product_number_black_on_flu_yellow_24
        LabelAppearance.WhiteOnSatinGold -> R.string.product_number_white_on_satin_gold_24
        LabelAppearance.GoldOnSatinSilver -> R.string.product_number_gold_on_satin_silver_24
        LabelAppearance.WhiteOnLimeGreen -> R.string.product_number_white_on_lime_green_24
        LabelAppearance.WhiteOnLightGray -> R.string.product_number_white_on_light_grey_24
        LabelAppearance.WhiteOnBerryPink -> R.string.product_number_white_on_berry_pink_24
        LabelAppearance.RibbonGoldOnRed -> R.string.product_number_gold_on_ribbon_wine_red_24
        LabelAppearance.RibbonGoldOnDarkBlue -> R.string.product_number_gold_on_ribbon_navy_blue_24
        LabelAppearance.RibbonGoldOnWhite -> R.string.product_number_gold_on_ribbon_white_24
        LabelAppearance.RibbonGoldOnLightPink -> R.string.product_number_gold_on_ribbon_pink_24
        LabelAppearance.RibbonBlackOnWhite -> R.string.product_number_black_on_ribbon_white_24
        LabelAppearance.BlackOnPastelPink -> R.string.product_number_black_on_pastel_pink_24
        LabelAppearance.BlackOnPastelPurple -> R.string.product_number_black_on_pastel_purple_24
        LabelAppearance.BlackOnPremiumGold -> R.string.product_number_black_on_premium_gold_24
        LabelAppearance.WhiteOnPremiumSilver -> R.string.product_number_white_on_premium_silver_24
        LabelAppearance.RibbonGoldOnSatinLightBlue -> R.string.product_number_gold_on_ribbon_light_blue_24
        LabelAppearance.RibbonGoldOnBlack -> R.string.product_number_gold_on_ribbon_black_24
        LabelAppearance.RibbonGoldOnSatinMint -> R.string.product_number_gold_on_ribbon_mint_24
        LabelAppearance.RibbonBlackOnSilver -> R.string.product_number_black_on_ribbon_silver_24
        LabelAppearance.WhiteOnGreen -> R.string.product_number_white_on_green_24
        LabelAppearance.BlackOnSatinGold -> R.string.product_number_black_on_satin_gold_24
        else -> R.string.empty
    }

    /**
     * Lookup for 36 mm, with sixteen named branches matching labelList36mm. WhiteOnGreen also has
     * a 24 mm counterpart. Every other appearance gets R.string.empty.
     */
    override fun getProductNameResId36mm(labelAppearance: LabelAppearance) = when (labelAppearance) {
        LabelAppearance.BlackOnWhite -> R.string.product_number_black_on_white_36
        LabelAppearance.BlackOnClear -> R.string.product_number_black_on_clear_36
        LabelAppearance.WhiteOnBlack -> R.string.product_number_white_on_black_36
        LabelAppearance.BlackOnYellow -> R.string.product_number_black_on_yellow_36
        LabelAppearance.FlexibleBlackOnWhite -> R.string.product_number_black_on_flexible_white_36
        LabelAppearance.FlexibleBlackOnYellow -> R.string.product_number_black_on_flexible_yellow_36
        LabelAppearance.RedOnWhite -> R.string.product_number_red_on_white_36
        LabelAppearance.BlueOnWhite -> R.string.product_number_blue_on_white_36
        LabelAppearance.BlackOnRed -> R.string.product_number_black_on_red_36
        LabelAppearance.BlackOnBlue -> R.string.product_number_black_on_blue_36
        LabelAppearance.BlackOnGreen -> R.string.product_number_black_on_green_36
        LabelAppearance.BlackOnSilverMatt -> R.string.product_number_black_on_mat_silver_36
        LabelAppearance.WhiteOnClear -> R.string.product_number_white_on_clear_36
        LabelAppearance.WhiteOnRed -> R.string.product_number_white_on_red_36
        LabelAppearance.WhiteOnBlue -> R.string.product_number_white_on_blue_36
        LabelAppearance.WhiteOnGreen -> R.string.product_number_white_on_green_36
        else -> R.string.empty
    }
    /**
     * Decides whether an appearance may be shown as a matte colour label at a given width. The
     * result is false only when both conditions hold: the width is W24, and the appearance is
     * RedOnClear, BlueOnClear or WhiteOnClear.
     */
    override fun displayMatteColorLabel(appearance: LabelAppearance, width:LabelWidth): Boolean {
        // The width is tested first, so the three-item list is built only for W24 calls. Every
        // other width returns true at once, whatever the appearance is.
        return if(width == LabelWidth.W24) {
            // The none call gives true when no element equals the appearance. For example,
            // (WhiteOnClear, W24) finds a match and returns false, while (BlackOnClear, W24) finds
            // none and returns true, and (RedOnClear, W12) never reaches this list and returns
            // true.
            listOf(
                LabelAppearance.RedOnClear,
                LabelAppearance.BlueOnClear,
                LabelAppearance.WhiteOnClear
            ).none { it == appearance }
        } else true
    }
}
