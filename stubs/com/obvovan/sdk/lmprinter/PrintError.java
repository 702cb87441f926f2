/* Stand-in for the v4 printer SDK (com.obvovan.sdk.lmprinter, not served): plain, drives com.obvovan.sdk.StandInPrinter. */
package com.obvovan.sdk.lmprinter;

public class PrintError {
    public enum ErrorCode {
        NoError, Canceled, ChannelErrorStreamStatusError, SetLabelSizeError, CustomPaperSizeError, TubeSettingError,
        FilepathNotExist, PrinterStatusErrorCoverOpen, PrinterStatusErrorPrinterTurnedOff, PrinterStatusErrorBatteryWeak,
        PrinterStatusErrorCommunicationError, PrinterStatusErrorPaperJam, PrinterStatusErrorMediaCannotBeFed,
        PrinterStatusErrorOverHeat, PrinterStatusErrorHighVoltageAdapter, PrinterStatusErrorUnknownError,
        PrinterStatusErrorIncompatibleOptionalEquipment, PrinterStatusErrorMotorSlow, PrinterStatusErrorPaperEmpty,
        PrinterStatusErrorBusy, UnknownError
    }

    private final ErrorCode code;

    PrintError(ErrorCode code) {
        this.code = code;
    }

    public ErrorCode getCode() {
        return code;
    }
}
