/* Stand-in for the type-A printer SDK (com.obvovan.ptouch.sdk, not served): plain, drives com.obvovan.sdk.StandInPrinter. */
package com.obvovan.ptouch.sdk;

/** One paper a model takes. */
public class LabelParam {
    public String paperName;
    public int labelType;

    public LabelParam(String paperName, int labelType) {
        this.paperName = paperName;
        this.labelType = labelType;
    }
}
