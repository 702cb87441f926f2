/*
 * Builds web addresses for the vendor's support and label-purchase pages from the current printer,
 * label and locale settings, and also returns fixed help and guide URLs. Both redirect URLs start
 * with REDIRECT_SITE_BASE_URL followed by a type code, then append query pairs by plain string
 * concatenation without URL encoding. getBuyLabelUrl uses two private mappers: one turns the
 * label's background color and media type into a media-type word, and one turns the tape width
 * into a millimetre number.
 */
package com.obvovan.ptouch.designandprint2.oldstructure.logics

import android.content.Context
import com.obvovan.ptouch.designandprint2.R
import com.obvovan.ptouch.designandprint2.model.AppPreferences
import com.obvovan.ptouch.designandprint2.model.labelsetting.MediaType
import com.obvovan.ptouch.sdk.LabelInfo
import com.obvovan.sdk.lmprinter.MediaInfo
import java.util.Locale

object BrotherSite {

    /**
     * The base ends in "redirecttype=", so TYPE_BUY_LABEL or TYPE_SUPPORT_SITE must be appended
     * directly after it.
     */
    private const val REDIRECT_SITE_BASE_URL = "https://update.vendor.example/device/redirect.aspx?redirecttype="
    private const val TYPE_BUY_LABEL = "1"
    private const val TYPE_SUPPORT_SITE = "2"

    private const val PARAM_COUNTRY = "&country="
    private const val PARAM_LANG = "&lang="
    private const val PARAM_MODEL = "&model="
    private const val PARAM_DEVICE = "&device="
    private const val PARAM_OS = "&os="
    private const val PARAM_APP = "&app="
    private const val PARAM_MEDIA_SIZE = "&media_size="
    private const val PARAM_MEDIA_COLOR = "&media_color="
    private const val PARAM_MEDIA_TYPE = "&media_type="

    private  const val OS_ANDROID = "Android"
    private const val APP_DP2 = "PDP2"

    private const val MEDIA_SIZE_MM = " mm"
    private const val MEDIA_TYPE_NORMAL = "Normal"
    private const val MEDIA_TYPE_FABRIC = "Fabric"
    private const val MEDIA_TYPE_TUBE = "Tube"
    private const val MEDIA_TYPE_SELF_LAMINATED = "SelfLaminated"
    private const val MEDIA_TYPE_FLEXIBLE = "Flexible"
    private const val MEDIA_TYPE_STENCIL = "Stencil"
    private const val MEDIA_TYPE_SATIN = "Satin"
    private const val MEDIA_TYPE_PREMIUM = "Premium"
    private const val MEDIA_TYPE_MASKING = "Masking"

    private const val SUPPORT_SITE_SUFFIX_URL = "&c=0&m=0&y=0&k=0"

    private const val CUSTOM_FONT_HELP_URL_JP = "https://faq.vendor.example/app/answers/detail/a_id/12811"

    private const val LABEL_PLACE_PP_URL = "https://web.vendor.example/be/labelplace/pp/html/index.html"

    const val UseGuideUrl = "https://catalog.vendor.example/VendorSalesJapan/labelwriter_app_202103_1/"

    fun getSupportURL(): String {
        val modelId = AppPreferences.Printer.Model.value.spec.mModelId
        val seriesId = AppPreferences.Printer.Model.value.spec.mSeriesId
        // Each id is written in hex without padding. For example, model 32 and series 5 give "20"
        // + "5" = "205".
        val device = Integer.toHexString(modelId) + Integer.toHexString(seriesId)
        var country = Locale.getDefault().country.lowercase(Locale.ENGLISH)
        // A locale without a country gives "", which is replaced with "us". The language is passed
        // as it is.
        if (country == "") country = "us"
        val lang = Locale.getDefault().language
        return REDIRECT_SITE_BASE_URL +
            TYPE_SUPPORT_SITE +
            PARAM_COUNTRY + country +
            PARAM_LANG + lang +
            PARAM_DEVICE + device +
            PARAM_OS + OS_ANDROID +
            SUPPORT_SITE_SUFFIX_URL
    }

    /**
     * Returns a page only when the purchase country is "jp"; for any other country it returns
     * null.
     */
    fun getCustomFontHelpPageURL(): String? {
        val country = AppPreferences.AppInfo.BuyLabelCountry.value.lowercase(Locale.ENGLISH)
        if (country == "jp") return CUSTOM_FONT_HELP_URL_JP
        return null
    }

    fun getLabelPlacePPURL(): String {
        return LABEL_PLACE_PP_URL
    }

