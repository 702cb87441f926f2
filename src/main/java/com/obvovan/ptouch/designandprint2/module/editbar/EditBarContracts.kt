/*
 * Declares the contracts that wire the edit bar's view, presenter, router and interaction
 * together. The presenter holds its interaction and router directly but its view only weakly, the
 * router holds its fragment weakly, and the interaction reports results through a weakly held
 * InteractionCallback. User actions reach the presenter as calls such as itemDidSelect or
 * saveButtonDidTap, the interaction runs the save, file name and printer checks, and its results
 * come back as callback calls.
 */
package com.obvovan.ptouch.designandprint2.module.editbar

import androidx.fragment.app.Fragment
import com.obvovan.ptouch.designandprint2.model.labelsetting.PrinterModel
import com.obvovan.ptouch.designandprint2.module.editbar.widgets.SaveAsDialogFragment
import com.obvovan.ptouch.designandprint2.module.editbar.widgets.SaveTypeSelectDialogFragment
import com.obvovan.ptouch.designandprint2.module.printlabel.dialog.ErrorDialogFragment
import java.lang.ref.WeakReference
import java.util.ArrayList

object EditBarContracts {

    /**
     * Implemented by the view that displays the label setting list.
     */
    interface PresentionCallback {
        fun setupView(dataList: Array<LabelSettingData>)
    }

    /**
     * onCreate, onResume and onActivityResultForPrinterSelect have empty default bodies, so
     * implementers override only the ones they need.
     */
    interface Presention {
        var interaction: Interaction?
        var router: Router?
        var view: WeakReference<PresentionCallback>?

        fun onCreate() {}
        fun onResume() {}
        fun itemDidSelect(type: LabelEditMenu)
        fun printButtonDidTap()
        fun saveButtonDidTap()
        fun settingButtonDidTap()
        fun onActivityResultForPrinterSelect() {}
    }

    interface Router {

        /**
         * Every show and hide method needs this fragment to still exist, since the reference may
         * already be cleared.
         */
        var fragment: WeakReference<Fragment>?

        fun showSelectLabelLength()
        fun showSelectLabelWidth()
        fun showSelectLabelRepeatLength()
        fun showSelectColor()
        fun showSelectFrame()
        fun showSelectObjectAlignment()
        fun showPrinterSelectView()
        fun showSettingView()
        fun showPrintLabelView()
        fun showSaveSuceededMessage()
        fun showSaveSuceededAndReachedMaxMessage()
        fun showDuplicateFileNameMessage()
        fun showSaveLimitMessage()
        fun showSaveFailedMessage()
        /**
         * defaultFileName may be null, matching the nullable name passed to
         * defaultSaveFileNameDidCreate.
         */
        fun showSaveAsAlert(listener: SaveAsDialogFragment.SaveAsDialogListener, defaultFileName: String?)
        fun showNeedConnectMessage(listener: ErrorDialogFragment.ErrorDialogListener, printerRestrictionList: ArrayList<PrinterModel>)
        fun showAuraNotSupportBarcodeError(listener: ErrorDialogFragment.ErrorDialogListener)
        fun hideSaveAsAlert()
        fun showSaveComplexAlert(listener: SaveTypeSelectDialogFragment.SaveTypeSelectDialogListener)
    }

    interface Interaction {
        /**
         * Weak, so the interaction never keeps its callback alive.
         */
        var presenter: WeakReference<InteractionCallback>?

        fun setup() {}
        fun saveAs(fileName: String)
        fun overwriteSave()
        /**
         * The result is reported through defaultSaveFileNameDidCreate rather than returned, and
         * the name may be null.
         */
        fun createDefaultSaveFileName()
        fun checkPrinterIsConnected()
        fun checkPrinterTemplateRestriction()
        fun changeLabelDirection()
        fun removeNotSupportObj()
    }

    interface InteractionCallback {
        fun savedStateDidChange(supportSaveTypeList: List<SaveType>)
        fun saveDidSucceed(count: Int)
        fun defaultSaveFileNameDidCreate(fileName: String?)
        fun saveDidFail(errorType: SaveErrorType)
        fun onPrinterIsConnected()
        /**
         * isRestriction comes with the printer models it concerns, and that list is what
         * showNeedConnectMessage receives.
         */
        fun onCheckPrinterTemplateRestrictionResult(isRestriction: Boolean,
                                                    printerRestrictionList: ArrayList<PrinterModel>)
        fun auraNotSupportBarcode()
        fun saveCapabilityDidChange(enableSave: Boolean)
        fun labelSettingDataCreated(dataList: Array<LabelSettingData>)
    }
}
