/*
 * Callback through which a batch of discovered BLE printers is handed to a listener as one list.
 */
package com.obvovan.ptouch.designandprint2.oldstructure.entities;

import com.obvovan.ptouch.sdk.BLEPrinter;

import java.util.List;

public interface BLEPrinterFoundNotification {
    void notifyFoundDevice(List<BLEPrinter> list);
}
