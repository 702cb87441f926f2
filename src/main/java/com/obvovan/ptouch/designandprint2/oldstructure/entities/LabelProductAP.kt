/*
 * Supplies, for one product family, the label appearances offered at each tape width and the
 * string resource naming the product number for a given appearance and width. Each width has a
 * pair of members: a list property naming the appearances offered, and a lookup whose when
 * expression maps an appearance to its resource ID. At every width, each appearance in the list
 * has its own branch in the matching lookup, so resolving any listed entry gives a product-number
 * resource, while any other appearance falls to R.string.empty. The lists are built anew on each
 * read and no state is kept, so the members can be called in any order.
 */
package com.obvovan.ptouch.designandprint2.oldstructure.entities

import com.obvovan.ptouch.designandprint2.R
import com.obvovan.ptouch.designandprint2.model.labelsetting.LabelWidth

/**
 * Implements the width-indexed members declared by LabelProductCommon. To offer an appearance at a
 * width, edit both that width's list and its lookup; an entry added only to the list resolves to
 * R.string.empty.
 */
class LabelProductAP : LabelProductCommon {
	/**
	 * At 3.5mm only BlackOnWhite has a product number. Every other appearance, BlackOnClear for
	 * example, falls through to R.string.empty, which matches the one-entry list below.
	 */
	override fun getProductNameResId3_5mm(labelAppearance: LabelAppearance): Int =
		when (labelAppearance) {
			LabelAppearance.BlackOnWhite -> R.string.product_number_black_on_white_35_ap
			else -> R.string.empty
		}

	/**
	 * A custom getter with no backing field, so each read builds and returns a new list instead of
	 * a stored instance.
	 */
	override val labelList3_5mm: List<LabelAppearance> get() {
		return listOf(LabelAppearance.BlackOnWhite)
	}

	/**
	 * Six appearances are mapped at 6mm: black on clear, white, yellow and the two Flexible tapes,
	 * plus white on black. Coloured-text tapes such as RedOnWhite have entries from 9mm up but
	 * return R.string.empty here.
	 */
	override fun getProductNameResId6mm(labelAppearance: LabelAppearance): Int =
		when (labelAppearance) {
			LabelAppearance.BlackOnWhite -> R.string.product_number_black_on_white_6_ap
			LabelAppearance.BlackOnClear -> R.string.product_number_black_on_clear_6_ap
			LabelAppearance.WhiteOnBlack -> R.string.product_number_white_on_black_6_ap
			LabelAppearance.BlackOnYellow -> R.string.product_number_black_on_yellow_6_ap
			LabelAppearance.FlexibleBlackOnWhite -> R.string.product_number_black_on_flexible_white_6_ap
			LabelAppearance.FlexibleBlackOnYellow -> R.string.product_number_black_on_flexible_yellow_6_ap
			else -> R.string.empty
		}

	/**
	 * The same six appearances as the 6mm lookup, in a different order. The order callers receive
	 * comes from this list alone, not from the order of the when branches.
	 */
	override val labelList6mm: List<LabelAppearance> get() {
		return listOf(
			LabelAppearance.BlackOnClear,
			LabelAppearance.BlackOnWhite,
			LabelAppearance.WhiteOnBlack,
			LabelAppearance.BlackOnYellow,
			LabelAppearance.FlexibleBlackOnWhite,
			LabelAppearance.FlexibleBlackOnYellow,
		)
	}

	/**
	 * 9mm adds the red, blue and green text and background tapes and BlackOnSilverMatt to the 6mm
	 * set, twelve in all. Clear tapes with coloured text, such as RedOnClear, still return
	 * R.string.empty at this width.
	 */
	override fun getProductNameResId9mm(labelAppearance: LabelAppearance): Int =
		when (labelAppearance) {
			LabelAppearance.BlackOnWhite -> R.string.product_number_black_on_white_9_ap
			LabelAppearance.BlackOnClear -> R.string.product_number_black_on_clear_9_ap
			LabelAppearance.WhiteOnBlack -> R.string.product_number_white_on_black_9_ap
			LabelAppearance.BlackOnYellow -> R.string.product_number_black_on_yellow_9_ap
			LabelAppearance.FlexibleBlackOnWhite -> R.string.product_number_black_on_flexible_white_9_ap
			LabelAppearance.FlexibleBlackOnYellow -> R.string.product_number_black_on_flexible_yellow_9_ap
			LabelAppearance.RedOnWhite -> R.string.product_number_red_on_white_9_ap
			LabelAppearance.BlueOnWhite -> R.string.product_number_blue_on_white_9_ap
			LabelAppearance.BlackOnRed -> R.string.product_number_black_on_red_9_ap
			LabelAppearance.BlackOnBlue -> R.string.product_number_black_on_blue_9_ap
			LabelAppearance.BlackOnGreen -> R.string.product_number_black_on_green_9_ap
			LabelAppearance.BlackOnSilverMatt -> R.string.product_number_black_on_mat_silver_9_ap
			else -> R.string.empty
		}

