/* Stand-in for the type-A printer SDK (com.obvovan.ptouch.sdk, not served): plain, drives com.obvovan.sdk.StandInPrinter. */
package com.obvovan.ptouch.sdk;

/** Connection and print settings handed to a Printer. */
public class PrinterInfo {
    public enum Port { BLUETOOTH, BLE }

    public enum Model { PT_P300BT, PT_P300BTz, PT_P710BT, PT_P715eBT, PT_P910BT, PT_N25BT }

    public enum ErrorCode {
        ERROR_NONE, ERROR_COMMUNICATION_ERROR, ERROR_OVERHEAT, ERROR_HIGH_VOLTAGE_ADAPTER, ERROR_SYSTEM_ERROR,
        ERROR_COVER_OPEN, ERROR_WRONG_LABEL, ERROR_BATTERY_EMPTY, ERROR_PAPER_JAM, ERROR_CANCEL,
        ERROR_UNSUPPORTED_MEDIA, ERROR_TUBE_EMPTY, ERROR_TUBE_RIBBON_EMPTY, ERROR_MOTOR_SLOW, ERROR_NO_CASSETTE,
        ERROR_PAPER_EMPTY, ERROR_CHANGE_CASSETTE, ERROR_FEED_OR_CASSETTE_EMPTY
    }

    public Port port = Port.BLUETOOTH;
    public String macAddress = "";
    public String ipAddress = "";
    public String localName = "";
    public int numberOfCopies = 1;
    public String workPath = "";
    public Model printerModel = Model.PT_P910BT;
}
