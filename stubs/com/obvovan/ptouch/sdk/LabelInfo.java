/* Stand-in for the type-A printer SDK (com.obvovan.ptouch.sdk, not served): plain, drives com.obvovan.sdk.StandInPrinter. */
package com.obvovan.ptouch.sdk;

/** The media loaded in the printer. */
public class LabelInfo {
    public enum PT {
        W3_5, W6, W9, W12, W18, W24, W36, UNSUPPORT,
        HS_W6, HS_W9, HS_W12, HS_W18, HS_W24,
        R6_5, R6_0, R5_0, R4_0, R3_5, R3_0, R2_5,
        FLE_W21H45,
        HS3_W5, HS3_W9, HS3_W11, HS3_W21, HS3_W31
    }

    /** Ordinal of the loaded width in PT, -1 before the printer has answered. */
    public int labelNameIndex = -1;
}
