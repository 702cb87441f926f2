/* Stand-in for the v4 printer SDK (com.obvovan.sdk.lmprinter, not served): plain, drives com.obvovan.sdk.StandInPrinter. */
package com.obvovan.sdk.lmprinter;

import com.obvovan.sdk.lmprinter.setting.PTPrintSettings;

/** The media loaded in the printer. */
public class MediaInfo {
    public enum MediaType { Unknown, PTLaminate, PTNonLaminate, PTFabric, PTHeatShrink, PTSelfLaminate, PTFlexibleID, PTSatin }

    public enum InkColor { White, Others, Red, Blue, Black, Gold, FabricBlue, StencilBlack, Unknown }

    public enum BackgroundColor {
        Unknown, White, Others, Clear, Red, Blue, Yellow, Green, Black, ClearWithWhiteInk,
        PremiumGold, PremiumSilver, PremiumOthers, MaskingOthers, MatteWhite, MatteClear, MatteSilver,
        SatinGold, SatinSilver, SatinNavyBlue, SatinWineRed, BlueWithWhiteInk, RedWithWhiteInk,
        FluorescentOrange, FluorescentYellow, BerryPink, LightGray, LimeGreen, PastelPurple,
        FabricYellow, FabricPink, FabricBlue, TubeWhite, SelfLaminatedWhite, FlexibleWhite, FlexibleYellow,
        StencilWhite, Mint_Satin, LightBlue_Satin
    }

    private final MediaType mediaType;
    private final PTPrintSettings.LabelSize ptLabelSize;
    private final InkColor inkColor;
    private final BackgroundColor backgroundColor;

    MediaInfo(MediaType mediaType, PTPrintSettings.LabelSize ptLabelSize, InkColor inkColor, BackgroundColor backgroundColor) {
        this.mediaType = mediaType;
        this.ptLabelSize = ptLabelSize;
        this.inkColor = inkColor;
        this.backgroundColor = backgroundColor;
    }

    public MediaType getMediaType() {
        return mediaType;
    }

    public PTPrintSettings.LabelSize getPtLabelSize() {
        return ptLabelSize;
    }

    public InkColor getInkColor() {
        return inkColor;
    }

    public BackgroundColor getBackgroundColor() {
        return backgroundColor;
    }
}
