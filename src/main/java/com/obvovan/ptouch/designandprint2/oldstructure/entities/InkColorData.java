/*
 * Catalogue of ink colors. Each ties a display-name string, an ARGB int for drawing, the printer
 * SDK's InkColor, a MediaType and a media-color string. valueFromID turns an SDK ink color and a
 * mapped media type back into a constant. valueFromRGB does the same from a color value, an exact
 * media type and whether the model is Aura. Both scan constants in declaration order, return the
 * first match and fall back to Others, so reordering constants can change their results.
 */
package com.obvovan.ptouch.designandprint2.oldstructure.entities;

import android.graphics.Color;

import com.obvovan.ptouch.designandprint2.R;
import com.obvovan.ptouch.designandprint2.model.labelsetting.MediaType;
import com.obvovan.ptouch.designandprint2.model.labelsetting.PrinterModel;
import com.obvovan.sdk.lmprinter.MediaInfo.InkColor;

public enum InkColorData {
    White(R.string.ink_color_white, Color.rgb(0xFF, 0xFF, 0xFF), InkColor.White, MediaType.Laminate, R.string.buy_label_color_white),
    /**
     * RGB 0x000001 differs from Black's 0x000000 by one in blue, so valueFromRGB tells Others from
     * Black under the same media type; Stencil differs by one in green.
     */
    Others(R.string.ink_color_others, Color.rgb(0x00, 0x00, 0x01), InkColor.Others, MediaType.Laminate, R.string.buy_label_color_others),
    Red(R.string.ink_color_red, Color.rgb(0xFF, 0x00, 0x00), InkColor.Red, MediaType.Laminate, R.string.buy_label_color_red),
    Blue(R.string.ink_color_blue, Color.rgb(0x00, 0x33, 0xFF), InkColor.Blue, MediaType.Laminate, R.string.buy_label_color_blue),
    Black(R.string.ink_color_black, Color.rgb(0x00, 0x00, 0x00), InkColor.Black, MediaType.Laminate, R.string.buy_label_color_black),
    Gold(R.string.ink_color_gold, Color.rgb(0xF2, 0xB7, 0x06), InkColor.Gold, MediaType.Laminate, R.string.buy_label_color_gold),

    FabricBlue(R.string.ink_color_blue, Color.rgb(0x12, 0x46, 0x88), InkColor.FabricBlue, MediaType.Fabric, R.string.buy_label_color_blue),
    /**
     * Shares InkColor.Black and RGB with Black; only its Flexible media type separates the two in
     * both lookups.
     */
    FlexibleBlack(R.string.ink_color_black, Color.rgb(0x00, 0x00, 0x00), InkColor.Black, MediaType.Flexible, R.string.buy_label_color_black),
    Stencil(R.string.ink_color_black, Color.rgb(0x00, 0x01, 0x00), InkColor.StencilBlack, MediaType.Laminate, R.string.buy_label_color_black),

    RbGold(R.string.ink_color_gold, Color.rgb(0xCC, 0xB2, 0x66), InkColor.Gold, MediaType.Ribbon, R.string.buy_label_color_gold),
    RbBlack(R.string.ink_color_black, Color.rgb(0x00, 0x00, 0x00), InkColor.Black, MediaType.Ribbon, R.string.buy_label_color_black),

    /** Cubetag colors */
    AuraBlack(R.string.ink_color_aura_black, Color.rgb(0x00, 0x00, 0x00), InkColor.Black, MediaType.NonLaminate, R.string.buy_label_color_black),
    AuraWhite(R.string.ink_color_aura_white, Color.rgb(0xff, 0xff, 0xff), InkColor.White, MediaType.NonLaminate, R.string.buy_label_color_white),
    /**
     * Shares InkColor.Unknown and NonLaminate with AuraRed, so the two differ only in RGB, which
     * only valueFromRGB checks.
     */
    AuraBlue(R.string.ink_color_aura_blue, Color.rgb(0x00, 0x6a, 0xc6), InkColor.Unknown, MediaType.NonLaminate, R.string.ink_color_aura_blue),
    AuraRed(R.string.ink_color_aura_red, Color.rgb(0xc5, 0x00, 0x3e), InkColor.Unknown, MediaType.NonLaminate, R.string.ink_color_red);

