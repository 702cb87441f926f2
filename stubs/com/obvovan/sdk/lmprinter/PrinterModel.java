/* Stand-in for the v4 printer SDK (com.obvovan.sdk.lmprinter, not served): plain, drives com.obvovan.sdk.StandInPrinter. */
package com.obvovan.sdk.lmprinter;

public enum PrinterModel { PT_P300BT, PT_P300BTz, PT_P710BT, PT_P715eBT, PT_P910BT, PT_N25BT }
