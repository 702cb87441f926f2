/* Stand-in for the type-A printer SDK (com.obvovan.ptouch.sdk, not served): plain, drives com.obvovan.sdk.StandInPrinter. */
package com.obvovan.ptouch.sdk;

/** One device-dependent data block the printer reports: its name and version. */
public class PtouchDeviceDependedDataHeader {
    public final String name;
    public final String version;

    public PtouchDeviceDependedDataHeader(String name, String version) {
        this.name = name;
        this.version = version;
    }
}
