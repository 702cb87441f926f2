/*
 * Holds the channel, one print settings used for the whole job, and a list of functions that each
 * produce one page bitmap.
 */
package com.obvovan.ptouch.lbxprinter.v4operation

import android.graphics.Bitmap
import com.obvovan.sdk.lmprinter.Channel
import com.obvovan.sdk.lmprinter.setting.PrintSettings

data class MultiPrintWithClosuresParametersV4(
        var channel: Channel,
        var printSettings: PrintSettings,
        var printDataClosures: java.util.ArrayList<() -> Bitmap>)
