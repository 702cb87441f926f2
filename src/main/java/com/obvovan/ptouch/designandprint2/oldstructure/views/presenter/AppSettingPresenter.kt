/*
 * Turns taps on the app settings screen into calls on AppSettingView and changes to
 * AppPreferences. Its only state is printerList, which holds one switch message per supported
 * printer model in the order of PrinterModel.supportedModelList. updatePrinterSwitchData must run
 * first, because the popup and selected-printer methods skip the list while it is null. It also
 * shows and clears the linked cloud account through CubeTagBinder.
 */
package com.obvovan.ptouch.designandprint2.oldstructure.views.presenter

import android.content.Context
import android.content.res.Resources

import com.obvovan.ptouch.cubetag.entities.CubeTagError
import com.obvovan.ptouch.cubetag.logics.dropbox.ClearTokenTask
import com.obvovan.ptouch.cubetag.manager.CubeTagBinder
import com.obvovan.ptouch.designandprint2.R
import com.obvovan.ptouch.designandprint2.model.AppPreferences
import com.obvovan.ptouch.designandprint2.model.labelsetting.PrinterModel
import com.obvovan.ptouch.designandprint2.oldstructure.activities.PrinterSelectActivity
import com.obvovan.ptouch.designandprint2.oldstructure.logics.BrPrintLabelApp
import com.obvovan.ptouch.designandprint2.oldstructure.logics.BrotherSite
import com.obvovan.ptouch.designandprint2.oldstructure.manager.PrinterController
import com.obvovan.ptouch.designandprint2.oldstructure.views.widgets.AppSettingView

import java.util.Locale

class AppSettingPresenter(val view: AppSettingView) {

    /**
     * Index i matches PrinterModel.supportedModelList[i], and popup positions index both lists.
     */
    private var printerList: List<String>? = null

    fun onClickSettingCell(settingCellId: Int, context: Context?) {
        when (settingCellId) {
            R.id.app_setting_select_printer -> view.showPrinterSelectView(PrinterSelectActivity.PRINTER_SELECT_ACTIVITY)
            R.id.app_setting_use_guide_site -> view.showSupportSite(BrotherSite.UseGuideUrl)
            R.id.app_setting_support_site -> view.showSupportSite(BrotherSite.getSupportURL())
            R.id.app_setting_version,
            R.id.app_setting_usage_info,
            R.id.app_setting_license,
            R.id.app_setting_end_license -> view.showAppActivity(settingCellId)
            // Connection info is refreshed before isConnected is read. The update starts only when
            // connected with Bluetooth on, and otherwise printer selection opens in update mode.
            R.id.app_setting_firmware_update -> {
                PrinterController.updateConnectionInfo(context)
                if (AppPreferences.Printer.isConnected && PrinterController.isEnabledBluetooth()) {
                    view.startFirmUpdate()
                } else {
                    view.showPrinterSelectView(PrinterSelectActivity.UPDATE_FIRM_ACTIVITY)
                }
            }
            R.id.printer_switch_button -> view.showPopupWindow()
        }
    }

    /**
     * String.format inserts the printer name into the resource text, so that text needs a matching
     * placeholder.
     */
    private fun getPrinterSwitchMsg(context: Context, printerName: String): String {
        val string = context.getString(R.string.printer_switch_printer_msg)
        return String.format(string, printerName)
    }

    fun updatePrinterSwitchData(context: Context, modelName: String) {
        printerList = PrinterModel.supportedModelList.map { getPrinterSwitchMsg(context, it.modelName) }
        val updateText = getPrinterSwitchMsg(context, modelName)
        view.updatePrinterContentView(updateText)
    }

    fun onClickPopupWindow(currentPrinterName: String, position: Int) {
        printerList?.let {
            // A tap on the row of the printer already shown does nothing but close the popup. If
            // currentPrinterName is not in the list, indexOf gives -1, so any tap opens the
            // dialog.
            if (it.indexOf(currentPrinterName) != position) {
                val model: PrinterModel = PrinterModel.supportedModelList[position]
                // The country check decides whether the width is given in inches or millimetres.
                val defaultLabelWidth = if (BrPrintLabelApp.isUsingInchCountry()) {
                    model.defaultLabelWidth.getInchValue()
                } else {
                    model.defaultLabelWidth.getMmValue()
                }.toString()
                view.showPrinterSwitchDialog(it[position], defaultLabelWidth, position)
            }
        }
        // The popup closes even when printerList is null.
        view.dismissPopupWindow()
    }

    fun initPopupWindowList(): Unit? =
        printerList?.let {
            view.initPopupWindowListView(it)
        }

    fun changePrinterForWebContents(position: Int) {
        //  プリンタを接続している場合は切断
        if (AppPreferences.Printer.isConnected) {
            AppPreferences.Printer.disConnect()
        }
        // An out-of-range position throws IndexOutOfBoundsException.
        AppPreferences.Printer.Model.value = PrinterModel.supportedModelList[position]
    }

    fun onSelectedPrinterChanged(resources: Resources) {
        if (!AppPreferences.Printer.isConnected) {
            val notConnectedText = resources.getString(R.string.connect_ptouch)
            view.updateSelectedPrinterView(notConnectedText, R.style.AttentionTextLarge)
        } else {
            view.updateSelectedPrinterView(AppPreferences.Printer.Name.value, R.style.AccentTextLarge)
        }
        printerList?.also {
            // This uses reference equality, so the stored model must be the same instance as a
            // list entry. With no match the index is -1, getOrNull yields null and the text stays
            // unchanged.
            val selectedPrinterIndex = PrinterModel.supportedModelList.indexOfFirst {
                it === AppPreferences.Printer.Model.value
            }
            it.getOrNull(selectedPrinterIndex)?.also {
                view.updatePrinterContentView(it)
            }
        }
    }

    fun updateDropboxStatus(context: Context) {
        CubeTagBinder.getServiceInfo(context)?.let {
            view.showQubetagAccountStatus(it.serviceName, it.mail)
        } ?: run {
            view.hideQubetagAccountStatus()
        }
    }

    fun requestClearServiceInfo(context: Context) {
        // The local info is dropped and the status refreshed only after the remote clear succeeds.
        // On error the stored info stays.
        CubeTagBinder.requestClearServiceInfo(context, object : ClearTokenTask.Callback {
            override fun onComplete() {
                CubeTagBinder.clearStoredServiceInfo(context)
                updateDropboxStatus(context)
            }

            override fun onError(e: CubeTagError) {
                view.showQuitCubeTagError()
            }
        })
    }

    fun updateUseGuideItem() {
        val defLocale = Locale.getDefault()
        // Only the exact ja_JP default locale shows the use guide item.
        view.showUseGuideOrNot(defLocale == Locale.JAPAN)
    }

}