    /** Btag colors for logging */
    public static final String BTAG_BLACK = "BtagBlack";
    public static final String BTAG_WHITE = "BtagWhite";
    public static final String BTAG_BLUE = "BtagBlue";
    public static final String BTAG_RED = "BtagRed";

    private int mDisplayNameId;
    private int mRGBValue;
    /**
     * The printer SDK's ink color that valueFromID matches on; several constants share one value.
     */
    private InkColor mOriginalInkColor;
    private MediaType mMediaType;
    private int mMediaColorResId;


    /**
     * labelType is stored as the media type, and bottomTextResId as the media-color string ID.
     */
    private InkColorData(int displayNameId, int rgbValue, InkColor inkColor, MediaType labelType, int bottomTextResId) {
        mDisplayNameId = displayNameId;
        mRGBValue = rgbValue;
        mOriginalInkColor = inkColor;
        mMediaType = labelType;
        mMediaColorResId = bottomTextResId;
    }


    /**
     * Get InkColorData by media color from specific InkColor
     *
     * @param inkColorID Media info ink color ID
     * @param labelType  Media type
     * @return InkColorData, else if not found then default data is returned.
     */
    public static InkColorData valueFromID(InkColor inkColorID, MediaType labelType) {
        // Declaration order decides ties. InkColor.Black, for example, is held by Black,
        // FlexibleBlack, RbBlack and AuraBlack, and the first whose media type equals the mapped
        // type wins.
        for (InkColorData mobileData : InkColorData.values()) {
            if (mobileData.getInkColor() == inkColorID) {
                // Compares against labelType.appearanceFixedValue() rather than labelType, so the
                // caller's media type is mapped first. If that yields Ribbon with InkColor.Gold,
                // RbGold is returned. A null labelType throws NullPointerException once an ink
                // color matches.
                if (mobileData.getLabelType() == labelType.appearanceFixedValue()) {
                    return mobileData;
                }
            }
        }

        // Others is returned on any miss, and its own ink color and media type can match as well.
        return Others;
    }


    /**
     * Get InkColorData by media color from specific RGB value
     *
     * @param rgbValue   RGB value
     * @param labelModel Label model(Aura/Cubetag or not)
     * @param labelType  Media type
     * @return InkColorData, else if not found then default data is returned.
     */
    public static InkColorData valueFromRGB(int rgbValue, PrinterModel labelModel,
                                            MediaType labelType) {
        // Example: Color.rgb(0,0,0) with Laminate and a non-Aura model gives Black, with Flexible
        // it gives FlexibleBlack, and with NonLaminate and an Aura model it gives AuraBlack.
        // rgbValue must carry the 0xFF alpha byte that Color.rgb sets.
        for (InkColorData mobileData : InkColorData.values()) {
            if (mobileData.getRGB() == rgbValue && mobileData.mMediaType == labelType && labelModel.isAura() == mobileData.isAura()) {
                return mobileData;
            }
        }

        // Also returned whenever an Aura model comes with any media type other than NonLaminate,
        // since every Aura constant is NonLaminate.
        return Others;
    }


    public int getDisplayNameId() {
        return mDisplayNameId;
    }

    public int getRGB() {
        return mRGBValue;
    }

    public InkColor getInkColor() {
        return mOriginalInkColor;
    }

    public MediaType getLabelType() {
        return mMediaType;
    }


    public int getMediaColorResId() {
        return mMediaColorResId;
    }

    /**
     * Derived from the constant's name, so renaming an Aura constant without that substring
     * changes which constants valueFromRGB can return.
     */
    public boolean isAura() {
        return this.name().contains("Aura");
    }

    public String getLogColorName() {
        // Non-Aura constants log their own names, so renaming one changes the logged value; Aura
        // constants log the fixed Btag strings instead.
        switch (this) {
            // use same values for printer labels
            case White:
            case Others:
            case Red:
            case Blue:
            case Black:
            case Gold:
            case FabricBlue:
            case FlexibleBlack:
            case Stencil:
            case RbGold:
            case RbBlack:
                return this.name();

            case AuraBlack:
                return BTAG_BLACK;
            case AuraWhite:
                return BTAG_WHITE;
            case AuraBlue:
                return BTAG_BLUE;
            case AuraRed:
                return BTAG_RED;

        }
        // Reached only for a constant not listed in the switch; every current constant is listed.
        return this.name();
    }
}