	/**
	 * Twelve entries, each with a branch in the 9mm lookup. BlackOnClear leads this list even
	 * though BlackOnWhite is the first branch of the lookup.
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
			LabelAppearance.FlexibleBlackOnYellow,
		)
	}

	/**
	 * 12mm maps 38 appearances, the most of any width. It is the only width that maps the Fabric
	 * and Pastel appearances, RedOnClear, BlueOnClear, WhiteOnRed, WhiteOnSatinGold,
	 * GoldOnSatinSilver, WhiteOnLimeGreen and WhiteOnBerryPink. So FabricBlueOnWhite resolves here
	 * but gives R.string.empty at every other width.
	 */
	override fun getProductNameResId12mm(labelAppearance: LabelAppearance): Int =
		when (labelAppearance) {
			LabelAppearance.BlackOnWhite -> R.string.product_number_black_on_white_12_ap
			LabelAppearance.BlackOnClear -> R.string.product_number_black_on_clear_12_ap
			LabelAppearance.WhiteOnBlack -> R.string.product_number_white_on_black_12_ap
			LabelAppearance.BlackOnYellow -> R.string.product_number_black_on_yellow_12_ap
			LabelAppearance.FlexibleBlackOnWhite -> R.string.product_number_black_on_flexible_white_12_ap
			LabelAppearance.FlexibleBlackOnYellow -> R.string.product_number_black_on_flexible_yellow_12_ap
			LabelAppearance.RedOnWhite -> R.string.product_number_red_on_white_12_ap
			LabelAppearance.BlueOnWhite -> R.string.product_number_blue_on_white_12_ap
			LabelAppearance.BlackOnRed -> R.string.product_number_black_on_red_12_ap
			LabelAppearance.BlackOnBlue -> R.string.product_number_black_on_blue_12_ap
			LabelAppearance.BlackOnGreen -> R.string.product_number_black_on_green_12_ap
			LabelAppearance.BlackOnSilverMatt -> R.string.product_number_black_on_mat_silver_12_ap
			LabelAppearance.RedOnClear -> R.string.product_number_red_on_clear_12_ap
			LabelAppearance.BlueOnClear -> R.string.product_number_blue_on_clear_12_ap
			LabelAppearance.WhiteOnClear -> R.string.product_number_white_on_clear_12_ap
			LabelAppearance.GoldOnBlack -> R.string.product_number_gold_on_black_12_ap
			LabelAppearance.WhiteOnRed -> R.string.product_number_white_on_red_12_ap
			LabelAppearance.WhiteOnBlue -> R.string.product_number_white_on_blue_12_ap
			LabelAppearance.BlackOnFluOrange -> R.string.product_number_black_on_flu_orange_12_ap
			LabelAppearance.BlackOnFluYellow -> R.string.product_number_black_on_flu_yellow_12_ap
			LabelAppearance.WhiteOnSatinGold -> R.string.product_number_white_on_satin_gold_12_ap
			LabelAppearance.GoldOnSatinSilver -> R.string.product_number_gold_on_satin_silver_12_ap
			LabelAppearance.WhiteOnLimeGreen -> R.string.product_number_white_on_lime_green_12_ap
			// Resource names do not always echo the enum names. WhiteOnLightGray resolves to a
			// light_grey resource here, and the Fabric and Ribbon entries below put the text
			// colour before the material: FabricBlueOnWhite becomes blue_on_fabric_white, and
			// RibbonGoldOnRed becomes gold_on_ribbon_wine_red. A search for a resource by enum
			// name alone will miss these.
			LabelAppearance.WhiteOnLightGray -> R.string.product_number_white_on_light_grey_12_ap
			LabelAppearance.WhiteOnBerryPink -> R.string.product_number_white_on_berry_pink_12_ap
			LabelAppearance.FabricBlueOnWhite -> R.string.product_number_blue_on_fabric_white_12_ap
			LabelAppearance.FabricBlueOnYellow -> R.string.product_number_blue_on_fabric_yellow_12_ap
			LabelAppearance.FabricBlueOnPink -> R.string.product_number_blue_on_fabric_pink_12_ap
			LabelAppearance.FabricBlueOnBlue -> R.string.product_number_blue_on_fabric_blue_12_ap
			LabelAppearance.RibbonGoldOnRed -> R.string.product_number_gold_on_ribbon_wine_red_12_ap
			LabelAppearance.RibbonGoldOnDarkBlue -> R.string.product_number_gold_on_ribbon_navy_blue_12_ap
			LabelAppearance.RibbonGoldOnWhite -> R.string.product_number_gold_on_ribbon_white_12_ap
			LabelAppearance.RibbonGoldOnLightPink -> R.string.product_number_gold_on_ribbon_pink_12_ap
			LabelAppearance.RibbonBlackOnWhite -> R.string.product_number_black_on_ribbon_white_12_ap
			LabelAppearance.BlackOnPastelPink -> R.string.product_number_black_on_pastel_pink_12_ap
			LabelAppearance.BlackOnPastelPurple -> R.string.product_number_black_on_pastel_purple_12_ap
			LabelAppearance.BlackOnPremiumGold -> R.string.product_number_black_on_premium_gold_12_ap
			LabelAppearance.WhiteOnPremiumSilver -> R.string.product_number_white_on_premium_silver_12_ap
			else -> R.string.empty
		}

