/* Stand-in for the type-B printer library (com.example vendor library, not served): plain, drives com.obvovan.sdk.StandInPrinter. */
package com.example.brotherdll;

/** Network port to a printer at an IP address and port (9100). */
public class BrotherWifiActivity extends PortConnection {
    public String openport(String ipAddress, int port) {
        return open(ipAddress);
    }
}
