/*
 * Decides whether a print job must stop for a media problem, returning a result type for the first
 * problem found or null when printing may go on. preCheck runs without printer status: it first
 * moves each document made for another printer model onto the current model, reporting a shortened
 * length or changed width, and only then checks for objects outside the printable area. postCheck
 * compares the printer's reported media with the documents in a fixed order: missing or
 * unsupported media, width, high-resolution support, then color.
 */
package com.obvovan.ptouch.designandprint2.module.printlabel

import com.obvovan.ptouch.designandprint2.extension.printsdk.appearance
import com.obvovan.ptouch.designandprint2.extension.printsdk.labelWidth
import com.obvovan.ptouch.designandprint2.extension.printsdk.mediaTypeV4
import com.obvovan.ptouch.designandprint2.model.AppPreferences
import com.obvovan.ptouch.designandprint2.model.labelsetting.LabelWidth
import com.obvovan.ptouch.designandprint2.oldstructure.entities.LabelAppearance
import com.obvovan.ptouch.designandprint2.oldstructure.logics.BrPrintLabelApp
import com.obvovan.ptouch.lbxwrapper.Paper
import com.obvovan.sdk.lmprinter.MediaInfo

object CheckMediaVerification {
    fun preCheck(
        parameter: PrintLabelParameter,
        imageProviderList: List<PrintLabelContracts.PrintImageProvider>
    ): PrePrintCheckMediaResultType? {
        // A printer-change result takes precedence, so the outside-object check runs only when no
        // document was cut short or changed width.
        checkPrinterChange(imageProviderList)?.let { return it }
        if (!parameter.ignoreOutsideObject) {
            imageProviderList.forEach { provider ->
                if (provider.document.hasOutsideObject) {
                    return PrePrintCheckMediaResultType.OutSideObject
                }
            }
        }
        return null
    }

    private fun checkPrinterChange(imageProviderList: List<PrintLabelContracts.PrintImageProvider>): PrePrintCheckMediaResultType? {
        // Checks the providers whose printer isn't the current printer, switching them to it.
        imageProviderList.filter { it.document.printer != AppPreferences.Printer.Model.value }
            .apply {
                forEach {
                    // Length and width are read before the printer is reassigned so they can be
                    // compared with the values read after it.
                    val originalHeight = it.document.labelLength
                    val originalWidth = it.document.labelWidth
                    it.document.printer = AppPreferences.Printer.Model.value

                    // Maximum paper length of the newly selected model.
                    val selectedModelLengthMax = it.document.lbx.sheet.paper.paperLengthMax
                    // Only for Aura models: true when the original length, less the shortfall
                    // between the maximum and the new length, still exceeds the maximum, e.g. max
                    // 1000, new 900, original 1200 gives 1200 - 100 = 1100 > 1000.
                    val isOutOfMedia1 =
                        (AppPreferences.Printer.Model.value.isAura && originalHeight - (selectedModelLengthMax - it.document.labelLength) > selectedModelLengthMax)

                    // Reports only when the length shrank and either now equals the model's
                    // maximum or the Aura case above holds.
                    if (originalHeight > it.document.labelLength && (it.document.labelLength == selectedModelLengthMax || isOutOfMedia1)) {
                        // Rounds to two decimals in inches, e.g. 3.456 gives 3.46, or to whole
                        // millimetres less one, e.g. 87.6 gives 88 - 1 = 87.
                        val labelSizeAfterChange = if (BrPrintLabelApp.isUsingInchCountry()) {
                            ((Math.rint(
                                (Paper.convertPixelToInch(selectedModelLengthMax) * 100).toDouble()
                            ).toFloat()) / 100).toString()
                        } else {
                            (Math.rint(Paper.convertPixelToMM(selectedModelLengthMax).toDouble()).toFloat().toInt() - 1).toString()
                        }
                        // Returning inside forEach ends the whole check, so providers after this
                        // one keep their old printer.
                        return PrePrintCheckMediaResultType.LabelLengthOverPrinterCapability(
                            labelSizeAfterChange,
                        )
                    }
                    if (originalWidth != it.document.labelWidth) {
                        // A changed width always yields W12 with no appearance and the change flag
                        // false.
                        return PrePrintCheckMediaResultType.MediaDifference(LabelWidth.W12, null, false)
                    }
                }
            }
        return null
    }

    fun postCheck(
        parameter: PrintLabelParameter,
        status: MediaInfo?,
        imageProviderList: List<PrintLabelContracts.PrintImageProvider>
    ): PrePrintCheckMediaResultType? {
        // A null status is treated the same as unsupported media.
        status ?: return PrePrintCheckMediaResultType.MediaNotSupported
        if (!status.mediaTypeV4.isSupported) return PrePrintCheckMediaResultType.MediaNotSupported
        val labelWidth = status.labelWidth
        // The width check is skipped when the printer reports no width; one differing document is
        // enough to report.
        if (labelWidth != null && imageProviderList.any { it.document.labelWidth != labelWidth }) {
            // Appearance is passed only when color detection is on and the current model isn't
            // Aura.
            val mediaAppearance: LabelAppearance? =
                if (AppPreferences.PrintOption.EnableColorDetection.value && !AppPreferences.Printer.Model.value.isAura) status.appearance else null
            return PrePrintCheckMediaResultType.MediaDifference(
                labelWidth,
                mediaAppearance,
                imageProviderList.all { it.labelWidthShouldChange() },
            )
        }
        if (parameter.enableHighResolution && !status.mediaTypeV4.supportPicturePrint) return PrePrintCheckMediaResultType.MediaNotSupportHighResolution
        // Without a reported appearance there is nothing to compare colors against, so printing
        // proceeds.
        val appearance = status.appearance ?: return null
        if (!parameter.ignoreColorDifference && imageProviderList.any { it.document.labelAppearance != appearance }) {
            // Flag is true only when every provider says its appearance should change.
            return PrePrintCheckMediaResultType.ColorDifference(appearance, imageProviderList.all { it.labelAppearanceShouldChange() })
        }
        return null
    }
}
