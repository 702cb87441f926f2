/*
 * Runs the saved-files screen: it takes user events from the view, asks the interaction layer to
 * load, delete or check files, and tells the router which screen or dialog to show. Loaded lists
 * come back through onCreateSavedFiles and go to the view, which is held by a weak reference.
 * Before printing, an Aura printer model rejects any file with a barcode; then the template check,
 * the connection state and the label widths decide what happens.
 */
package com.obvovan.ptouch.designandprint2.module.listlbxfiles.savedfiles

import com.obvovan.ptouch.designandprint2.model.AppPreferences
import com.obvovan.ptouch.designandprint2.module.editbar.SavedFilesType
import com.obvovan.ptouch.designandprint2.module.printlabel.PrintLabelContracts
import com.obvovan.ptouch.designandprint2.module.printlabel.dialog.ErrorDialogFragment
import java.lang.ref.WeakReference

class SavedFilesPresenter : SavedFilesContracts.Presention,
    SavedFilesContracts.InteractionCallback, PrintLabelContracts.PrintLabelRouterDelegate {

    override var router: SavedFilesContracts.Router? = null
    override var interaction: SavedFilesContracts.Interaction? = null
    override var view: WeakReference<SavedFilesContracts.PresentionCallback>? = null

    /**
     * Updated on each tab switch and defaults to SavedLabel, so a print that ends before any tab
     * is chosen reloads that list.
     */
    private var lastSelectedFilesType: SavedFilesType = SavedFilesType.SavedLabel

    override fun onResume(type: SavedFilesType) {
        interaction?.setup(type)
        router?.dismissNeedConnectMessageIfNeed()

    }

    override fun onCreateSavedFiles(list: List<SavedFilesEntity>) {
        view?.get()?.updateLbxFileList(list)
    }


    override fun onSelectTab(type: SavedFilesType) {
        lastSelectedFilesType = type
        view?.get()?.cancelSelectionIfNeed()
        interaction?.findLbxFiles(type)
    }

    /**
     * On an Aura model, a file with a barcode shows an error instead of opening the editor, the
     * same check that onTapPrintButton makes for each file.
     */
    override fun onSelectlbxFile(savedFile: SavedFilesEntity) {
        if (AppPreferences.Printer.Model.value.isAura && savedFile.lbxFile.hasBarcode()) {

            router?.showAuraNotSupportBarcodeError()
            return
        }

        router?.showEditLabelView(savedFile)
    }

    override fun onTapDeleteButton(savedFileList: List<SavedFilesEntity>, type: SavedFilesType) {
        // Deletion runs only when the user confirms, using the list and type captured when the
        // button was tapped.
        router?.showDeleteFileConfirmAlert(object: ErrorDialogFragment.ErrorDialogListener {
            override fun onDialogPositiveClick() {
                interaction?.delete(savedFileList, type)
            }
        })
    }

    override fun onTapPrintButton(savedFileList: List<SavedFilesEntity>) {

        // Check for Aura printer and if it contains any barcodes
        if (AppPreferences.Printer.Model.value.isAura) {
            for (file in savedFileList) {
                if (file.lbxFile.hasBarcode()) {
                    router?.showAuraNotSupportBarcodeError()
                    return
                }
            }
        }

        // A restriction failure shows a connect message whose positive button opens printer
        // selection; otherwise a connected printer prints and an unconnected one opens printer
        // selection.
        interaction?.checkPrinterTemplateRestriction(savedFileList) { hasError, info ->
            if (hasError) {
                // Template restriction not met: ask the user to connect another printer
                router?.showNeedConnectMessage(object: ErrorDialogFragment.ErrorDialogListener {
                    override fun onDialogPositiveClick() {
                        router?.showPrinterSelectView()
                    }
                }, info)
            } else if (AppPreferences.Printer.isConnected) {
                // If we are connected, start printing
                printSavedFileList(savedFileList)
            } else {
                // Need to select a printer
                router?.showPrinterSelectView()
            }
        }
    }

    override fun onTapShareButton(savedFileList: List<SavedFilesEntity>) {
        router?.showShareSheet(savedFileList)
    }

    /**
     * Checks the restrictions again against the printer just chosen; on error, or if still
     * unconnected, nothing happens.
     */
    override fun onActivityResultForPrinterSelect(savedFileList: List<SavedFilesEntity>) {
        interaction?.checkPrinterTemplateRestriction(savedFileList) { hasError, _ ->

            // Restriction met and a printer is connected: start printing
            if (!hasError && AppPreferences.Printer.isConnected)
                printSavedFileList(savedFileList)
        }
    }

    private fun printSavedFileList(savedFileList: List<SavedFilesEntity>) {
        // Widths 12 and 12 give a set of size 1 and print, while 12 and 24 give size 2 and show
        // the multi-width error; an empty list gives size 0 and also shows the error.
        val labelWidths = savedFileList.map {
            it.lbxFile.labelWidth
        }.toSet()
        if (labelWidths.size == 1) {
            // Passing this makes the presenter the delegate, so printLabelRouterDidEnd is called
            // when printing ends.
            router?.showPrintLabelView(savedFileList, this)
        } else {
            router?.showMultiWidthSelectionError(null)
        }
    }

    override fun printLabelRouterDidEnd(success: Boolean) {
        // On failure the selection mode and list stay as they were.
        if (success) {
            view?.get()?.changeShowMode(SavedFilesSelectMode.Normal)
            interaction?.findLbxFiles(lastSelectedFilesType)
        }

    }
}
