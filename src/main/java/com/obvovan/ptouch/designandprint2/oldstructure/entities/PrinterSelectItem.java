/*
 * Row model for a printer selection list, holding a Bluetooth device, a checked flag and whether
 * the row is a printer entry or a not-found placeholder.
 */
package com.obvovan.ptouch.designandprint2.oldstructure.entities;

import android.bluetooth.BluetoothDevice;

public class PrinterSelectItem {
    public enum PrinterSelectListType {
        PRINT_LIST,
        NOT_FOUND
    }

    private BluetoothDevice device;
    private boolean checked;
    private PrinterSelectListType type;

    /**
     * Resets to an unchecked NOT_FOUND row with no device and returns this for chaining with the
     * setters.
     */
    public PrinterSelectItem build() {
        this.type = PrinterSelectListType.NOT_FOUND;
        this.checked = false;
        this.device = null;
        return this;
    }

    public BluetoothDevice getBluetoothDevice() {
        return device;
    }
    public void setBluetoothDevice(BluetoothDevice device) {
        this.device = device;
    }

    public boolean isBlePrinter(){
        // 2 is BluetoothDevice.DEVICE_TYPE_LE; a device must be set first, since build() leaves it
        // null.
        return device.getType() == 2;
    }

    public boolean isChecked() {
        return checked;
    }
    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public PrinterSelectListType getType() {
        return type;
    }
    public void setType(PrinterSelectListType type) {
        this.type = type;
    }
}
