/* Stand-in for the v4 printer SDK (com.obvovan.sdk.lmprinter, not served): plain, drives com.obvovan.sdk.StandInPrinter. */
package com.obvovan.sdk.lmprinter.setting;

/** Settings for printing images. */
public interface PrintImageSettings extends PrintSettings {
    enum PrintQuality { Best, Fast }

    enum Halftone { ErrorDiffusion, Threshold }

    enum Orientation { Portrait, Landscape }
}
