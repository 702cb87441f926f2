package com.obvovan.ptouch.lbxprinter.v4operation

import android.graphics.Bitmap

import com.obvovan.sdk.lmprinter.setting.PrintSettings

/**
 * Structure for holding image data information to be printed. (V4)
 * @property createImageProc closure that creates an image for print
 * @property printSettings SDK specific printer configuration
 */
data class MultiPrintInfoV4(
    var createImageProc: () -> Bitmap,
    var printSettings: PrintSettings
)
