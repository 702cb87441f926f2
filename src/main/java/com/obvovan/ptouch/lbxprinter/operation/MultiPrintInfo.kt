/*
 * Pairs a bitmap factory, called only when needed, with the printer settings for one print.
 */
package com.obvovan.ptouch.lbxprinter.operation

import android.graphics.Bitmap
import com.obvovan.ptouch.sdk.PrinterInfo

data class MultiPrintInfo(
        var createImageProc: () -> Bitmap,
        var printInfo: PrinterInfo
)
