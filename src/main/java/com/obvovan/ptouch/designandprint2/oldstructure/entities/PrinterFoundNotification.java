/*
 * Callback for a Bluetooth printer search: success, error, or the list of devices found.
 */
package com.obvovan.ptouch.designandprint2.oldstructure.entities;

import android.bluetooth.BluetoothDevice;

import java.util.List;

public interface PrinterFoundNotification {

	void notifySuccess();

	void notifyError();

	void notifyFoundDevice(List<BluetoothDevice> passedDevices);
}
