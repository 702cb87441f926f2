/* Stand-in for the type-A printer SDK (com.obvovan.ptouch.sdk, not served): plain, drives com.obvovan.sdk.StandInPrinter. */
package com.obvovan.ptouch.sdk;

/** Model identity of a printer. */
public class PrinterSpec {
    public int mModelId;
    public int mSeriesId;
}
