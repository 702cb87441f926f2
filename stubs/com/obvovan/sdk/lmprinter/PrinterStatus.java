/* Stand-in for the v4 printer SDK (com.obvovan.sdk.lmprinter, not served): plain, drives com.obvovan.sdk.StandInPrinter. */
package com.obvovan.sdk.lmprinter;

/** The printer's state as it answered a status request. */
public class PrinterStatus {
    public enum ErrorCode {
        NoError, NoPaper, CoverOpen, Busy, PaperJam, HighVoltageAdapter, BatteryEmpty,
        BatteryTrouble, TubeNotDetected, MotorSlow, UnsupportedCharger, IncompatibleOptionalEquipment, SystemError, AnotherError
    }

    public static class ChargeLevel {
        private final int current;

        ChargeLevel(int current) {
            this.current = current;
        }

        public int getCurrent() {
            return current;
        }
    }

    public static class BatteryStatus {
        private final ChargeLevel chargeLevel;

        BatteryStatus(ChargeLevel chargeLevel) {
            this.chargeLevel = chargeLevel;
        }

        public ChargeLevel getChargeLevel() {
            return chargeLevel;
        }
    }

    private final ErrorCode errorCode;
    private final BatteryStatus batteryStatus;
    private final MediaInfo mediaInfo;

    PrinterStatus(ErrorCode errorCode, BatteryStatus batteryStatus, MediaInfo mediaInfo) {
        this.errorCode = errorCode;
        this.batteryStatus = batteryStatus;
        this.mediaInfo = mediaInfo;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }

    public BatteryStatus getBatteryStatus() {
        return batteryStatus;
    }

    public MediaInfo getMediaInfo() {
        return mediaInfo;
    }
}