	/**
	 * All 38 appearances of the 12mm lookup. The clear tapes lead, except BlueOnClear, which sits
	 * after the fluorescent tapes. The Fabric, Flexible and Ribbon tapes close the list. Any
	 * reordering changes only what callers receive, not how lookups resolve.
	 */
	override val labelList12mm: List<LabelAppearance> get() {
		return listOf(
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
			LabelAppearance.WhiteOnLightGray,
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
			LabelAppearance.RibbonBlackOnWhite,
		)
	}

	/**
	 * 18mm maps the twelve 9mm appearances plus GoldOnBlack, thirteen in all. Appearances found
	 * only at 12mm or 24mm, such as WhiteOnBlue, return R.string.empty here.
	 */
	override fun getProductNameResId18mm(labelAppearance: LabelAppearance): Int =
		when (labelAppearance) {
			LabelAppearance.BlackOnWhite -> R.string.product_number_black_on_white_18_ap
			LabelAppearance.BlackOnClear -> R.string.product_number_black_on_clear_18_ap
			LabelAppearance.WhiteOnBlack -> R.string.product_number_white_on_black_18_ap
			LabelAppearance.BlackOnYellow -> R.string.product_number_black_on_yellow_18_ap
			LabelAppearance.FlexibleBlackOnWhite -> R.string.product_number_black_on_flexible_white_18_ap
			LabelAppearance.FlexibleBlackOnYellow -> R.string.product_number_black_on_flexible_yellow_18_ap
			LabelAppearance.RedOnWhite -> R.string.product_number_red_on_white_18_ap
			LabelAppearance.BlueOnWhite -> R.string.product_number_blue_on_white_18_ap
			LabelAppearance.BlackOnRed -> R.string.product_number_black_on_red_18_ap
			LabelAppearance.BlackOnBlue -> R.string.product_number_black_on_blue_18_ap
			LabelAppearance.BlackOnGreen -> R.string.product_number_black_on_green_18_ap
			LabelAppearance.BlackOnSilverMatt -> R.string.product_number_black_on_mat_silver_18_ap
			LabelAppearance.GoldOnBlack -> R.string.product_number_gold_on_black_18_ap
			else -> R.string.empty
		}

	/**
	 * Thirteen entries matching the 18mm lookup. Here BlackOnSilverMatt comes last, after the
	 * Flexible tapes, while the 9mm list places it before them.
	 */
	override val labelList18mm: List<LabelAppearance> get() {
		return listOf(
			LabelAppearance.BlackOnClear,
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
		)
	}

