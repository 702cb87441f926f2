/*
 * Presenter for the label edit bar: it turns menu and button taps into either router calls that
 * open screens and dialogs, or interaction calls that do the data work, and answers interaction
 * callbacks by updating the view or showing results. The save types and save permission reported
 * by the interaction are cached so a later save tap can pick its dialog. Printing runs a template
 * restriction check, then a connection check. Saving runs type selection, default name creation
 * and the name dialog, and ends in a success or failure callback. The view is held through a weak
 * reference.
 */
package com.obvovan.ptouch.designandprint2.module.editbar

import com.obvovan.ptouch.designandprint2.R
import com.obvovan.ptouch.designandprint2.model.AppPreferences
import com.obvovan.ptouch.designandprint2.model.labelsetting.PrinterModel
import com.obvovan.ptouch.designandprint2.module.editbar.widgets.SaveAsDialogFragment
import com.obvovan.ptouch.designandprint2.module.editbar.widgets.SaveTypeSelectDialogFragment
import com.obvovan.ptouch.designandprint2.module.listlbxfiles.savedfiles.SavedFilesContracts
import com.obvovan.ptouch.designandprint2.module.printlabel.dialog.ErrorDialogFragment
import com.obvovan.ptouch.designandprint2.oldstructure.logics.BrPrintLabelApp
import com.obvovan.ptouch.designandprint2.oldstructure.manager.PrinterController
import java.lang.ref.WeakReference

class EditBarPresenter : EditBarContracts.Presention, EditBarContracts.InteractionCallback {
    override var interaction: EditBarContracts.Interaction? = null
    override var router: EditBarContracts.Router? = null
    override var view: WeakReference<EditBarContracts.PresentionCallback>? = null

    /**
     * Filled only by savedStateDidChange; while it is still empty, a save tap shows nothing.
     */
    private var supportSaveTypeList: List<SaveType> = listOf()
    /**
     * Starts true, so the save-as dialog is shown until saveCapabilityDidChange reports false.
     */
    private var enableSave = true

    /// Presention
    override fun onCreate() {
        super.onCreate()
    }

    override fun onResume() {
        interaction?.setup()
    }

    /// InteractionCallback
    override fun labelSettingDataCreated(dataList: Array<LabelSettingData>) {
        view?.get()?.setupView(dataList)
    }

    override fun savedStateDidChange(supportSaveTypeList: List<SaveType>) {
        this.supportSaveTypeList = supportSaveTypeList
    }

    override fun saveCapabilityDidChange(enableSave: Boolean) {
        this.enableSave = enableSave
    }

    override fun itemDidSelect(type: LabelEditMenu) {
        // Direction is changed at once through the interaction with no picker; any menu value not
        // listed is ignored.
        when(type) {
            LabelEditMenu.Length -> router?.showSelectLabelLength()
            LabelEditMenu.Width -> router?.showSelectLabelWidth()
            LabelEditMenu.RepeatLength -> router?.showSelectLabelRepeatLength()
            LabelEditMenu.Direction -> interaction?.changeLabelDirection()
            LabelEditMenu.Color -> router?.showSelectColor()
            LabelEditMenu.Frame -> router?.showSelectFrame()
            LabelEditMenu.Align -> router?.showSelectObjectAlignment()
            else -> {}
        }
    }

    override fun printButtonDidTap() {
        interaction?.checkPrinterTemplateRestriction()
    }

    override fun onCheckPrinterTemplateRestrictionResult(isRestriction: Boolean,
            printerRestrictionList: ArrayList<PrinterModel>) {
        // With a restriction, the message's positive button leads to printer selection instead of
        // printing.
        when(isRestriction) {
            true -> router?.showNeedConnectMessage(object : ErrorDialogFragment.ErrorDialogListener {
                override fun onDialogPositiveClick() {
                    router?.showPrinterSelectView()
                }
            }, printerRestrictionList)
            // Without a restriction, printing opens only if the stored connection flag and
            // Bluetooth are both on; otherwise printer selection opens, and its result comes back
            // through onActivityResultForPrinterSelect.
            false -> when (AppPreferences.Printer.isConnected && PrinterController.isEnabledBluetooth()) {
                true -> router?.showPrintLabelView()
                false -> router?.showPrinterSelectView()
            }
        }
    }

    override fun onActivityResultForPrinterSelect() {
        // The connection is checked again after selection; onPrinterIsConnected then opens the
        // print view.
        interaction?.checkPrinterIsConnected()
    }

    override fun onPrinterIsConnected() {
        router?.showPrintLabelView()
    }

    override fun auraNotSupportBarcode() {
        router?.showAuraNotSupportBarcodeError(object : ErrorDialogFragment.ErrorDialogListener {
            override fun onDialogPositiveClick() {
                // Confirming the error removes the objects the printer cannot handle.
                interaction?.removeNotSupportObj()
            }
        })
    }

    override fun settingButtonDidTap() {
        router?.showSettingView()
    }

    override fun saveButtonDidTap() {
        object: SaveTypeSelectDialogFragment.SaveTypeSelectDialogListener{
            override fun onClickOverwrite() {
                interaction?.overwriteSave()
            }

            override fun onClickSaveAs() {
                interaction?.createDefaultSaveFileName()
            }
        }.let {
            // The order matters because the first case also matches the second: [New, Override]
            // shows the overwrite-or-save-as alert, [New] alone skips it and goes straight to
            // default name creation, and [Override] alone or an empty list does nothing.
            when {
                supportSaveTypeList.containsAll(listOf(SaveType.New, SaveType.Override)) ->
                    router?.showSaveComplexAlert(it)
                supportSaveTypeList.containsAll(listOf(SaveType.New)) ->
                    interaction?.createDefaultSaveFileName()
            }
        }
    }

    override fun defaultSaveFileNameDidCreate(fileName: String?) {
        object : SaveAsDialogFragment.SaveAsDialogListener {
            override fun onSaveClick(name: String) {
                interaction?.saveAs(name)
            }
        }.let {
            // When saving is disabled, the name dialog is never shown and the limit message
            // appears instead.
            when (enableSave) {
                true -> router?.showSaveAsAlert(it, fileName)
                false -> router?.showSaveLimitMessage()
            }
        }
    }

    override fun saveDidSucceed(count: Int) {
        router?.hideSaveAsAlert()
        // The limit counts as reached only when count equals the configured maximum exactly: with
        // a maximum of 10, a count of 10 matches, while 11 does not.
        val isReachMax = count == BrPrintLabelApp.getInstance().resources.getInteger(R.integer.max_save_label_count)
        when (SavedFilesContracts.hasSavedCountLimit && isReachMax) {
            true -> router?.showSaveSuceededAndReachedMaxMessage()
            false -> router?.showSaveSuceededMessage()
        }
    }

    override fun saveDidFail(errorType: SaveErrorType) {
        when(errorType) {
            SaveErrorType.DuplicateFileName -> router?.showDuplicateFileNameMessage()
            // A duplicate name leaves the save-as alert open so another name can be entered; the
            // other listed failures close it before reporting.
            SaveErrorType.OutOfFileCount, SaveErrorType.Unknown -> {
                router?.hideSaveAsAlert()
                router?.showSaveFailedMessage()
            }
            else -> {}
        }
    }
}
