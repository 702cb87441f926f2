/*
 * Wraps printer error codes in a closed set of PrintError values: one singleton per known code,
 * plus data classes that carry a code for media and unlisted errors. The companion builds them
 * either from the two raw numbers of a print status or from an SDK result code, so callers can
 * switch on the subtype and still read the underlying code.
 */
package com.obvovan.ptouch.lbxprinter

import com.obvovan.ptouch.sdk.PrinterInfo

sealed class PrintError(val code: PrinterInfo.ErrorCode) {
    object NoError : PrintError(PrinterInfo.ErrorCode.ERROR_NONE)
    object ConnectError: PrintError(PrinterInfo.ErrorCode.ERROR_COMMUNICATION_ERROR)
    object HighTemperature: PrintError(PrinterInfo.ErrorCode.ERROR_OVERHEAT)
    object HighAdapter: PrintError(PrinterInfo.ErrorCode.ERROR_HIGH_VOLTAGE_ADAPTER)
    object SystemError: PrintError(PrinterInfo.ErrorCode.ERROR_SYSTEM_ERROR)
    object CoverOpen: PrintError(PrinterInfo.ErrorCode.ERROR_COVER_OPEN)
    object MediaDifference: PrintError(PrinterInfo.ErrorCode.ERROR_WRONG_LABEL)
    object LowBattery: PrintError(PrinterInfo.ErrorCode.ERROR_BATTERY_EMPTY)
    object CutterJam: PrintError(PrinterInfo.ErrorCode.ERROR_PAPER_JAM)
    object Cancel: PrintError(PrinterInfo.ErrorCode.ERROR_CANCEL)
    object UnSupportedMedia: PrintError(PrinterInfo.ErrorCode.ERROR_UNSUPPORTED_MEDIA)
    object TubeEmpty: PrintError(PrinterInfo.ErrorCode.ERROR_TUBE_EMPTY)
    object TubeRibbonEmpty: PrintError(PrinterInfo.ErrorCode.ERROR_TUBE_RIBBON_EMPTY)
    object MotorSlowError : PrintError(PrinterInfo.ErrorCode.ERROR_MOTOR_SLOW)
    //error code to treat as system error.
    object NoConnect : PrintError(PrinterInfo.ErrorCode.ERROR_SYSTEM_ERROR)
    /**
     * Data classes, unlike the singletons, compare equal by their carried code, so any two NoMedia
     * values made from ERROR_NO_CASSETTE are equal.
     */
    data class NoMedia(val _code: PrinterInfo.ErrorCode): PrintError(_code)

    data class PrintingError(val _code: PrinterInfo.ErrorCode): PrintError(_code) {

    }

    companion object {
        /**
         * PrintError Handling
         *
         * Maps the raw error information values of a print status to a PrintError.
         */
        fun valueFromPrintStatus(
            errorInf: Int,
            errorInf2: Int
        ): PrintError {
            // Values are matched exactly, not as bit flags: an errorInf2 of 20 under an errorInf
            // of 0 is neither 4 nor 16, so it yields NoConnect.
            return when (errorInf) {
                -1 -> NoConnect

                // An errorInf of 0 defers to errorInf2, which alone tells success apart from
                // cover, heat and communication faults.
                0 ->
                    when (errorInf2) {
                        0 -> NoError
                        1 -> MediaDifference
                        4 -> ConnectError
                        16 -> CoverOpen
                        32 -> HighTemperature
                        128 -> SystemError
                        else -> NoConnect
                    }

                1 -> NoMedia(PrinterInfo.ErrorCode.ERROR_NO_CASSETTE)

                4 -> CutterJam

                8 -> LowBattery

                64 -> HighAdapter

                else -> NoConnect
            }
        }

        /**
         * Branches are tried in order and the first equal code wins, so ERROR_SYSTEM_ERROR always
         * yields SystemError and this function never returns NoConnect.
         */
        fun valueFromResultCode(code: PrinterInfo.ErrorCode): PrintError {
            return when(code) {
                NoError.code -> NoError
                ConnectError.code -> ConnectError
                HighTemperature.code -> HighTemperature
                HighAdapter.code -> HighAdapter
                SystemError.code -> SystemError
                CoverOpen.code -> CoverOpen
                MediaDifference.code -> MediaDifference
                LowBattery.code -> LowBattery
                CutterJam.code -> CutterJam
                Cancel.code -> Cancel
                UnSupportedMedia.code -> UnSupportedMedia
                TubeEmpty.code -> TubeEmpty
                TubeRibbonEmpty.code -> TubeRibbonEmpty
                // These four media codes keep their own code inside NoMedia instead of sharing one
                // singleton.
                PrinterInfo.ErrorCode.ERROR_PAPER_EMPTY, PrinterInfo.ErrorCode.ERROR_CHANGE_CASSETTE, PrinterInfo.ErrorCode.ERROR_FEED_OR_CASSETTE_EMPTY, PrinterInfo.ErrorCode.ERROR_NO_CASSETTE->
                    NoMedia(code)
                MotorSlowError.code -> MotorSlowError
                //any other code is wrapped as a PrintingError.
                else -> PrintingError(code)
            }
        }
    }
}
