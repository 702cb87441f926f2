/*
 * Sets out the saved-files screen as a router, presenter, view callback and interactor, plus a
 * flag for whether saved files are count-limited. The presenter takes taps, tab changes and
 * lifecycle calls and asks the interactor to find, check or delete files. Found lists come back
 * through InteractionCallback, and the presenter then pushes them to the view and sends navigation
 * to the router. The view, the interactor's presenter link and the router's fragment are weak,
 * nullable references, so each may be cleared and must be null-checked.
 */
package com.obvovan.ptouch.designandprint2.module.listlbxfiles.savedfiles

import androidx.fragment.app.Fragment
import com.obvovan.ptouch.designandprint2.model.AppPreferences
import com.obvovan.ptouch.designandprint2.model.labelsetting.PrinterModel
import com.obvovan.ptouch.designandprint2.module.editbar.SavedFilesType
import com.obvovan.ptouch.designandprint2.module.printlabel.PrintLabelContracts
import com.obvovan.ptouch.designandprint2.module.printlabel.dialog.ErrorDialogFragment
import com.obvovan.ptouch.designandprint2.oldstructure.logics.BrPrintLabelApp
import java.lang.ref.WeakReference

object SavedFilesContracts {
    // The count limit is lifted only when connected and the saved-file-count function is enabled.
    val hasSavedCountLimit: Boolean
        get() = !BrPrintLabelApp.getInstance().availableConnected() ||
            !AppPreferences.Connected.EnableFunction.SavedFileCount.value

    interface Router {
        var fragment: WeakReference<Fragment>?

        fun showPrinterSelectView()

        fun showPrintLabelView(
            savedFileList: List<SavedFilesEntity>,
            delegate: PrintLabelContracts.PrintLabelRouterDelegate?
        )

        fun showShareSheet(savedFileList: List<SavedFilesEntity>)

        fun showEditLabelView(savedFile: SavedFilesEntity)

        fun showNeedConnectMessage(
            listener: ErrorDialogFragment.ErrorDialogListener,
            printerRestrictionList: ArrayList<PrinterModel>?
        )

        fun showMultiWidthSelectionError(listener: ErrorDialogFragment.ErrorDialogListener?)

        fun showAuraNotSupportBarcodeError()

        fun showDeleteFileConfirmAlert(listener: ErrorDialogFragment.ErrorDialogListener?)

        fun dismissNeedConnectMessageIfNeed()
    }

    interface Presention {
        var router: Router?
        var interaction: Interaction?
        var view: WeakReference<PresentionCallback>?
        fun onTapPrintButton(savedFileList: List<SavedFilesEntity>)
        fun onTapShareButton(savedFileList: List<SavedFilesEntity>)
        /**
         * The tab type goes with the files because the interactor's find and delete calls are both
         * scoped per SavedFilesType.
         */
        fun onTapDeleteButton(
            savedFileList: List<SavedFilesEntity>,
            savedFileType: SavedFilesType
        )

        fun onSelectlbxFile(savedFile: SavedFilesEntity)
        fun onActivityResultForPrinterSelect(savedFileList: List<SavedFilesEntity>)
        fun onSelectTab(savedFileType: SavedFilesType)
        /**
         * The lifecycle hooks have empty default bodies, so an implementer overrides only the ones
         * it needs.
         */
        fun onResume(type: SavedFilesType) {}
        fun onDestroy() {}
    }

    interface PresentionCallback {
        fun updateLbxFileList(savedFileList: List<SavedFilesEntity>)
        fun changeShowMode(showMode: SavedFilesSelectMode)
        fun cancelSelectionIfNeed()
    }

    interface Interaction {
        var presenter: WeakReference<InteractionCallback>?
        fun setup(type: SavedFilesType) {}
        fun findLbxFiles(savedFileType: SavedFilesType)
        /**
         * The answer comes through the callback rather than a return value, so it may arrive
         * later, and the printer model list it passes can be null.
         */
        fun checkPrinterTemplateRestriction(
            savedFileList: List<SavedFilesEntity>,
            callback: (Boolean, ArrayList<PrinterModel>?) -> Unit
        )

        fun delete(savedFileList: List<SavedFilesEntity>, savedFileType: SavedFilesType)
    }

    /**
     * This is the only path by which the interactor hands a saved-file list back to the presenter.
     */
    interface InteractionCallback {
        fun onCreateSavedFiles(list: List<SavedFilesEntity>)
    }
}
