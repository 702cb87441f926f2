/*
 * Turns print result codes from the printer SDK into a closed set of app-level errors through the
 * companion's mapping function. Conditions with a single fixed meaning are singleton objects,
 * while the data-class cases keep the SDK code they were built from. Every case exposes that code
 * through the shared code property.
 */
package com.obvovan.ptouch.lbxprinter

import com.obvovan.sdk.lmprinter.PrintError.ErrorCode

sealed class V4PrintError(val code: ErrorCode) {

    companion object {
        // Maps an SDK result code to the corresponding print error
        fun valueFromV4ResultCode(code: ErrorCode): V4PrintError {
            // Any code not listed falls through to PrintingError, which carries it unchanged. For
            // example, SetLabelSizeError becomes MediaDifference(SetLabelSizeError), so its code
            // still reads SetLabelSizeError.
            return when (code) {
                ErrorCode.NoError -> NoError
                ErrorCode.Canceled -> Cancel

                // This and PrinterStatusErrorPrinterTurnedOff both give NoConnect, so only the
                // carried code tells the two apart.
                ErrorCode.ChannelErrorStreamStatusError -> NoConnect(code)
                ErrorCode.SetLabelSizeError -> MediaDifference(code)
                // The result's code is PrinterStatusErrorMediaCannotBeFed, so CustomPaperSizeError
                // cannot be recovered from it.
                ErrorCode.CustomPaperSizeError -> UnSupportedMedia
                ErrorCode.TubeSettingError -> TubeEmpty

                ErrorCode.PrinterStatusErrorCoverOpen -> CoverOpen
                ErrorCode.PrinterStatusErrorPrinterTurnedOff -> NoConnect(code)
                ErrorCode.PrinterStatusErrorBatteryWeak -> LowBattery
                ErrorCode.PrinterStatusErrorCommunicationError -> ConnectError
                ErrorCode.PrinterStatusErrorPaperJam -> CutterJam
                ErrorCode.PrinterStatusErrorMediaCannotBeFed -> UnSupportedMedia
                ErrorCode.PrinterStatusErrorOverHeat -> HighTemperature
                ErrorCode.PrinterStatusErrorHighVoltageAdapter -> HighAdapter
                ErrorCode.PrinterStatusErrorUnknownError -> SystemError
                ErrorCode.PrinterStatusErrorIncompatibleOptionalEquipment -> IncompatibleOptionalEquipment
                ErrorCode.PrinterStatusErrorMotorSlow -> MotorSlowError

                ErrorCode.PrinterStatusErrorPaperEmpty -> NoMedia(code)
                else -> PrintingError(code)
            }
        }
    }

    object NoError : V4PrintError(ErrorCode.NoError)
    /**
     * Being data classes, two instances are equal only when their carried codes match.
     */
    data class PrintingError(val _code: ErrorCode) : V4PrintError(_code)
    data class MediaDifference(val _code: ErrorCode) : V4PrintError(_code)
    data class NoMedia(val _code: ErrorCode) : V4PrintError(_code)
    data class NoConnect(val _code: ErrorCode) : V4PrintError(_code)

    object Cancel : V4PrintError(ErrorCode.Canceled)
    object ConnectError : V4PrintError(ErrorCode.PrinterStatusErrorCommunicationError)
    /**
     * TubeEmpty and TubeRibbonEmpty report the same code, so the code alone cannot tell them
     * apart.
     */
    object TubeEmpty : V4PrintError(ErrorCode.TubeSettingError)
    object TubeRibbonEmpty : V4PrintError(ErrorCode.TubeSettingError)
    // custom_paper_size_errorはUnSupportedMedia扱いとする
    object UnSupportedMedia : V4PrintError(ErrorCode.PrinterStatusErrorMediaCannotBeFed)
    object LowBattery : V4PrintError(ErrorCode.PrinterStatusErrorBatteryWeak)
    object CoverOpen : V4PrintError(ErrorCode.PrinterStatusErrorCoverOpen)

    object HighTemperature : V4PrintError(ErrorCode.PrinterStatusErrorOverHeat)
    object HighAdapter : V4PrintError(ErrorCode.PrinterStatusErrorHighVoltageAdapter)
    object CutterJam : V4PrintError(ErrorCode.PrinterStatusErrorPaperJam)
    object IncompatibleOptionalEquipment : V4PrintError(ErrorCode.PrinterStatusErrorIncompatibleOptionalEquipment)
    object MotorSlowError : V4PrintError(ErrorCode.PrinterStatusErrorMotorSlow)
    /**
     * PrinterStatusErrorUnknownError maps here, while codes the mapping does not list become
     * PrintingError instead.
     */
    object SystemError : V4PrintError(ErrorCode.PrinterStatusErrorUnknownError)
}
