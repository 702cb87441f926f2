/* Stand-in for the v4 printer SDK (com.obvovan.sdk.lmprinter, not served): plain, drives com.obvovan.sdk.StandInPrinter. */
package com.obvovan.sdk.lmprinter.setting;

/** Settings for one print job. */
public interface PrintSettings {
    String getWorkPath();

    void setWorkPath(String workPath);
}