	/**
	 * 24mm maps 28 appearances. It shares the Ribbon, Premium, fluorescent, WhiteOnBlue and
	 * WhiteOnLightGray entries with 12mm but has none of the Fabric or Pastel ones. It is the only
	 * width that maps BlackOnSatinGold, RibbonGoldOnSatinLightBlue, RibbonGoldOnBlack and
	 * RibbonGoldOnSatinMint, so asking for RibbonGoldOnBlack at 12mm gives R.string.empty.
	 */
	override fun getProductNameResId24mm(labelAppearance: LabelAppearance): Int =
		when (labelAppearance) {
			LabelAppearance.BlackOnWhite -> R.string.product_number_black_on_white_24_ap
			LabelAppearance.BlackOnClear -> R.string.product_number_black_on_clear_24_ap
			LabelAppearance.WhiteOnBlack -> R.string.product_number_white_on_black_24_ap
			LabelAppearance.BlackOnYellow -> R.string.product_number_black_on_yellow_24_ap
			LabelAppearance.FlexibleBlackOnWhite -> R.string.product_number_black_on_flexible_white_24_ap
			LabelAppearance.FlexibleBlackOnYellow -> R.string.product_number_black_on_flexible_yellow_24_ap
			LabelAppearance.RedOnWhite -> R.string.product_number_red_on_white_24_ap
			LabelAppearance.BlueOnWhite -> R.string.product_number_blue_on_white_24_ap
			LabelAppearance.BlackOnRed -> R.string.product_number_black_on_red_24_ap
			LabelAppearance.BlackOnBlue -> R.string.product_number_black_on_blue_24_ap
			LabelAppearance.BlackOnGreen -> R.string.product_number_black_on_green_24_ap
			LabelAppearance.BlackOnSilverMatt -> R.string.product_number_black_on_mat_silver_24_ap
			LabelAppearance.GoldOnBlack -> R.string.product_number_gold_on_black_24_ap
			LabelAppearance.WhiteOnBlue -> R.string.product_number_white_on_blue_24_ap
			LabelAppearance.BlackOnFluOrange -> R.string.product_number_black_on_flu_orange_24_ap
			LabelAppearance.BlackOnFluYellow -> R.string.product_number_black_on_flu_yellow_24_ap
			LabelAppearance.WhiteOnLightGray -> R.string.product_number_white_on_light_grey_24_ap
			LabelAppearance.RibbonGoldOnRed -> R.string.product_number_gold_on_ribbon_wine_red_24_ap
			LabelAppearance.RibbonGoldOnDarkBlue -> R.string.product_number_gold_on_ribbon_navy_blue_24_ap
			LabelAppearance.RibbonGoldOnWhite -> R.string.product_number_gold_on_ribbon_white_24_ap
			LabelAppearance.RibbonGoldOnLightPink -> R.string.product_number_gold_on_ribbon_pink_24_ap
			LabelAppearance.RibbonBlackOnWhite -> R.string.product_number_black_on_ribbon_white_24_ap
			LabelAppearance.BlackOnPremiumGold -> R.string.product_number_black_on_premium_gold_24_ap
			LabelAppearance.WhiteOnPremiumSilver -> R.string.product_number_white_on_premium_silver_24_ap
			LabelAppearance.BlackOnSatinGold -> R.string.product_number_black_on_satin_gold_24_ap
			// The resource for RibbonGoldOnSatinLightBlue is named gold_on_ribbon_light_blue,
			// without "satin", and RibbonGoldOnSatinMint below follows the same pattern.
			LabelAppearance.RibbonGoldOnSatinLightBlue -> R.string.product_number_gold_on_ribbon_light_blue_24_ap
			LabelAppearance.RibbonGoldOnBlack -> R.string.product_number_gold_on_ribbon_black_24_ap
			LabelAppearance.RibbonGoldOnSatinMint -> R.string.product_number_gold_on_ribbon_mint_24_ap
			else -> R.string.empty
		}

