package com.obvovan.ptouch.lbxprinter.v4operation

import com.obvovan.sdk.lmprinter.Channel
import com.obvovan.sdk.lmprinter.setting.PrintSettings

/**
 * This is a set of data and settings that is required for batch printing of PDF data. (V4)
 * @property channel Information for communicating with the printer
 * @property printSettings SDK specific printer configuration
 * @property multiPdfPrintInfoV4 Pass one or multiple PDF print information
 */
data class MultiPdfPrintParametersV4(
    var channel: Channel,
    var printSettings: PrintSettings,
    var multiPdfPrintInfoV4: List<MultiPdfPrintInfoV4>
)
