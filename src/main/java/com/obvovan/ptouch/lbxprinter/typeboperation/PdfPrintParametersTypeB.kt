/*
 * Holds the PDF print settings and turns the layout and cutter ones into a newline-separated
 * printer command string. createCommand joins the parts in a fixed order: direction, peel, offset,
 * cutter.
 */
package com.obvovan.ptouch.lbxprinter.typeboperation

import android.content.Context
import android.net.Uri
import com.obvovan.ptouch.lbxprinter.typeboperation.typebprinter.TypeBDeviceInfo

/**
 * This class holds all the parameters required during printing
 */
data class PdfPrintParametersTypeB(
        var deviceInfo: TypeBDeviceInfo,
        var fileURL: Uri,
        var marginLeft: Int,
        var marginTop: Int,
        var dpi: Int,
        var isRotate180: Boolean,
        var peelMode: Boolean,
        var conveyingOffset: Float,
        var isAutoCut: Boolean,
        var isCutAtEnd: Boolean,
        var cutPages: Int,

        var context: Context) {

    fun createCommand(): String {
        return directionCommand(isRotate180) + peelModeCommand(peelMode) + conveyingOffsetCommand(conveyingOffset) +
                setCutterCommand(isAutoCut, isCutAtEnd, peelMode, cutPages)
    }

    private fun directionCommand(isRotate180: Boolean): String {
        return "DIRECTION " + (if (isRotate180) "1" else "0") + "\n"
    }

    private fun peelModeCommand(peelMode: Boolean): String {
        return "SET PEEL " + (if (peelMode) "ON" else "OFF") + "\n"
    }

    /**
     * The float uses Kotlin's default string form, so 2.5 gives "OFFSET 2.5 mm" and 3 gives
     * "OFFSET 3.0 mm".
     */
    private fun conveyingOffsetCommand(conveyingOffset: Float): String {
        return "OFFSET " + conveyingOffset + " mm\n"
    }

    private fun setCutterCommand(isAutoCut: Boolean, isCutAtEnd: Boolean, peelMode: Boolean, cutPages: Int): String {
        // Peel mode overrides both cut flags and turns the cutter off, as does having neither flag
        // set.
        if (!isAutoCut && !isCutAtEnd || peelMode)
            return "SET CUTTER OFF\n"

        // With both flags set and cutPages 3, the result is "SET CUTTER 3\nSET CUTTER BATCH\n";
        // with only isCutAtEnd set, it is just the batch line.
        var command = if (isAutoCut)
            "SET CUTTER " + cutPages + "\n"
        else
            ""

        if (isCutAtEnd)
            command += "SET CUTTER BATCH\n"

        return command
    }
}
