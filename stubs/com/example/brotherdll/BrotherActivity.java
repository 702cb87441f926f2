/* Stand-in for the type-B printer library (com.example vendor library, not served): plain, drives com.obvovan.sdk.StandInPrinter. */
package com.example.brotherdll;

/** Bluetooth (serial) port to a printer at a MAC address. */
public class BrotherActivity extends PortConnection {
    public String openport(String macAddress) {
        return open(macAddress);
    }
}
