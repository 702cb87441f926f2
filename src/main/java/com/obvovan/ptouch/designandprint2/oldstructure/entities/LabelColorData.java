package com.obvovan.ptouch.designandprint2.oldstructure.entities;

import android.graphics.Color;

import com.obvovan.ptouch.designandprint2.R;
import com.obvovan.ptouch.designandprint2.model.labelsetting.MediaType;
import com.obvovan.ptouch.designandprint2.model.labelsetting.PrinterModel;
import com.obvovan.sdk.lmprinter.MediaInfo.BackgroundColor;

/**
 * LabelColorData
 *
 * Utilities for handling label color data.
 *
 */
public enum LabelColorData
{
    /** The color white */
    White(R.string.label_color_white, Color.rgb(255, 255, 255), BackgroundColor.White, MediaType.Laminate, R.string.buy_label_color_white),
    /** The color others */
    Others(R.string.label_color_others, Color.rgb(255, 254, 254), BackgroundColor.Others, MediaType.Laminate, R.string.buy_label_color_others),
    /** The color clear */
    Clear(R.string.label_color_clear, Color.rgb(238, 251, 254), BackgroundColor.Clear, MediaType.Laminate, R.string.buy_label_color_clear),
    /** The color red */
    Red(R.string.label_color_red, Color.rgb(255, 62, 74), BackgroundColor.Red, MediaType.Laminate, R.string.buy_label_color_red),
    /** The color blue */
    Blue(R.string.label_color_blue, Color.rgb(102, 153, 255), BackgroundColor.Blue, MediaType.Laminate, R.string.buy_label_color_blue),
    /** The color yellow */
    Yellow(R.string.label_color_yellow, Color.rgb(255, 237, 0), BackgroundColor.Yellow, MediaType.Laminate, R.string.buy_label_color_yellow),
    /** The color green */
    Green(R.string.label_color_green, Color.rgb(67, 209, 173), BackgroundColor.Green, MediaType.Laminate, R.string.buy_label_color_green),
    /** The color black */
    Black(R.string.label_color_black, Color.rgb(0, 0, 0), BackgroundColor.Black, MediaType.Laminate, R.string.buy_label_color_black),
    /** The color clear with white ink */
    ClearWhite(R.string.label_color_clear, Color.rgb(225, 236, 238), BackgroundColor.ClearWithWhiteInk, MediaType.Laminate, R.string.buy_label_color_clear),
    /** The color premium gold */
    PremiumGold(R.string.label_color_premium_gold, Color.rgb(178, 141, 18), BackgroundColor.PremiumGold, MediaType.Laminate, R.string.buy_label_color_gold),
    /** The color premium silver */
    PremiumSilver(R.string.label_color_premium_silver, Color.rgb(97, 97, 97), BackgroundColor.PremiumSilver, MediaType.Laminate, R.string.buy_label_color_silver),
    /** The color matt white */
    MatteWhite(R.string.label_color_white, Color.rgb(255, 255, 254), BackgroundColor.MatteWhite, MediaType.Laminate, R.string.buy_label_color_matte_white),
    /** The color matt clear */
    MatteClear(R.string.label_color_clear_matt, Color.rgb(238, 251, 253), BackgroundColor.MatteClear, MediaType.Laminate, R.string.buy_label_color_matte_clear),
    /** The color silver matt */
    SilverMatt(R.string.label_color_silver_matt, Color.rgb(139, 139, 139), BackgroundColor.MatteSilver, MediaType.Laminate, R.string.buy_label_color_matte_silver),
    /** The color satin gold */
    SatinGold(R.string.label_color_satin_gold, Color.rgb(253, 220, 119), BackgroundColor.SatinGold, MediaType.Laminate, R.string.buy_label_color_satin_gold),
    /** The color satin silver */
    SatinSilver(R.string.label_color_satin_silver, Color.rgb(138, 139, 139), BackgroundColor.SatinSilver, MediaType.Laminate, R.string.buy_label_color_satin_silver),
    /** The color pastel pink */
    PastelPink(R.string.label_color_pastel_pink, Color.rgb(255, 231, 235), BackgroundColor.FabricPink, MediaType.Laminate, R.string.buy_label_color_pink),
    /** The color pastel blue */
    PastelBlue(R.string.label_color_pastel_blue, Color.rgb(186, 219, 255), BackgroundColor.FabricBlue, MediaType.Laminate, R.string.buy_label_color_blue),
    /** The color pastel purple */
    PastelPurple(R.string.label_color_pastel_purple, Color.rgb(197, 180, 227), BackgroundColor.PastelPurple, MediaType.Laminate, R.string.buy_label_color_pastel_purple),
    /** The color blue with white ink */
    BlueWhite(R.string.label_color_blue, Color.rgb(47, 78, 167), BackgroundColor.BlueWithWhiteInk, MediaType.Laminate, R.string.buy_label_color_blue),
    /** The color red with white ink */
    RedWhite(R.string.label_color_red, Color.rgb(196, 15, 15), BackgroundColor.RedWithWhiteInk, MediaType.Laminate, R.string.buy_label_color_red),
    /** The fluorescent orange */
    FluOrange(R.string.label_color_flu_orange, Color.rgb(255, 97, 0), BackgroundColor.FluorescentOrange, MediaType.Laminate, R.string.buy_label_color_flu_orange),
    /** The fluorescent yellow */
    FluYellow(R.string.label_color_flu_yellow, Color.rgb(215, 232, 22), BackgroundColor.FluorescentYellow, MediaType.Laminate, R.string.buy_label_color_flu_yellow),
    /** The berry pink. */
    BerryPink(R.string.label_color_berry_pink, Color.rgb(242, 90, 184), BackgroundColor.BerryPink, MediaType.Laminate, R.string.buy_label_color_berry_pink),
    /** The light gray. */
    LightGray(R.string.label_color_light_gray, Color.rgb(195, 195, 195), BackgroundColor.LightGray, MediaType.Laminate, R.string.buy_label_color_light_gray),
    /** The lime green. */
    LimeGreen(R.string.label_color_lime_green, Color.rgb(122, 193, 67), BackgroundColor.LimeGreen, MediaType.Laminate, R.string.buy_label_color_lime_green),
    /** The wine red */
    WineRed(R.string.label_color_wine_red, Color.rgb(150, 0, 20), BackgroundColor.SatinWineRed, MediaType.Ribbon, R.string.buy_label_color_wine_red),
    /** The navy blue */
    NavyBlue(R.string.label_color_navy_blue, Color.rgb(44, 52, 71), BackgroundColor.SatinNavyBlue, MediaType.Ribbon, R.string.buy_label_color_navy_blue),
    /** The fabric yellow */
    FabricYellow(R.string.label_color_yellow, Color.rgb(255, 255, 179), BackgroundColor.FabricYellow, MediaType.Fabric, R.string.buy_label_color_yellow),
    /** The fabric pink */
    FabricPink(R.string.label_color_pink, Color.rgb(255, 231, 235), BackgroundColor.FabricPink, MediaType.Fabric, R.string.buy_label_color_pink),
    /** The fabric blue */
    FabricBlue(R.string.label_color_blue, Color.rgb(186, 219, 255), BackgroundColor.FabricBlue, MediaType.Fabric, R.string.buy_label_color_blue),
    /** The fabric white */
    FabricWhite(R.string.label_color_white, Color.rgb(255, 255, 255), BackgroundColor.White, MediaType.Fabric, R.string.buy_label_color_white),
    /** The tube white */
    TubeWhite(R.string.label_color_white, Color.rgb(255, 254, 255), BackgroundColor.TubeWhite, MediaType.Laminate, R.string.buy_label_color_white),
    /** The self laminated */
    SelfLaminated(R.string.label_color_white, Color.rgb(254, 255, 255), BackgroundColor.SelfLaminatedWhite, MediaType.Laminate, R.string.buy_label_color_white),
    /** The flexible white */
    FlexibleWhite(R.string.label_color_white, Color.rgb(254, 254, 255), BackgroundColor.FlexibleWhite, MediaType.Flexible, R.string.buy_label_color_white),
    /** The flexible yellow */
    FlexibleYellow(R.string.label_color_yellow, Color.rgb(254, 237, 0), BackgroundColor.FlexibleYellow, MediaType.Flexible, R.string.buy_label_color_yellow),
    /** The stencil white */
    Stencil(R.string.label_color_white, Color.rgb(249, 249, 249), BackgroundColor.StencilWhite, MediaType.Laminate, R.string.buy_label_color_white),
    /** The RB (Ribbon) light pink */
    RbLightPink(R.string.label_color_pink, Color.rgb(255, 231, 235), BackgroundColor.FabricPink, MediaType.Ribbon, R.string.buy_label_color_pink),
    /** The rb white */
    RbWhite(R.string.label_color_white, Color.rgb(255, 255, 255), BackgroundColor.White, MediaType.Ribbon, R.string.buy_label_color_white),
    /** The rb mint */
    RbMint(R.string.label_color_satin_mint, Color.rgb(164, 244, 172), BackgroundColor.Mint_Satin, MediaType.Ribbon, R.string.buy_label_color_satin_mint),
    /** The rb light blue */
    RbLightBlue(R.string.label_color_satin_light_blue, Color.rgb(180, 228, 230), BackgroundColor.LightBlue_Satin, MediaType.Ribbon, R.string.buy_label_color_satin_light_blue),
    /** The rb silver */
    RbSilver(R.string.label_color_ribbon_silver, Color.rgb(229, 225, 225), BackgroundColor.SatinSilver, MediaType.Ribbon, R.string.buy_label_color_ribbon_silver),
    /** The rb black */
    RbBlack(R.string.label_color_black, Color.rgb(0, 0, 0), BackgroundColor.Black, MediaType.Ribbon, R.string.buy_label_color_black),
    /** The Aura black */
    AuraBlack(R.string.label_color_aura_black, Color.rgb(0, 0, 0), BackgroundColor.Black, MediaType.NonLaminate, R.string.buy_label_color_black),
    /** The Aura white */
    AuraWhite(R.string.label_color_aura_white, Color.rgb(255, 255, 255), BackgroundColor.White, MediaType.NonLaminate, R.string.buy_label_color_white),
    /** The Aura clear */
    AuraClear(R.string.label_color_aura_clear, Color.rgb(221, 229, 237), BackgroundColor.Unknown, MediaType.NonLaminate, R.string.label_color_clear),
    /** The Aura light blue */
    AuraLightBlue(R.string.label_color_aura_light_blue, Color.rgb(91, 194, 231), BackgroundColor.Unknown, MediaType.NonLaminate, R.string.label_color_aura_light_blue),
    /** The Aura light green */
    AuraLightGreen(R.string.label_color_aura_light_green, Color.rgb(147, 201, 15), BackgroundColor.Unknown, MediaType.NonLaminate, R.string.label_color_aura_light_green),
    /** The Aura orange */
    AuraOrange(R.string.label_color_aura_orange, Color.rgb(255, 130, 0), BackgroundColor.Unknown, MediaType.NonLaminate, R.string.label_color_aura_orange),
    /** The Aura pink */
    AuraPink(R.string.label_color_aura_pink, Color.rgb(239, 96, 163), BackgroundColor.Unknown, MediaType.NonLaminate, R.string.label_color_aura_pink),
    /** The Aura purple */
    AuraPurple(R.string.label_color_aura_purple, Color.rgb(116, 116, 193), BackgroundColor.Unknown, MediaType.NonLaminate, R.string.label_color_aura_purple),
    /** The Aura yellow */
    AuraYellow(R.string.label_color_aura_yellow, Color.rgb(254, 221, 0), BackgroundColor.Unknown, MediaType.NonLaminate, R.string.label_color_aura_yellow);
    // Color names used for the log
    public static final String BLACK = "Black";
    public static final String CLEAR = "Clear";
    public static final String LIGHT_BLUE = "LightBlue";
    public static final String LIGHT_GREEN = "LightGreen";
    public static final String ORANGE = "Orange";
    public static final String PINK = "Pink";
    public static final String PURPLE = "Purple";
    public static final String WHITE = "White";
    public static final String YELLOW = "Yellow";
    /** Resource Id for the display name */
    private int mDisplayNameId;
    /** RGB color Value */
    private int mRGBValue;
    /** Original Background Color */
    private BackgroundColor mOriginalBackgroundColor;
    /** The media type */
    private MediaType mMediaType;
    /** Resource Id for the media color */
    private int mMediaColorResId;
    /**
     * Constructor
     * <p>
     * Create the different types of colors defined in LabelColorData
     */
    LabelColorData(final int displayNameId, final int rgb, final BackgroundColor originalBackgroundColor,
                   final MediaType mediaType, final int mediaColorResId)
    {
        this.mDisplayNameId = displayNameId;
        // Color.rgb yields an opaque ARGB int with alpha 0xFF, so getRGB only equals ints carrying
        // that alpha; black is stored as 0xFF000000, not 0.
        this.mRGBValue = rgb;
        this.mOriginalBackgroundColor = originalBackgroundColor;
        this.mMediaType = mediaType;
        this.mMediaColorResId = mediaColorResId;
    }
    /**
     * Return the LabelColorData (from the list of rgb colors LabelColorData)
     * matching a BackgroundColor object (from MediaInfo) and a media type
     *
     * @param backgroundColor background color to look for
     * @return LabelColorData, or Others if none matches
     */
    public static LabelColorData valueFromID(final BackgroundColor backgroundColor, final MediaType mediaType)
    {
        // Declaration order breaks ties: the first entry matching both background color and media
        // type wins. Example: BackgroundColor.Unknown with a type whose appearanceFixedValue() is
        // NonLaminate gives AuraClear, the first of seven Aura entries using Unknown.
        for (LabelColorData labelColorData : LabelColorData.values())
        {
            // Shared background colors are told apart only by media type, e.g. FabricPink backs
            // PastelPink (Laminate), FabricPink (Fabric) and RbLightPink (Ribbon). A null
            // mediaType throws only once some entry's background color matches, because && skips
            // the call otherwise.
            if(labelColorData.getOriginalBackgroundColor() == backgroundColor && labelColorData.getLabelType() == mediaType.appearanceFixedValue())
                return labelColorData;
        }
        // Others is also a real entry with BackgroundColor.Others, so a caller cannot tell a miss
        // from a genuine Others match.
        return Others;
    }
    /**
     * Return the LabelColorData (from the list of rgb colors LabelColorData)
     * matching a rgb color integer
     *
     * @param rgbValue rgb color to look for
     * @return LabelColorData, or Others if none matches
     */
    public static LabelColorData valueFromRGB(final int rgbValue, PrinterModel model, final MediaType mediaType)
    {
        // Within one media type every RGB value is unique, which is why the near-whites differ by
        // one unit (White 255,255,255, MatteWhite 255,255,254, TubeWhite 255,254,255). A duplicate
        // would make the later entry unreachable here, since the first match is returned.
        for (LabelColorData labelColorData : LabelColorData.values())
        {
            // An Aura model only matches Aura entries and any other model only non-Aura ones.
            // Example: 0,0,0 with NonLaminate gives AuraBlack for an Aura model and Others for any
            // other. A null model throws only after RGB and media type have both matched.
            if (labelColorData.getRGB() == rgbValue && labelColorData.mMediaType == mediaType && model.isAura() == labelColorData.isAura())
                return labelColorData;
        }
        // Others is not an Aura entry, so an Aura model can still get a non-Aura value back on a
        // miss.
        return Others;
    }
    /**
     * Return the Resource ID for the display name
     *
     * @return mDisplayNameId
     */
    public int getDisplayNameId()
    {
        // Display name ids are shared between entries (Clear and ClearWhite both use
        // label_color_clear), so they do not identify a single entry.
        return mDisplayNameId;
    }
    /**
     * Return the colors RGB
     *
     * @return rgbValue
     */
    public int getRGB()
    {
        return mRGBValue;
    }
    /**
     * Return the BackgroundColor object
     *
     * @return mOriginalBackgroundColor
     */
    public BackgroundColor getOriginalBackgroundColor()
    {
        return mOriginalBackgroundColor;
    }
    public MediaType getLabelType() {return mMediaType;}
    /**
     * Return the Media Color Resource ID
     *
     * @return mMediaColorResId
     */
    public int getMediaColorResId()
    {
        return mMediaColorResId;
    }
    /**
     * Check if this is an Aura label color
     *
     * @return true for an Aura color
     */
    public boolean isAura()
    {
        // Depends on the constant's name, so renaming an Aura constant, or adding any constant
        // containing "Aura", changes what valueFromRGB matches.
        return (this.name().contains("Aura"));
    }
    /**
     * To Get the Name Color used for the Log
     *
     * @return color name
     */
    public String getLogColorName() {
        // Non-Aura entries log their constant name; Aura entries log the bare color without the
        // prefix, e.g. AuraLightBlue logs LightBlue and AuraClear logs Clear.
        switch(this) {
            case White:
            case Others:
            case Clear:
            case Red:
            case Blue:
            case Yellow:
            case Green:
            case Black:
            case ClearWhite:
            case PremiumGold:
            case PremiumSilver:
            case MatteWhite:
            case MatteClear:
            case SilverMatt:
            case SatinGold:
            case SatinSilver:
            case PastelPink:
            case PastelBlue:
            case PastelPurple:
            case BlueWhite:
            case RedWhite:
            case FluOrange:
            case FluYellow:
            case BerryPink:
            case LightGray:
            case LimeGreen:
            case WineRed:
            case NavyBlue:
            case FabricYellow:
            case FabricPink:
            case FabricBlue:
            case FabricWhite:
            case TubeWhite:
            case SelfLaminated:
            case FlexibleWhite:
            case FlexibleYellow:
            case Stencil:
            case RbLightPink:
            case RbWhite:
            case RbMint:
            case RbLightBlue:
            case RbSilver:
            case RbBlack:
                return this.name();
            case AuraBlack:
                return BLACK;
            case AuraWhite:
                return WHITE;
            case AuraClear:
                return CLEAR;
            case AuraLightBlue:
                return LIGHT_BLUE;
            case AuraLightGreen:
                return LIGHT_GREEN;
            case AuraOrange:
                return ORANGE;
            case AuraPink:
                return PINK;
            case AuraPurple:
                return PURPLE;
            case AuraYellow:
                return YELLOW;
        }
        // Every current constant returns inside the switch; this line catches constants added
        // later and is needed because Java does not treat a switch without default as covering
        // every case.
        return this.name();
    }
}