    fun getBuyLabelUrl(context: Context): String {
        // 国コード
        val labelCountryCode = AppPreferences.AppInfo.BuyLabelCountry.value.lowercase(Locale.ENGLISH)
        // The purchase country is sent empty when it equals the last entry of the country_2code
        // array. Otherwise it is sent lowercased.
        val eulaCountryCode = context.resources.getStringArray(R.array.country_2code).last().lowercase(Locale.ENGLISH)
        val countryString = if (labelCountryCode == eulaCountryCode) "" else labelCountryCode
        // 言語
        val lang = Locale.getDefault().language
        // 機種名
        val machine = AppPreferences.Printer.Model.value.modelName
        // テープ(用紙)の色とサイズ
        val appearance = AppPreferences.Label.Appearance.value
        val labelColor = appearance.labelColorData.originalBackgroundColor
        val tapeColor = context.getString(appearance.labelColorData.mediaColorResId)
        val fontColor = context.getString(appearance.inkColorData.mediaColorResId)
        // Stencil tape uses "OnStencil" in place of the tape color. For example, font color
        // "Black" on tape color "White" gives "BlackOnWhite", and on stencil tape it gives
        // "BlackOnStencil".
        val tapeFontColor = if (labelColor == MediaInfo.BackgroundColor.StencilWhite) "${fontColor}OnStencil" else "${fontColor}On${tapeColor}"
        // The width number is followed by " mm", so a 12 mm tape is sent as "&media_size=12 mm",
        // space included.
        val mediaSize = toBuyLabelParam(AppPreferences.Label.Width.value.sdkMedia)
        // The !! throws a NullPointerException when the label color has no
        // originalBackgroundColor.
        val mediaType = getMediaType(labelColor!!, AppPreferences.Label.Appearance.value.mediaType)
        return REDIRECT_SITE_BASE_URL +
                TYPE_BUY_LABEL +
                PARAM_COUNTRY + countryString +
                PARAM_LANG + lang +
                PARAM_MODEL + machine +
                PARAM_OS + OS_ANDROID +
                PARAM_MEDIA_SIZE + mediaSize + MEDIA_SIZE_MM +
                PARAM_MEDIA_COLOR + tapeFontColor +
                PARAM_MEDIA_TYPE + mediaType +
                PARAM_APP + APP_DP2
    }

    /**
     * Only FabricBlue, FabricPink and White look at labelType. For example, White with Ribbon
     * gives "Satin" and White with Fabric gives "Fabric". Every other listed color maps to a fixed
     * word, and unlisted colors give "Normal".
     */
    private fun getMediaType(labelColor: MediaInfo.BackgroundColor, labelType: MediaType): String =
        when (labelColor) {
            MediaInfo.BackgroundColor.FabricBlue -> if (labelType == MediaType.Fabric) MEDIA_TYPE_FABRIC else MEDIA_TYPE_NORMAL
            MediaInfo.BackgroundColor.FabricPink -> when (labelType) {
                MediaType.Fabric -> MEDIA_TYPE_FABRIC
                MediaType.Ribbon -> MEDIA_TYPE_SATIN
                else -> MEDIA_TYPE_NORMAL
            }
            MediaInfo.BackgroundColor.White -> when (labelType) {
                MediaType.Ribbon -> MEDIA_TYPE_SATIN
                MediaType.Fabric -> MEDIA_TYPE_FABRIC
                else -> MEDIA_TYPE_NORMAL
            }
            MediaInfo.BackgroundColor.FabricYellow -> MEDIA_TYPE_FABRIC
            MediaInfo.BackgroundColor.TubeWhite -> MEDIA_TYPE_TUBE
            MediaInfo.BackgroundColor.SelfLaminatedWhite -> MEDIA_TYPE_SELF_LAMINATED
            MediaInfo.BackgroundColor.FlexibleWhite, MediaInfo.BackgroundColor.FlexibleYellow -> MEDIA_TYPE_FLEXIBLE
            MediaInfo.BackgroundColor.StencilWhite -> MEDIA_TYPE_STENCIL
            MediaInfo.BackgroundColor.SatinNavyBlue, MediaInfo.BackgroundColor.SatinWineRed -> MEDIA_TYPE_SATIN
            MediaInfo.BackgroundColor.PremiumGold, MediaInfo.BackgroundColor.PremiumSilver, MediaInfo.BackgroundColor.PremiumOthers -> MEDIA_TYPE_PREMIUM
            MediaInfo.BackgroundColor.MaskingOthers -> MEDIA_TYPE_MASKING
            else -> MEDIA_TYPE_NORMAL
        }

    /**
     * The when has no else branch, so each new LabelInfo.PT constant must be added here for the
     * code to compile. For example, W12 gives "12", while UNSUPPORT and every constant after W36
     * in the list fall back to "36".
     */
    private fun toBuyLabelParam(labelWidth: LabelInfo.PT): String = when (labelWidth) {
        LabelInfo.PT.W3_5 -> "3.5"
        LabelInfo.PT.W6 -> "6"
        LabelInfo.PT.W9 -> "9"
        LabelInfo.PT.W12 -> "12"
        LabelInfo.PT.W18 -> "18"
        LabelInfo.PT.W24 -> "24"
        LabelInfo.PT.W36 -> "36"
        LabelInfo.PT.UNSUPPORT,
        LabelInfo.PT.HS_W6, LabelInfo.PT.HS_W9, LabelInfo.PT.HS_W12, LabelInfo.PT.HS_W18, LabelInfo.PT.HS_W24,
        LabelInfo.PT.R6_5, LabelInfo.PT.R6_0, LabelInfo.PT.R5_0, LabelInfo.PT.R4_0, LabelInfo.PT.R3_5, LabelInfo.PT.R3_0, LabelInfo.PT.R2_5,
        LabelInfo.PT.FLE_W21H45,
        LabelInfo.PT.HS3_W5, LabelInfo.PT.HS3_W9, LabelInfo.PT.HS3_W11, LabelInfo.PT.HS3_W21, LabelInfo.PT.HS3_W31 -> "36"
    }
}
