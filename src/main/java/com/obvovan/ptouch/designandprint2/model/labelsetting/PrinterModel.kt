/*
 * Lists each supported label printer with its identifiers for the layout library, the older SDK
 * and the lmprinter SDK, plus its cutter type, default tape width, feature flags and display name.
 * Companion lookups turn a layout-library printer or a model-name string into an entry and fall
 * back to PT_P910BT when nothing matches. getParamList decides its filter from the printer model
 * saved in AppPreferences, not from the receiver. spec builds a new older-SDK Printer set to this
 * model and the app's work path, then reads its PrinterSpec.
 */
package com.obvovan.ptouch.designandprint2.model.labelsetting

import androidx.annotation.StringRes
import com.obvovan.ptouch.designandprint2.R
import com.obvovan.ptouch.designandprint2.model.AppPreferences
import com.obvovan.ptouch.designandprint2.oldstructure.entities.LabelAppearance
import com.obvovan.ptouch.designandprint2.oldstructure.logics.BrPrintLabelApp
import com.obvovan.ptouch.lbxwrapper.LBXPrinter
import com.obvovan.ptouch.sdk.LabelParam
import com.obvovan.ptouch.sdk.Printer
import com.obvovan.ptouch.sdk.PrinterInfo
import com.obvovan.ptouch.sdk.PrinterSpec
import kotlin.jvm.JvmStatic

/**
 * @property key 機種名の検索キー
 * @property modelName 機種名
 */
