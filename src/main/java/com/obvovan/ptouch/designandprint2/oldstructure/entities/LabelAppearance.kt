/*
 * Enumerates the label appearances the app offers, each pairing an ink color with a label color, a
 * media type and an Aura flag. From those pairs it builds display names, log names, preview
 * bitmaps and product string ids. Names and product ids depend on the label width and on a
 * companion-level region read from the BuyLabelCountry preference, and product data comes from
 * that region's label product. Model-dependent lookups go to an Aura branch for PT_N25BT and a
 * second branch for the other models. The companion lookups map color data or raw RGB values back
 * to an entry, keeping only entries whose Aura flag matches the current printer model.
 */
package com.obvovan.ptouch.designandprint2.oldstructure.entities

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import com.obvovan.ptouch.designandprint2.R
import com.obvovan.ptouch.designandprint2.model.AppPreferences
import com.obvovan.ptouch.designandprint2.model.labelsetting.LabelWidth
import com.obvovan.ptouch.designandprint2.model.labelsetting.MediaType
import com.obvovan.ptouch.designandprint2.model.labelsetting.PrinterModel
import com.obvovan.ptouch.designandprint2.oldstructure.logics.BrPrintLabelApp
import java.math.BigDecimal
import java.math.RoundingMode
import kotlin.math.abs

/**
 * Each entry is identified by its color pair plus mediaType and isAura; the companion lookup
 * compares all four. isAura defaults to false and is set to true only for the Aura entries at the
 * end.
 */
