/* Stand-in for the type-A printer SDK (com.obvovan.ptouch.sdk, not served): plain, drives com.obvovan.sdk.StandInPrinter. */
package com.obvovan.ptouch.sdk;

/** A printer found over Bluetooth Low Energy. */
public class BLEPrinter {
    public String localName;

    public BLEPrinter(String localName) {
        this.localName = localName;
    }
}
