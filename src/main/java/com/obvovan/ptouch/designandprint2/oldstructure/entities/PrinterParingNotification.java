/*
 * Callback giving the result of pairing: the paired Bluetooth device, or an error.
 */
package com.obvovan.ptouch.designandprint2.oldstructure.entities;

import android.bluetooth.BluetoothDevice;

public interface PrinterParingNotification 
{

	void notifySuccess(BluetoothDevice device);

	void notifyError();
}
