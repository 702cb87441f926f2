/*
 * Converts status and result codes from the newer SDK into this module's error types.
 * Printer-status codes become the SDK's own PrintError.ErrorCode, while info-request,
 * status-request and transfer results become V4PrintError. Each conversion is a when over all
 * cases with no else branch, so a constant added to any of these SDK types stops compilation until
 * it is mapped.
 */
@file:JvmName("PrintErrorCode_ExtensionKt")

package com.obvovan.ptouch.lbxprinter

import com.obvovan.sdk.lmprinter.GetStatusError
import com.obvovan.sdk.lmprinter.PrinterStatus
import com.obvovan.sdk.lmprinter.RequestPrinterInfoErrorCode
import com.obvovan.sdk.lmprinter.Transfer

/**
 * Several statuses collapse into one code: BatteryEmpty and BatteryTrouble both become
 * PrinterStatusErrorBatteryWeak, and UnsupportedCharger and AnotherError both become UnknownError,
 * so the mapping cannot be reversed.
 */
fun PrinterStatus.ErrorCode.v4SDKPrintErrorCode(): com.obvovan.sdk.lmprinter.PrintError.ErrorCode {
    return when(this) {
        PrinterStatus.ErrorCode.NoError -> com.obvovan.sdk.lmprinter.PrintError.ErrorCode.NoError
        PrinterStatus.ErrorCode.NoPaper -> com.obvovan.sdk.lmprinter.PrintError.ErrorCode.PrinterStatusErrorPaperEmpty
        PrinterStatus.ErrorCode.CoverOpen -> com.obvovan.sdk.lmprinter.PrintError.ErrorCode.PrinterStatusErrorCoverOpen
        PrinterStatus.ErrorCode.Busy -> com.obvovan.sdk.lmprinter.PrintError.ErrorCode.PrinterStatusErrorBusy
        PrinterStatus.ErrorCode.PaperJam -> com.obvovan.sdk.lmprinter.PrintError.ErrorCode.PrinterStatusErrorPaperJam
        PrinterStatus.ErrorCode.HighVoltageAdapter -> com.obvovan.sdk.lmprinter.PrintError.ErrorCode.PrinterStatusErrorHighVoltageAdapter
        PrinterStatus.ErrorCode.BatteryEmpty -> com.obvovan.sdk.lmprinter.PrintError.ErrorCode.PrinterStatusErrorBatteryWeak
        PrinterStatus.ErrorCode.BatteryTrouble -> com.obvovan.sdk.lmprinter.PrintError.ErrorCode.PrinterStatusErrorBatteryWeak
        PrinterStatus.ErrorCode.TubeNotDetected -> com.obvovan.sdk.lmprinter.PrintError.ErrorCode.TubeSettingError
        PrinterStatus.ErrorCode.MotorSlow -> com.obvovan.sdk.lmprinter.PrintError.ErrorCode.PrinterStatusErrorMotorSlow
        PrinterStatus.ErrorCode.UnsupportedCharger -> com.obvovan.sdk.lmprinter.PrintError.ErrorCode.UnknownError
        PrinterStatus.ErrorCode.IncompatibleOptionalEquipment -> com.obvovan.sdk.lmprinter.PrintError.ErrorCode.PrinterStatusErrorIncompatibleOptionalEquipment
        // A printer SystemError is reported as ChannelErrorStreamStatusError rather than as a
        // printer-status code.
        PrinterStatus.ErrorCode.SystemError -> com.obvovan.sdk.lmprinter.PrintError.ErrorCode.ChannelErrorStreamStatusError
        PrinterStatus.ErrorCode.AnotherError -> com.obvovan.sdk.lmprinter.PrintError.ErrorCode.UnknownError
    }
}

/**
 * Only NoError passes through; Unsupported and UnknownError are folded into ConnectError alongside
 * real connection failures.
 */
fun RequestPrinterInfoErrorCode.v4SDKPrintErrorCode(): V4PrintError {
    return when (this) {
        RequestPrinterInfoErrorCode.NoError -> V4PrintError.NoError
        RequestPrinterInfoErrorCode.Unsupported,
        RequestPrinterInfoErrorCode.ConnectionFailed,
        RequestPrinterInfoErrorCode.UnknownError -> V4PrintError.ConnectError
    }
}

/**
 * Both a missing printer and a timeout give ConnectError.
 */
fun GetStatusError.ErrorCode.v4SDKPrintErrorCode(): V4PrintError {
    return when (this) {
        GetStatusError.ErrorCode.NoError -> V4PrintError.NoError
        GetStatusError.ErrorCode.PrinterNotFound,
        GetStatusError.ErrorCode.Timeout -> V4PrintError.ConnectError
    }
}

/**
 * Anything short of AllSuccess, including PartialSuccess, is reported as ConnectError, so a partly
 * completed transfer reads the same as one that never started.
 */
fun Transfer.SummaryErrorCode.v4SDKPrintErrorCode(): V4PrintError {
    return when (this) {
        Transfer.SummaryErrorCode.AllSuccess -> V4PrintError.NoError
        Transfer.SummaryErrorCode.PartialSuccess,
        Transfer.SummaryErrorCode.AllFailed,
        Transfer.SummaryErrorCode.InitializationFailed,
        Transfer.SummaryErrorCode.UnknownError,
        Transfer.SummaryErrorCode.InvalidArgument -> V4PrintError.ConnectError
    }
}
