/*
 * Builds the SDK print settings for one document page from the job parameter, the document's label
 * and content, and the current printer model. The isLastPage flag decides whether this page uses
 * special tape or chain printing. Two printer models replace the parameter's cut mark, auto cut
 * and, for some media, quality with the app-wide options.
 */
package com.obvovan.ptouch.designandprint2.module.printlabel

import com.obvovan.ptouch.designandprint2.model.AppPreferences
import com.obvovan.ptouch.designandprint2.model.LbxDocument
import com.obvovan.ptouch.designandprint2.model.labelsetting.PrinterModel
import com.obvovan.ptouch.designandprint2.oldstructure.logics.BrPrintLabelApp
import com.obvovan.ptouch.lbxwrapper.Image
import com.obvovan.ptouch.lbxwrapper.Lbx
import com.obvovan.ptouch.lbxwrapper.PaperOrientation
import com.obvovan.sdk.lmprinter.setting.PTPrintSettings
import com.obvovan.sdk.lmprinter.setting.PrintImageSettings
import com.obvovan.sdk.lmprinter.setting.PrintImageSettings.PrintQuality

object DeviceInfoProvider{
    fun printSettings(document: LbxDocument, parameter: PrintLabelParameter, isLastPage: Boolean): PTPrintSettings {
        val printSettings = PTPrintSettings(AppPreferences.Printer.Model.value.sdkPrinterModel)
        printSettings.numCopies = parameter.copies
        printSettings.isCutmarkPrint = parameter.enableCutMark
        printSettings.isAutoCut = parameter.enableAutoCut
        printSettings.isHalfCut = parameter.enableHalfCut
        // High resolution maps to Best quality, otherwise Fast.
        printSettings.printQuality = if (parameter.enableHighResolution) PrintQuality.Best else PrintQuality.Fast
        printSettings.labelSize = document.labelWidth.sdkMediaV4
        printSettings.halftone = halfTone(document.lbx)
        printSettings.printOrientation = orientation(document.lbx)

        if (AppPreferences.Printer.Model.value == PrinterModel.PT_P710BT || AppPreferences.Printer.Model.value == PrinterModel.PT_P715E) {
            // These models use the app-wide print options instead of the parameter's.
            printSettings.isCutmarkPrint = false
            printSettings.isAutoCut = AppPreferences.PrintOption.enableAutoCut

            // Quality is replaced only when the current label's media type supports picture print;
            // otherwise the parameter-based value set above stays.
            if (AppPreferences.Label.Appearance.value.mediaType.supportPicturePrint) {
                printSettings.printQuality = if (AppPreferences.PrintOption.EnableHighResolution.value) PrintQuality.Best else PrintQuality.Fast
            }
        }

        // Special tape printing applies only to the last page of a manual-cut job.
        printSettings.isSpecialTapePrint = parameter.enableManualCut && isLastPage
        // Chain printing is off on a special tape page and on the last page when cut-at-end is on;
        // e.g. cut-at-end on gives chain on for earlier pages and off for the last.
        printSettings.isChainPrint = printSettings.isSpecialTapePrint.not() && (parameter.enableCutAtEnd.not() || isLastPage.not())
        // Scales the margin's x value by the paper's x resolution over 720, truncated, e.g. 360 *
        // 180 / 720 = 90.
        printSettings.feedDirectionMargins = (document.lbx.sheet.paper.margin.x * document.lbx.sheet.paper.resolution.x / 720).toInt()
        printSettings.workPath = BrPrintLabelApp.getInstance().printSDKWorkPath
        return printSettings
    }

    private fun halfTone(lbx: Lbx): PrintImageSettings.Halftone {
        // A single Image object is enough to switch the whole page to error diffusion; pages
        // without any use threshold.
        if (lbx.sheet.objectManager.objectList.any { it is Image }) {
            return PrintImageSettings.Halftone.ErrorDiffusion
        }

        return PrintImageSettings.Halftone.Threshold
    }

    private fun orientation(lbx: Lbx): PrintImageSettings.Orientation {
        // The when covers both paper orientations, so it needs no else branch.
        return when (lbx.sheet.paper.orientation) {
            PaperOrientation.Portrait -> PrintImageSettings.Orientation.Portrait
            PaperOrientation.LandScape -> PrintImageSettings.Orientation.Landscape
        }
    }
}
