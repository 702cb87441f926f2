/* Stand-in for the v4 printer SDK (com.obvovan.sdk.lmprinter, not served): plain, drives com.obvovan.sdk.StandInPrinter. */
package com.obvovan.sdk.lmprinter;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;

/** Names a printer: its Bluetooth MAC address or BLE local name. Nothing is opened here. */
public class Channel {
    public enum ChannelType { Bluetooth, BluetoothLowEnergy, USB, Wifi }

    private final ChannelType channelType;
    private final String channelInfo;

    private Channel(ChannelType channelType, String channelInfo) {
        this.channelType = channelType;
        this.channelInfo = channelInfo == null ? "" : channelInfo;
    }

    public static Channel newBluetoothChannel(String macAddress, BluetoothAdapter adapter) {
        return new Channel(ChannelType.Bluetooth, macAddress);
    }

    public static Channel newBluetoothLowEnergyChannel(String localName, Context context, BluetoothAdapter adapter) {
        return new Channel(ChannelType.BluetoothLowEnergy, localName);
    }

    public ChannelType getChannelType() {
        return channelType;
    }

    public String getChannelInfo() {
        return channelInfo;
    }
}
