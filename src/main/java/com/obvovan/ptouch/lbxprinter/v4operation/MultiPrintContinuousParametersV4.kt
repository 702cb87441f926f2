package com.obvovan.ptouch.lbxprinter.v4operation

import android.content.Context

import com.obvovan.sdk.lmprinter.Channel
import com.obvovan.sdk.lmprinter.setting.PrintSettings

/**
 * This is a set of data and settings that is required for batch printing. (V4)
 * @property channel Information for communicating with the printer
 * @property printSettings SDK specific printer configuration
 * @property context Objects that provide information about the environment in which the SDK is used
 * @property multiPrintInfo Pass one or multiple image print information
 */
data class MultiPrintContinuousParametersV4(
    var channel: Channel,
    var printSettings: PrintSettings,
    var context: Context,
    var multiPrintInfo: List<MultiPrintInfoV4>
)