enum class LabelAppearance(
    val inkColorData: InkColorData,
    val labelColorData: LabelColorData,
    val mediaType: MediaType,
    val isAura: Boolean = false
) {
    // Laminated labels
    BlackOnClear(InkColorData.Black, LabelColorData.Clear, MediaType.Laminate),
    RedOnClear(InkColorData.Red, LabelColorData.Clear, MediaType.Laminate),
    BlueOnClear(InkColorData.Blue, LabelColorData.Clear, MediaType.Laminate),
    /**
     * This entry pairs White ink with ClearWhite rather than Clear, so a lookup with Clear label
     * data and White ink does not find it.
     */
    WhiteOnClear(InkColorData.White, LabelColorData.ClearWhite, MediaType.Laminate),
    GoldOnClearMatt(InkColorData.Gold, LabelColorData.Clear, MediaType.Laminate),
    BlackOnWhite(InkColorData.Black, LabelColorData.White, MediaType.Laminate),
    RedOnWhite(InkColorData.Red, LabelColorData.White, MediaType.Laminate),
    BlueOnWhite(InkColorData.Blue, LabelColorData.White, MediaType.Laminate),
    WhiteOnBlack(InkColorData.White, LabelColorData.Black, MediaType.Laminate),
    GoldOnBlack(InkColorData.Gold, LabelColorData.Black, MediaType.Laminate),
    BlackOnRed(InkColorData.Black, LabelColorData.Red, MediaType.Laminate),
    /**
     * WhiteOnRed uses RedWhite label data while BlackOnRed uses Red, so the two are told apart by
     * label color as well as ink.
     */
    WhiteOnRed(InkColorData.White, LabelColorData.RedWhite, MediaType.Laminate),
    BlackOnBlue(InkColorData.Black, LabelColorData.Blue, MediaType.Laminate),
    /**
     * WhiteOnBlue uses BlueWhite label data rather than Blue, matching the pattern of WhiteOnRed
     * and WhiteOnClear.
     */
    WhiteOnBlue(InkColorData.White, LabelColorData.BlueWhite, MediaType.Laminate),
    BlackOnYellow(InkColorData.Black, LabelColorData.Yellow, MediaType.Laminate),
    BlackOnGreen(InkColorData.Black, LabelColorData.Green, MediaType.Laminate),
    WhiteOnGreen(InkColorData.White, LabelColorData.Green, MediaType.Laminate),
    BlackOnFluOrange(InkColorData.Black, LabelColorData.FluOrange, MediaType.Laminate),
    BlackOnFluYellow(InkColorData.Black, LabelColorData.FluYellow, MediaType.Laminate),
    BlackOnSilverMatt(InkColorData.Black, LabelColorData.SilverMatt, MediaType.Laminate),
    WhiteOnSatinGold(InkColorData.White, LabelColorData.SatinGold, MediaType.Laminate),
    BlackOnSatinGold(InkColorData.Black, LabelColorData.SatinGold, MediaType.Laminate),
    GoldOnSatinSilver(InkColorData.Gold, LabelColorData.SatinSilver, MediaType.Laminate),
    WhiteOnLimeGreen(InkColorData.White, LabelColorData.LimeGreen, MediaType.Laminate),
    WhiteOnLightGray(InkColorData.White, LabelColorData.LightGray, MediaType.Laminate),
    WhiteOnBerryPink(InkColorData.White, LabelColorData.BerryPink, MediaType.Laminate),

    // Fabric labels
    FabricBlueOnWhite(InkColorData.FabricBlue, LabelColorData.FabricWhite, MediaType.Fabric),
    FabricBlueOnYellow(InkColorData.FabricBlue, LabelColorData.FabricYellow, MediaType.Fabric),
    FabricBlueOnPink(InkColorData.FabricBlue, LabelColorData.FabricPink, MediaType.Fabric),
    FabricBlueOnBlue(InkColorData.FabricBlue, LabelColorData.FabricBlue, MediaType.Fabric),

    // Flexible labels
    FlexibleBlackOnWhite(InkColorData.FlexibleBlack, LabelColorData.FlexibleWhite, MediaType.Flexible),
    FlexibleBlackOnYellow(InkColorData.FlexibleBlack, LabelColorData.FlexibleYellow, MediaType.Flexible),

    // Ribbon labels
    RibbonGoldOnRed(InkColorData.RbGold, LabelColorData.WineRed, MediaType.Ribbon),
    RibbonGoldOnDarkBlue(InkColorData.RbGold, LabelColorData.NavyBlue, MediaType.Ribbon),
    RibbonGoldOnWhite(InkColorData.RbGold, LabelColorData.RbWhite, MediaType.Ribbon),
    RibbonGoldOnLightPink(InkColorData.RbGold, LabelColorData.RbLightPink, MediaType.Ribbon),
    RibbonBlackOnWhite(InkColorData.RbBlack, LabelColorData.RbWhite, MediaType.Ribbon),
    /**
     * This gold ribbon entry uses Gold ink where most gold ribbon entries use RbGold;
     * valueFromColorInfo maps RbGold on RbLightBlue back to it.
     */
    RibbonGoldOnSatinLightBlue(InkColorData.Gold, LabelColorData.RbLightBlue, MediaType.Ribbon),
    RibbonGoldOnBlack(InkColorData.RbGold, LabelColorData.RbBlack, MediaType.Ribbon),
    RibbonGoldOnSatinMint(InkColorData.Gold, LabelColorData.RbMint, MediaType.Ribbon),
    /**
     * RibbonBlackOnSilver uses the plain Black ink data, not RbBlack as RibbonBlackOnWhite does.
     */
    RibbonBlackOnSilver(InkColorData.Black, LabelColorData.RbSilver, MediaType.Ribbon),

    /**
     * These five entries are laminate entries listed after the ribbon group; BlackOnPastelBlue is
     * returned by lookups as BlackOnBlue.
     */
    BlackOnPremiumGold(InkColorData.Black, LabelColorData.PremiumGold, MediaType.Laminate),
    WhiteOnPremiumSilver(InkColorData.White, LabelColorData.PremiumSilver, MediaType.Laminate),
    BlackOnPastelPink(InkColorData.Black, LabelColorData.PastelPink, MediaType.Laminate),
    BlackOnPastelBlue(InkColorData.Black, LabelColorData.PastelBlue, MediaType.Laminate),
    BlackOnPastelPurple(InkColorData.Black, LabelColorData.PastelPurple, MediaType.Laminate),

    /**
     * Entries from here to the end set isAura to true and use NonLaminate media, so lookups return
     * them only when the current printer model reports isAura.
     */
    AuraWhiteOnBlack(InkColorData.AuraWhite, LabelColorData.AuraBlack, MediaType.NonLaminate, true),
    AuraBlackOnClear(InkColorData.AuraBlack, LabelColorData.AuraClear, MediaType.NonLaminate, true),
    AuraBlueOnClear(InkColorData.AuraBlue, LabelColorData.AuraClear, MediaType.NonLaminate, true),
    AuraRedOnClear(InkColorData.AuraRed, LabelColorData.AuraClear, MediaType.NonLaminate, true),
    AuraWhiteOnClear(InkColorData.AuraWhite, LabelColorData.AuraClear, MediaType.NonLaminate, true),
    AuraBlackOnLightBlue(InkColorData.AuraBlack, LabelColorData.AuraLightBlue, MediaType.NonLaminate, true),
    AuraBlueOnLightBlue(InkColorData.AuraBlue, LabelColorData.AuraLightBlue, MediaType.NonLaminate, true),
    AuraBlackOnLightGreen(InkColorData.AuraBlack, LabelColorData.AuraLightGreen, MediaType.NonLaminate, true),
    AuraBlackOnOrange(InkColorData.AuraBlack, LabelColorData.AuraOrange, MediaType.NonLaminate, true),
    AuraBlackOnPink(InkColorData.AuraBlack, LabelColorData.AuraPink, MediaType.NonLaminate, true),
    AuraWhiteOnPink(InkColorData.AuraWhite, LabelColorData.AuraPink, MediaType.NonLaminate, true),
    AuraBlackOnPurple(InkColorData.AuraBlack, LabelColorData.AuraPurple, MediaType.NonLaminate, true),
    AuraWhiteOnPurple(InkColorData.AuraWhite, LabelColorData.AuraPurple, MediaType.NonLaminate, true),
    AuraBlackOnWhite(InkColorData.AuraBlack, LabelColorData.AuraWhite, MediaType.NonLaminate, true),
    AuraBlueOnWhite(InkColorData.AuraBlue, LabelColorData.AuraWhite, MediaType.NonLaminate, true),
    AuraRedOnWhite(InkColorData.AuraRed, LabelColorData.AuraWhite, MediaType.NonLaminate, true),
    AuraBlackOnYellow(InkColorData.AuraBlack, LabelColorData.AuraYellow, MediaType.NonLaminate, true);

//region Properties
    /**
     * ラベル色+インク色を表す文字列
     */
    fun getDisplayLabelColorName(width: LabelWidth): String {
        // Region is a companion-wide var refreshed from BuyLabelCountry here.
        // getAuraProductNumberResId and getAuraLabelListFromWidthAndRegion refresh it the same
        // way before reading it.
        region = RegionForLabelList.getRegionForLabelList(AppPreferences.AppInfo.BuyLabelCountry.value)
        // Names come from the application's Resources, so the result follows the app's current
        // locale.
        val context = BrPrintLabelApp.getInstance()
        // If the application has no Resources, the method returns an empty string without touching
        // any branch below.
        val res = context.resources
            ?: return ""
        // displayName is a val assigned exactly once in each branch of the when below, so every
        // new branch must assign it.
        val displayName: String
        when (this) {
            // テープカラー/インクカラー(リボン)
            RibbonBlackOnWhite, RibbonGoldOnWhite, RibbonGoldOnBlack, RibbonBlackOnSilver -> {
                // Ribbon name is the ribbon label color, then the ribbon description, then "/" and
                // the ink; RibbonBlackOnWhite and RibbonGoldOnWhite share the white name and
                // differ only in the ink part.
                val name = StringBuilder()
                when (this) {
                    RibbonBlackOnWhite, RibbonGoldOnWhite -> name.append(res.getString(R.string.label_color_ribbon_white))
                    RibbonGoldOnBlack -> name.append(res.getString(R.string.label_color_ribbon_black))
                    RibbonBlackOnSilver -> name.append(res.getString(R.string.label_color_ribbon_silver))
                    else -> return ""
                }
                name.append(res.getString(R.string.description_ribbon))
                name.append("/").append(res.getString(inkColorData.displayNameId))
                displayName = name.toString()
            }

            // （つや消し）クリア/インクカラー
            GoldOnClearMatt -> {
                // GoldOnClearMatt stores Clear as its label data, but its name always uses the
                // MatteClear name, whatever the width and region.
                displayName =
                    res.getString(LabelColorData.MatteClear.displayNameId) + "/".plus(res.getString(
                        inkColorData.displayNameId
                    ))
            }

            // ラベルカラー/インクカラー(36mmつや消し対応)
            WhiteOnBlack ->{
                val name = StringBuilder()
                // At 36mm in JP or US, only the matte black name is shown. Otherwise the black
                // name is shown, and at 24mm or 36mm a matte black alternative is appended after a
                // comma. For example, CH at 36mm gives "black/white,matte black/white" in the
                // localized strings.
                if (LabelWidth.W36 == width &&
                    (region == RegionForLabelList.JP
                            || region == RegionForLabelList.US)
                ) {
                    name.append(res.getString(R.string.label_color_black_matt)).append("/")
                        .append(res.getString(inkColorData.displayNameId))
                } else {
                    name.append(res.getString(labelColorData.displayNameId))
                        .append("/").append(res.getString(inkColorData.displayNameId))
                    if (LabelWidth.W24 == width || LabelWidth.W36 == width) {
                        name.append(",").append(res.getString(R.string.label_color_black_matt))
                            .append("/").append(res.getString(inkColorData.displayNameId))
                    }
                }
                displayName = name.toString()
            }

            // ラベルカラー/インクカラー(つや消し白対応)
            BlackOnWhite -> {
                val name = StringBuilder().append(res.getString(labelColorData.displayNameId))
                    .append("/").append(res.getString(inkColorData.displayNameId))
                // The matte white alternative is appended for US or Other at 24mm, for any region
                // but CH at 36mm, and for JP or Other at 12mm. For example, JP at 24mm shows only
                // the white name, while US at 36mm gets both.
                if (((region == RegionForLabelList.US || region == RegionForLabelList.Other)
                            && LabelWidth.W24 == width)
                    || (region != RegionForLabelList.CH && LabelWidth.W36 == width)
                    || ((region == RegionForLabelList.JP || region == RegionForLabelList.Other)
                            && LabelWidth.W12 == width)
                ) {
                    name.append(",").append(res.getString(R.string.label_color_matte_white))
                        .append("/").append(res.getString(inkColorData.displayNameId))
                }
                displayName = name.toString()
            }

            // ラベルカラー(つや消し)/インクカラー(12,24mm)
            BlackOnClear, RedOnClear, BlueOnClear -> {
                val name = StringBuilder().append(res.getString(labelColorData.displayNameId))
                    .append("/").append(res.getString(inkColorData.displayNameId))
                // The matte clear alternative is considered only at 12mm or 24mm, and only when
                // the region's label product returns true from displayMatteColorLabel for this
                // entry and width.
                if ((LabelWidth.W12 == width || LabelWidth.W24 == width)
                    && region.getLabelProduct()
                        .displayMatteColorLabel(this, width)
                ) {
                    name.append(",").append(res.getString(LabelColorData.MatteClear.displayNameId))
                        .append("/").append(res.getString(inkColorData.displayNameId))
                }
                displayName = name.toString()
            }

            // インクカラー:Whiteのとき、ラベルカラー/インクカラー(つや消し対応)
            WhiteOnClear -> {
                val name = StringBuilder()
                // At 36mm, WhiteOnClear shows only the matte clear name and never the name of its
                // ClearWhite label data.
                if (LabelWidth.W36 == width) {
                    name.append(res.getString(LabelColorData.MatteClear.displayNameId)).append("/")
                        .append(res.getString(inkColorData.displayNameId))
                } else {
                    name.append(res.getString(labelColorData.displayNameId))
                        .append("/").append(res.getString(inkColorData.displayNameId))
                    if ((LabelWidth.W12 == width || LabelWidth.W24 == width)
                        && region.getLabelProduct()
                            .displayMatteColorLabel(this, width)
                    ) {
                        name.append(",")
                            .append(res.getString(LabelColorData.MatteClear.displayNameId))
                            .append("/").append(res.getString(inkColorData.displayNameId))
                    }
                }
                displayName = name.toString()
            }

            // 青つや消し対応
            BlackOnBlue -> {
                val name = StringBuilder()
                // In US, 12mm and 24mm show the PastelBlue name instead of blue. JP always shows
                // only blue. Other appends PastelBlue at 12mm and 24mm. Any remaining region, such
                // as CH, appends it only at 12mm.
                when (region) {
                    RegionForLabelList.US -> {
                        when(width){
                            LabelWidth.W12,LabelWidth.W24->{
                                name.append(res.getString(LabelColorData.PastelBlue.displayNameId))
                                    .append("/")
                                    .append(res.getString(inkColorData.displayNameId))
                            }else ->
                            name.append(res.getString(labelColorData.displayNameId))
                                .append("/").append(res.getString(inkColorData.displayNameId))
                        }
                    }
                    RegionForLabelList.JP -> {
                        name.append(res.getString(labelColorData.displayNameId))
                            .append("/").append(res.getString(inkColorData.displayNameId))
                    }
                    RegionForLabelList.Other -> {
                        name.append(res.getString(labelColorData.displayNameId))
                            .append("/").append(res.getString(inkColorData.displayNameId))
                        if (LabelWidth.W12 == width || LabelWidth.W24 == width) {
                            name.append(",")
                                .append(res.getString(LabelColorData.PastelBlue.displayNameId))
                                .append("/").append(res.getString(inkColorData.displayNameId))
                        }
                    }
                    else -> {
                        name.append(res.getString(labelColorData.displayNameId))
                            .append("/").append(res.getString(inkColorData.displayNameId))
                        if (LabelWidth.W12 == width) {
                            name.append(",")
                                .append(res.getString(LabelColorData.PastelBlue.displayNameId))
                                .append("/").append(res.getString(inkColorData.displayNameId))
                        }
                    }
                }
                displayName = name.toString()
            }

            // America Satin Gold 対応
            BlackOnSatinGold -> {
                val name = StringBuilder()
                // Only US at 24mm swaps in the matte gold name; every other case uses the satin
                // gold label name, and no alternative is appended.
                if (region == RegionForLabelList.US) {
                    if (LabelWidth.W24 == width) {
                        name.append(res.getString(R.string.label_color_matte_gold))
                    } else {
                        name.append(res.getString(labelColorData.displayNameId))
                    }
                } else {
                    name.append(res.getString(labelColorData.displayNameId))
                }
                name.append("/")
                    .append(res.getString(inkColorData.displayNameId))
                displayName = name.toString()
            }

            // US:つや消しグレー
            WhiteOnLightGray -> {
                val name = java.lang.StringBuilder()
                // US always shows the matte gray name, whatever the width; other regions show the
                // light gray label name.
                when (region) {
                    RegionForLabelList.US -> {
                        name.append(res.getString(R.string.label_color_matte_gray))
                        name.append("/").append(res.getString(inkColorData.displayNameId))
                    }

                    else -> {
                        name.append(res.getString(labelColorData.displayNameId))
                        name.append("/").append(res.getString(inkColorData.displayNameId))
                    }
                }
                displayName = name.toString()
            }

            // ラベルカラー/インクカラー
            else -> {
                // The fallback name is the label color, then a media suffix for Fabric, Flexible
                // or Ribbon, then "/" and the ink. Laminate and NonLaminate entries get no suffix.
                // For example, FabricBlueOnPink becomes fabric pink, the fabric description, "/",
                // fabric blue.
                val name = StringBuilder()
                name.append(res.getString(labelColorData.displayNameId))
                when (mediaType) {
                    MediaType.Fabric -> {
                        name.append(res.getString(R.string.description_fabric))
                    }

                    MediaType.Flexible -> {
                        name.append(res.getString(R.string.description_flexible))
                    }

                    MediaType.Ribbon -> {
                        name.append(res.getString(R.string.description_ribbon))
                    }

                    else -> {}
                }

                displayName = name.append("/").append(res.getString(inkColorData.displayNameId)).toString()
            }
        }

        // This always returns a name built from this appearance's own ink and label data, plus any
        // region or width alternatives chosen above.
        return displayName
    }

    /**
     * APIログに記録する用の色名
     */
    fun getLogColorName(): String {
        // The ink log name comes first: ink "X" on label "Y" gives "XOnY".
        return inkColorData.logColorName + "On" + labelColorData.logColorName
    }

    /**
     * 色見本用の画像を生成して返します。
     */
    val appearanceImage: Bitmap
        get() {
            // A new bitmap is built on every read of this property; nothing is cached.
            val appContext = BrPrintLabelApp.getInstance()
            val resources = appContext.resources
            val density = resources.displayMetrics.density

            // 境界線の太さ
            val borderWidth = BigDecimal((BORDER_WIDTH * density).toDouble())
                .setScale(0, RoundingMode.UP).toInt()
            // イメージ自体のサイズ(境界線分を含む)
            val borderSpace = BORDER_WIDTH * density * 2
            // Size is the dp size times density plus twice the unrounded border, rounded up. At
            // density 2 this gives 54*2+4=112 by 20*2+4=44; at density 1.5 it gives 81+3=84 by
            // 30+3=33.
            val imgWidth = BigDecimal((LABEL_IMAGE_WIDTH * density + borderSpace).toDouble())
                .setScale(0, RoundingMode.UP).toInt()
            val imageHeight = BigDecimal((LABEL_IMAGE_HEIGHT * density + borderSpace).toDouble())
                .setScale(0, RoundingMode.UP).toInt()

            // ARGB_8888 gives each pixel an alpha channel, so pixels outside the drawn rectangle
            // stay transparent.
            val image =
                Bitmap.createBitmap(imgWidth, imageHeight, Bitmap.Config.ARGB_8888)
            val sampleTextSize = 10
            // The 10-unit sample text size is scaled by density and rounded up, giving 20px at
            // density 2.
            val textSize: Int = BigDecimal((sampleTextSize * density).toDouble())
                .setScale(0, RoundingMode.UP).toInt()
            val text = resources.getString(R.string.label_appearance_image_sample_text)

            val canvas = Canvas(image)
            // 描画範囲から境界線分を抜く
            val left = borderWidth.toFloat()
            // Left and top are one border width in. Right and bottom subtract two border widths
            // from the image size, so at density 2 the rectangle runs from (2,2) to (108,40) in a
            // 112x44 bitmap.
            val right = (image.width - borderWidth * 2).toFloat()
            val bottom = image.height - borderWidth * 2

            // ラベルの色
            canvas.drawRect(
                left,
                left,
                right,
                bottom.toFloat(),
                Paint().apply { color = labelColorData.rgb }
            )

            // 境界線
            val borderPaint = Paint().apply {
                // STROKE outlines the same rectangle used for the fill; Android centers a stroke
                // on the shape's edge, so half of it lies over the fill.
                style = Paint.Style.STROKE
                strokeWidth = borderWidth.toFloat()
                color = Color.rgb(0, 0, 0)
            }
            canvas.drawRect(
                left,
                left,
                right,
                bottom.toFloat(),
                borderPaint
            )

            // テキストを設定
            val textPaint = Paint().apply {
                strokeWidth = borderWidth.toFloat()
                style = Paint.Style.FILL
                isAntiAlias = true
                // The text uses the ink color, so the preview shows the ink color against the
                // label color filled above.
                color = inkColorData.rgb
                this.textSize = textSize.toFloat()
                // With CENTER alignment, the x passed to drawText is the horizontal middle of the
                // text rather than its left edge.
                textAlign = Paint.Align.CENTER
            }
            val metrics = textPaint.fontMetrics
            // textSpace is the text box height from the font's top to its bottom. Top is negative
            // above the baseline, hence abs.
            val textSpace: Int = (abs(metrics.top) + metrics.bottom).toInt()

            // This centers the text box between 0 and bottom. If top were -20 and bottom 5,
            // textSpace is 25 and the baseline is 20 + (40 - 25) / 2 = 27.5 at density 2.
            val baselineY: Float = abs(metrics.top) + (bottom - textSpace) / 2f
            val baselineX = right / 2f
            canvas.drawText(text, baselineX, baselineY, textPaint)

            return image
        }
//endregion Properties

//region Methods
    fun getProductNumberResId(width: LabelWidth, model: PrinterModel): Int {
        // As an expression over the PrinterModel enum with no else, this when must list every
        // model, so a new model will not compile until it gets a branch.
        return when(model){
            PrinterModel.PT_P300BT, PrinterModel.PT_P300BTz,
            PrinterModel.PT_P710BT, PrinterModel.PT_P715E,
            PrinterModel.PT_P910BT ->{
                // All models other than PT_N25BT use the per-width product names of the region's
                // label product.
                getCubeProductNumberResId(width)
            }
            PrinterModel.PT_N25BT -> {
                // PT_N25BT uses the Aura product lookup, which gives a product only at 12mm.
                getAuraProductNumberResId(width)
            }
        }
    }

    private fun getCubeProductNumberResId(width: LabelWidth): Int {
        // Refreshes the shared region from preferences before choosing the product.
        region = RegionForLabelList.getRegionForLabelList(AppPreferences.AppInfo.BuyLabelCountry.value)
        // Each width maps to its own method on the region's label product; the when is exhaustive
        // over LabelWidth, so a new width needs a branch here.
        return when (width) {
            LabelWidth.W3_5 -> region.getLabelProduct().getProductNameResId3_5mm(this)
            LabelWidth.W6 -> region.getLabelProduct().getProductNameResId6mm(this)
            LabelWidth.W9 -> region.getLabelProduct().getProductNameResId9mm(this)
            LabelWidth.W12 -> region.getLabelProduct().getProductNameResId12mm(this)
            LabelWidth.W18 -> region.getLabelProduct().getProductNameResId18mm(this)
            LabelWidth.W24 -> region.getLabelProduct().getProductNameResId24mm(this)
            LabelWidth.W36 -> region.getLabelProduct().getProductNameResId36mm(this)
        }
    }

    private fun getAuraProductNumberResId(width: LabelWidth): Int {
        region = RegionForLabelList.getRegionForLabelList(AppPreferences.AppInfo.BuyLabelCountry.value)
        // Aura products are looked up only at 12mm. Every other width returns the R.string.empty
        // resource id without asking the label product.
        return when(width){
            LabelWidth.W12 -> {
                region.getLabelProduct().getProductNameResIdAura12mm(this)
            }
            else -> R.string.empty
        }
    }

    /**
     * QRコードの編集が可能かどうかを調べます
     */
    val barcodeVisibility: Boolean
        get() = supportingQRCodeLabelAppearances.contains(this)
//endregion Methods

    companion object {
//region Class Properties
        private const val LABEL_IMAGE_WIDTH = 54
        // Preview sizes are in density-independent units; appearanceImage multiplies them by the
        // display density to get pixels.
        private const val LABEL_IMAGE_HEIGHT = 20
        // This is the border thickness before density scaling; it is rounded up to whole pixels
        // for the stroke.
        private const val BORDER_WIDTH = 1
        private const val STRONG_ADHESIVE = "(Strong Adhesive)"

        // Shared by all entries and rewritten by the display name, product number and label list
        // methods.
        private var region = RegionForLabelList.Other
//endregion
//region Class Methods
        /**
         * 指定された色の組み合わせの色見本をを返します。
         * @param labelColorData ラベル色
         * @param inkColorData インク色
         * @return 色見本。該当するものが見つからない場合はnull。
         */
        @JvmStatic
        fun valueFromColorInfo(labelColorData: LabelColorData, inkColorData: InkColorData, mediaType: MediaType): LabelAppearance? {
            // The media type is compared after appearanceFixedValue, and the entry's isAura must
            // equal the current printer model's, so on an Aura printer only Aura entries can
            // match.
            var result = entries.firstOrNull { appearance ->
                appearance.labelColorData == labelColorData
                        && appearance.inkColorData == inkColorData
                        && appearance.mediaType == mediaType.appearanceFixedValue()
                        && AppPreferences.Printer.Model.value.isAura == appearance.isAura
            }

            /* 色見本一覧に存在しないリボンラベルの場合の処理 */
            if (result == null && mediaType.appearanceFixedValue() == MediaType.Ribbon) {
                // This maps ribbon pairs that have no exact entry. For example, WineRed with Gold
                // ink maps to RibbonGoldOnRed, whose own ink is RbGold, and RbMint with RbGold
                // maps to RibbonGoldOnSatinMint, whose own ink is Gold.
                result = when {
                    (labelColorData == LabelColorData.WineRed
                            && inkColorData == InkColorData.Gold) -> RibbonGoldOnRed
                    (labelColorData == LabelColorData.NavyBlue
                            && inkColorData == InkColorData.Gold) -> RibbonGoldOnDarkBlue
                    (labelColorData == LabelColorData.RbWhite
                            && inkColorData == InkColorData.Gold) -> RibbonGoldOnWhite
                    (labelColorData == LabelColorData.RbLightPink
                            && inkColorData == InkColorData.Gold) -> RibbonGoldOnLightPink
                    (labelColorData == LabelColorData.RbMint
                            && inkColorData == InkColorData.RbGold) -> RibbonGoldOnSatinMint
                    (labelColorData == LabelColorData.RbLightBlue
                            && inkColorData == InkColorData.RbGold) -> RibbonGoldOnSatinLightBlue
                    else -> null
                }
            } else if (result == LabelAppearance.BlackOnPastelBlue) {
                // PastelBlueの色見本はBlackOnBlueとして扱う
                result = LabelAppearance.BlackOnBlue
            }

            // The result is null when no entry or ribbon mapping fits.
            return result
        }

        /**
         * カラーコードから色見本を取得
         */
        fun valueFromColorInfo(labelColorRgbValue: Int, inkColorRgbValue: Int, mediaType: MediaType): LabelAppearance? {
            // The RGB values are first resolved against the PT_P910BT palette; the match is
            // returned only if both colors resolve and the color-data lookup finds an entry.
            var labelColor = LabelColorData.valueFromRGB(labelColorRgbValue, PrinterModel.PT_P910BT, mediaType)
            var inkColor = InkColorData.valueFromRGB(inkColorRgbValue, PrinterModel.PT_P910BT, mediaType)
            if (labelColor != null && inkColor != null) {
                val result = valueFromColorInfo(labelColor, inkColor, mediaType)
                result?.let {
                    return it
                }
            }

            // Otherwise the same RGB values are tried against the PT_N25BT palette. Each nested
            // lookup still filters by the current printer's Aura flag, so the palette tried first
            // does not decide which entries can match.
            labelColor = LabelColorData.valueFromRGB(labelColorRgbValue, PrinterModel.PT_N25BT, mediaType)
            inkColor = InkColorData.valueFromRGB(inkColorRgbValue, PrinterModel.PT_N25BT, mediaType)
            if (labelColor != null && inkColor != null) {
                val result = valueFromColorInfo(labelColor, inkColor, mediaType)
                result?.let {
                    return it
                }
            }

            // This is reached when neither palette yields both colors plus a matching entry.
            return null
        }

        /**
         * 指定された幅の色見本のリストを返します。
         * @param width ラベル幅
         * @return 色見本リスト
         */
        @JvmStatic
        fun getLabelListFromWidthAndRegion(width: LabelWidth, model: PrinterModel): List<LabelAppearance> {
            // Printer models are split as in getProductNumberResId: PT_N25BT gets the Aura list
            // and all others get the per-width list of the region's label product.
            return when(model){
                PrinterModel.PT_P300BT, PrinterModel.PT_P300BTz,
                PrinterModel.PT_P710BT, PrinterModel.PT_P715E,
                PrinterModel.PT_P910BT -> {
                    getCubeLabelListFromWidthAndRegion(width)
                }
                PrinterModel.PT_N25BT -> {
                    getAuraLabelListFromWidthAndRegion(width)
                }
            }
        }

        // This returns the list the region's label product holds for the width, as the label
        // product exposes it.
        @JvmStatic
        private fun getCubeLabelListFromWidthAndRegion(width: LabelWidth): List<LabelAppearance> {
            // The region is refreshed here, so a change to BuyLabelCountry shows up the next time
            // a list is requested.
            region = RegionForLabelList.getRegionForLabelList(AppPreferences.AppInfo.BuyLabelCountry.value)
            return when (width) {
                LabelWidth.W3_5 -> {
                    region.getLabelProduct().labelList3_5mm
                }

                LabelWidth.W6 -> {
                    region.getLabelProduct().labelList6mm
                }

                LabelWidth.W9 -> {
                    region.getLabelProduct().labelList9mm
                }

                LabelWidth.W12 -> {
                    region.getLabelProduct().labelList12mm
                }

                LabelWidth.W18 -> {
                    region.getLabelProduct().labelList18mm
                }

                LabelWidth.W24 -> {
                    region.getLabelProduct().labelList24mm
                }

                LabelWidth.W36 -> {
                    region.getLabelProduct().labelList36mm
                }
            }
        }

        @JvmStatic
        private fun getAuraLabelListFromWidthAndRegion(width: LabelWidth): List<LabelAppearance> {
            region = RegionForLabelList.getRegionForLabelList(AppPreferences.AppInfo.BuyLabelCountry.value)
            return when (width) {
                // Aura lists exist only for 12mm; every other width gives an empty list, so
                // callers can get no appearances at all for those widths.
                LabelWidth.W3_5, LabelWidth.W6, LabelWidth.W9,
                LabelWidth.W18, LabelWidth.W24, LabelWidth.W36 -> emptyList()

                LabelWidth.W12 -> {
                    // This uses the shared region refreshed above.
                    region.getLabelProduct().labelListAura12mm
                }
            }
        }
//endregion

        /**
         * QRコードの入力が可能な色見本のリスト。
         */
        private val supportingQRCodeLabelAppearances: List<LabelAppearance> = listOf(
            BlackOnWhite, RedOnWhite, BlueOnWhite, BlackOnYellow,
            BlackOnFluOrange, BlackOnFluYellow, BlackOnSilverMatt,
            FlexibleBlackOnYellow, FlexibleBlackOnWhite,
        )
    }
}