	/**
	 * 28 entries, one for each branch of the 24mm lookup. The Ribbon appearances are grouped at
	 * the end, with the three that exist only at 24mm last.
	 */
	override val labelList24mm: List<LabelAppearance> get() {
		return listOf(
			LabelAppearance.BlackOnClear,
			LabelAppearance.BlackOnWhite,
			LabelAppearance.RedOnWhite,
			LabelAppearance.BlueOnWhite,
			LabelAppearance.GoldOnBlack,
			LabelAppearance.WhiteOnBlack,
			LabelAppearance.BlackOnRed,
			LabelAppearance.BlackOnBlue,
			LabelAppearance.WhiteOnBlue,
			LabelAppearance.BlackOnYellow,
			LabelAppearance.BlackOnGreen,
			LabelAppearance.BlackOnFluOrange,
			LabelAppearance.BlackOnFluYellow,
			LabelAppearance.FlexibleBlackOnWhite,
			LabelAppearance.FlexibleBlackOnYellow,
			LabelAppearance.BlackOnSilverMatt,
			LabelAppearance.BlackOnPremiumGold,
			LabelAppearance.WhiteOnPremiumSilver,
			LabelAppearance.WhiteOnLightGray,
			LabelAppearance.BlackOnSatinGold,
			LabelAppearance.RibbonGoldOnRed,
			LabelAppearance.RibbonGoldOnDarkBlue,
			LabelAppearance.RibbonGoldOnWhite,
			LabelAppearance.RibbonGoldOnLightPink,
			LabelAppearance.RibbonBlackOnWhite,
			LabelAppearance.RibbonGoldOnSatinLightBlue,
			LabelAppearance.RibbonGoldOnBlack,
			LabelAppearance.RibbonGoldOnSatinMint,
		)
	}

	/**
	 * 36mm maps the twelve 9mm appearances plus WhiteOnClear, thirteen in all. GoldOnBlack, which
	 * is mapped at 18mm and 24mm, returns R.string.empty at this width.
	 */
	override fun getProductNameResId36mm(labelAppearance: LabelAppearance): Int =
		when (labelAppearance) {
			LabelAppearance.BlackOnWhite -> R.string.product_number_black_on_white_36_ap
			LabelAppearance.BlackOnClear -> R.string.product_number_black_on_clear_36_ap
			LabelAppearance.WhiteOnBlack -> R.string.product_number_white_on_black_36_ap
			LabelAppearance.BlackOnYellow -> R.string.product_number_black_on_yellow_36_ap
			LabelAppearance.FlexibleBlackOnWhite -> R.string.product_number_black_on_flexible_white_36_ap
			LabelAppearance.FlexibleBlackOnYellow -> R.string.product_number_black_on_flexible_yellow_36_ap
			LabelAppearance.RedOnWhite -> R.string.product_number_red_on_white_36_ap
			LabelAppearance.BlueOnWhite -> R.string.product_number_blue_on_white_36_ap
			LabelAppearance.BlackOnRed -> R.string.product_number_black_on_red_36_ap
			LabelAppearance.BlackOnBlue -> R.string.product_number_black_on_blue_36_ap
			LabelAppearance.BlackOnGreen -> R.string.product_number_black_on_green_36_ap
			LabelAppearance.BlackOnSilverMatt -> R.string.product_number_white_on_mat_silver_36_ap
			LabelAppearance.WhiteOnClear -> R.string.product_number_white_on_clear_36_ap
			else -> R.string.empty
		}

	/**
	 * Thirteen entries, one for each 36mm branch. Unlike the other widths, the black-on-colour
	 * tapes and WhiteOnClear come before BlackOnWhite here.
	 */
	override val labelList36mm: List<LabelAppearance> get() {
		return listOf(
			LabelAppearance.BlackOnClear,
			LabelAppearance.BlackOnRed,
			LabelAppearance.BlackOnBlue,
			LabelAppearance.BlackOnYellow,
			LabelAppearance.BlackOnGreen,
			LabelAppearance.WhiteOnClear,
			LabelAppearance.BlackOnWhite,
			LabelAppearance.BlackOnSilverMatt,
			LabelAppearance.RedOnWhite,
			LabelAppearance.BlueOnWhite,
			LabelAppearance.WhiteOnBlack,
			LabelAppearance.FlexibleBlackOnWhite,
			LabelAppearance.FlexibleBlackOnYellow,
		)
	}

	/**
	 * Returns false only for RedOnClear, BlueOnClear and WhiteOnClear, and true for every other
	 * appearance, including BlackOnClear. The width parameter is never read, so WhiteOnClear gives
	 * false at both 12mm and 36mm. The three-entry exclusion list is rebuilt on each call and
	 * searched in order, with at most three comparisons.
	 */
	override fun displayMatteColorLabel(
		appearance: LabelAppearance,
		width: LabelWidth
	): Boolean =
		appearance !in listOf(
			LabelAppearance.RedOnClear,
			LabelAppearance.BlueOnClear,
			LabelAppearance.WhiteOnClear
		)
}
