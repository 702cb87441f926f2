/* Stand-in for the v4 printer SDK (com.obvovan.sdk.lmprinter, not served): plain, drives com.obvovan.sdk.StandInPrinter. */
package com.obvovan.sdk.lmprinter.setting;

import com.obvovan.sdk.lmprinter.PrinterModel;

/** Print settings for a tape printer model. */
public class PTPrintSettings implements PrintImageSettings {
    public enum LabelSize { Width3_5mm, Width6mm, Width9mm, Width12mm, Width18mm, Width24mm, Width36mm }

    private final PrinterModel printerModel;
    private int numCopies = 1;
    private boolean cutmarkPrint;
    private boolean autoCut = true;
    private boolean halfCut;
    private boolean specialTapePrint;
    private boolean chainPrint;
    private PrintQuality printQuality = PrintQuality.Fast;
    private LabelSize labelSize = LabelSize.Width12mm;
    private Halftone halftone = Halftone.Threshold;
    private Orientation printOrientation = Orientation.Portrait;
    private int feedDirectionMargins;
    private String workPath = "";

    public PTPrintSettings(PrinterModel printerModel) {
        this.printerModel = printerModel;
    }

    public PrinterModel getPrinterModel() { return printerModel; }
    public int getNumCopies() { return numCopies; }
    public void setNumCopies(int numCopies) { this.numCopies = numCopies; }
    public boolean isCutmarkPrint() { return cutmarkPrint; }
    public void setCutmarkPrint(boolean cutmarkPrint) { this.cutmarkPrint = cutmarkPrint; }
    public boolean isAutoCut() { return autoCut; }
    public void setAutoCut(boolean autoCut) { this.autoCut = autoCut; }
    public boolean isHalfCut() { return halfCut; }
    public void setHalfCut(boolean halfCut) { this.halfCut = halfCut; }
    public boolean isSpecialTapePrint() { return specialTapePrint; }
    public void setSpecialTapePrint(boolean specialTapePrint) { this.specialTapePrint = specialTapePrint; }
    public boolean isChainPrint() { return chainPrint; }
    public void setChainPrint(boolean chainPrint) { this.chainPrint = chainPrint; }
    public PrintQuality getPrintQuality() { return printQuality; }
    public void setPrintQuality(PrintQuality printQuality) { this.printQuality = printQuality; }
    public LabelSize getLabelSize() { return labelSize; }
    public void setLabelSize(LabelSize labelSize) { this.labelSize = labelSize; }
    public Halftone getHalftone() { return halftone; }
    public void setHalftone(Halftone halftone) { this.halftone = halftone; }
    public Orientation getPrintOrientation() { return printOrientation; }
    public void setPrintOrientation(Orientation printOrientation) { this.printOrientation = printOrientation; }
    public int getFeedDirectionMargins() { return feedDirectionMargins; }
    public void setFeedDirectionMargins(int feedDirectionMargins) { this.feedDirectionMargins = feedDirectionMargins; }
    @Override public String getWorkPath() { return workPath; }
    @Override public void setWorkPath(String workPath) { this.workPath = workPath; }
}