enum class PrinterModel(val modelName: String, val corePrinter: LBXPrinter, val model: PrinterInfo.Model, private val key: String,
                        val cutterType: PrinterCutterType,
                        val defaultLabelWidth: LabelWidth,
                        val supportPicturePrint: Boolean,
                        val supportTextScan: Boolean,
                        val supportTranslation: Boolean,
                        @StringRes val displayNameId: Int,
                        val sdkPrinterModel: com.obvovan.sdk.lmprinter.PrinterModel

) {
    PT_P300BT("PT-P300BT", LBXPrinter.PT_P300BT, PrinterInfo.Model.PT_P300BT, "P300", PrinterCutterType.HandCutter, LabelWidth.W12, false, false, false, R.string.printer_choose_dialog_item300, com.obvovan.sdk.lmprinter.PrinterModel.PT_P300BT),
    PT_P300BTz("PT-P300BTz", LBXPrinter.PT_P300BTz, PrinterInfo.Model.PT_P300BTz, "P300BTz", PrinterCutterType.HandCutter, LabelWidth.W12, false, false, false, R.string.printer_choose_dialog_item300z, com.obvovan.sdk.lmprinter.PrinterModel.PT_P300BTz),
    PT_P710BT("PT-P710BT", LBXPrinter.PT_P710BT, PrinterInfo.Model.PT_P710BT, "P710", PrinterCutterType.SimpleCutter, LabelWidth.W24, true, true, true, R.string.printer_choose_dialog_item710, com.obvovan.sdk.lmprinter.PrinterModel.PT_P710BT),
    PT_P715E("PT-P715eBT", LBXPrinter.PT_P715EBT, PrinterInfo.Model.PT_P715eBT, "P715", PrinterCutterType.SimpleCutter, LabelWidth.W24, true, false, false, R.string.printer_choose_dialog_item715e, com.obvovan.sdk.lmprinter.PrinterModel.PT_P715eBT),
    PT_P910BT("PT-P910BT", LBXPrinter.PT_P910BT, PrinterInfo.Model.PT_P910BT, "P910", PrinterCutterType.ComplexCutter, LabelWidth.W36, false, true, true, R.string.printer_choose_dialog_item910, com.obvovan.sdk.lmprinter.PrinterModel.PT_P910BT),

    PT_N25BT("PT-N25BT", LBXPrinter.PT_N25BT, PrinterInfo.Model.PT_N25BT, "N25", PrinterCutterType.HandCutter, LabelWidth.W12, false, false, false, R.string.printer_choose_dialog_item_n25, com.obvovan.sdk.lmprinter.PrinterModel.PT_N25BT);

    fun getParamList(): ArrayList<LabelParam> {
        // The filter rule comes from the saved model, so calling this on another entry still uses
        // that model's rule. If the saved model is Aura (only PT_N25BT), only papers whose name
        // maps to 12 mm are kept. Otherwise every paper is kept except label type 17.
        return Printer.getLabelParamList(model).filter {
            if (AppPreferences.Printer.Model.value.isAura) {
                LabelWidth.W12 == LabelWidth.valueFromMilliName(it.paperName)
            } else {
                // Aura以外ではラベル種別17を含めない
                it.labelType != 17
            }
        } as ArrayList<LabelParam>
    }

    /**
     * Every entry is listed, so this is true for all of them. Because the when is exhaustive, any
     * new entry must be added here.
     */
    val availableConnected: Boolean
        get() = when (this) {
            PT_P300BT, PT_P300BTz, PT_P710BT, PT_P715E, PT_P910BT, PT_N25BT -> true
        }

    companion object {

        /**
         * Returned by both lookups whenever nothing matches.
         */
        val defaultPrinter = PT_P910BT

        val supportedModelList = values().toList()

        /**
         * Compares corePrinter in declaration order and returns the first equal entry.
         */
        fun getPrintModel(corePrinter: LBXPrinter): PrinterModel {
            supportedModelList.forEach { if (it.corePrinter == corePrinter) return it }
            return defaultPrinter
        }

        /**
         * 文字列からPrinterModelを返す。未対応機種の場合はデフォルトとなるdefaultPrinterを返却する
         * @param modelName 端末内表現のプリンタ機種名
         * @return PrinterModel
         */
        @JvmStatic
        fun getPrinterModel(modelName: String): PrinterModel {
            // The key "P300BTz" contains "P300", so a PT-P300BTz name also contains PT_P300BT's
            // key. For example, "PT-P300BTz" matches both keys, so the longer key is checked first
            // to return PT_P300BTz.
            if (modelName.contains(PT_P300BT.key)) {
                return if (modelName.contains(PT_P300BTz.key)) PT_P300BTz else PT_P300BT
            } else {
                // Substring match in declaration order. For example, "PT-P910BT" contains "P910"
                // and gives PT_P910BT.
                supportedModelList.forEach { if (modelName.contains(it.key)) return it }
                return defaultPrinter
            }
        }

        /**
         * 渡されたモデル名が対応機種かを判断
         * @param modelName 端末内表現のプリンタ機種名
         * @return 対応ならtrue
         */
        @JvmStatic
        fun contains(modelName: String): Boolean {
            // Uses the same substring test as getPrinterModel, so true here means that lookup
            // finds a real entry instead of the fallback.
            supportedModelList.forEach { if (modelName.contains(it.key)) return true }
            return false
        }
    }

    val spec: PrinterSpec
        get() = Printer().run {
            val info = printerInfo
            info.workPath = BrPrintLabelApp.getInstance().printSDKWorkPath
            info.printerModel = this@PrinterModel.model
            // The edited info is assigned back before printerSpec is read, so the spec is taken
            // after the Printer has been set to this model and work path.
            printerInfo = info
            printerSpec
        }

    /**
     * True only for PT_N25BT. This flag drives both the paper filter in getParamList and the label
     * color below.
     */
    val isAura: Boolean
        get() = listOf(PT_N25BT).contains(this)

    /**
     * Aura printers get AuraBlackOnWhite, and every other entry gets BlackOnWhite.
     */
    val defaultLabelColor: LabelAppearance
        get() = when (this) {
            PT_P300BT, PT_P300BTz, PT_P710BT, PT_P715E, PT_P910BT -> LabelAppearance.BlackOnWhite
            PT_N25BT -> LabelAppearance.AuraBlackOnWhite
        }
}
