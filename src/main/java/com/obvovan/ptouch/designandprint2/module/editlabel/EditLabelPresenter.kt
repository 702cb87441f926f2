/*
 * Connects the label editing screen to its interaction object and its router. Lifecycle calls and
 * taps from the view go to the interaction. The interaction reports results back through the
 * InteractionCallback methods, and the presenter turns them into router navigation or updates on
 * the weakly held view. Anything that needs the label document runs only when the interaction also
 * implements LbxInteractionOwner; otherwise those branches do nothing. Every call goes through a
 * nullable reference and is skipped when that reference is unset, so router, interaction and view
 * must be assigned before onCreate.
 */
package com.obvovan.ptouch.designandprint2.module.editlabel

import android.graphics.Bitmap
import android.graphics.Point

import com.obvovan.ptouch.designandprint2.model.AppPreferences
import com.obvovan.ptouch.designandprint2.model.EditMode
import com.obvovan.ptouch.designandprint2.model.labelsetting.LabelObject
import com.obvovan.ptouch.designandprint2.module.arrangeobject.ArrangeObjectEntity
import com.obvovan.ptouch.designandprint2.module.printlabel.dialog.ErrorDialogFragment
import com.obvovan.ptouch.designandprint2.module.slideup.SlideUpMenuContents

import java.lang.ref.WeakReference

class EditLabelPresenter(private val editMode: EditMode?) : EditLabelContracts.Presention,
                                                                    EditLabelContracts.InteractionCallback {

    /**
     * Recomputed on each read, so it follows whichever interaction is currently assigned, and it
     * is null when that interaction owns no document.
     */
    private val lbxOwner: EditLabelContracts.LbxInteractionOwner? get() =
            interaction as? EditLabelContracts.LbxInteractionOwner

    override var router: EditLabelContracts.Router? = null
    override var interaction: EditLabelContracts.Interaction? = null
    override var view: WeakReference<EditLabelContracts.PresentionCallback>? = null

    /**
     * Limits the empty-label and saved-file-limit checks to the first onCreate, even if onCreate
     * runs again.
     */
    private var isFirstAppear = true

    override fun onCreate() {
        interaction?.setup()

        // Presenter側からViewの変更が必要な場合は、EditLabelContracts.Routerのメソッドを使用すること
        lbxOwner?.let { lbxOwner ->
            lbxOwner.document.lbx.defaultFontMB = AppPreferences.AppInfo.FontLastUsedMB.value
            lbxOwner.document.lbx.defaultFontSB = AppPreferences.AppInfo.FontLastUsedSB.value

            router?.showEditBarView(lbxOwner)
        }

        // A null edit mode counts as not allowing the tutorial.
        if (AppPreferences.AppInfo.EnableEditLabelGuidance.value && editMode?.enableEditTutorial == true) {
            router?.showEditTutorialView()
        }

        if (isFirstAppear) {
            interaction?.checkEmpty()
            interaction?.checkSavedLbxFileMaxLimit()
        }
        isFirstAppear = false

        // Unlike the checks above, this runs on every onCreate, and its answer comes back through
        // onCheckIsRepeatTemplateResult.
        interaction?.checkIsRepeatTemplate()
    }

    override fun onFileShareSucceed() {
        interaction?.setupForSharedLabel()
    }

    override fun onFileShareFailed() {
        router?.showShareFailedMessageAndFinishActivity()
    }

    override fun onBackPressed(backStackCount: Int) {
        // A back stack of 0 tries to close the document, which may end in documentCloseDidFail. A
        // back stack of 1 only clears the selection, and anything deeper only hides a setting
        // menu.
        when(backStackCount) {
            0 -> {
                interaction?.closeDocument(false)
            }
            1 -> {
                interaction?.deselectObjects()
            }
            else -> {
                router?.hideSettingMenuIfNeeded()
            }
        }
    }

    override fun onHelpButtonTapped() {
        router?.showEditTutorialView()
    }

    override fun onLinkQRButtonTapped() {
        interaction?.selectQRObject()
    }

    override fun checkObjAndPrinterModel() {
        interaction?.checkLbxObjectAndAura()
    }

    override fun labelDidTap(point: Point) {
        interaction?.selectObject(point)
    }

    override fun printerButtonDidTap() {
        router?.showPrinterSelectView()
    }

    override fun onRestore() {
        router?.hideSettingMenuIfNeeded()
        interaction?.deselectObjects()
    }

    override fun onResume() {
        // Pairs with unregisterNotifications in onDestroy; queued warnings are shown only after
        // registration.
        interaction?.registerNotifications()

        router?.flushAlertQueue()
    }

    override fun onDestroy() {
        interaction?.unregisterNotifications()
    }

    override fun lbxViewDidUpdate() {
        view?.get()?.setLbxNeedDisplay()
    }

    override fun lbxDrawProcessDidCreate(process: () -> Bitmap) {
        view?.get()?.attachLbxDrawProcess(process)
    }

    override fun lbxSizeDidChange(size: LabelViewSize) {
        view?.get()?.updateViewSize(size)
    }

    override fun arrangeToolTypeDidChange(infoList: List<ArrangeObjectEntity>) {
        // Nothing happens at all when the interaction owns no document; otherwise an empty list
        // hides the arrange button.
        lbxOwner?.let { lbxOwner ->
            if (infoList.isNotEmpty()){
                router?.showArrangeButtonIfNeeded(lbxOwner, infoList)
            }
            else{
                router?.hideArrangeButtonIfNeeded()
            }
        }
    }

    override fun selectedObjectsDidChange(infoList: List<EditLabelEntity>) {
        // Returns before the view is updated when no document owner exists.
        val lbxOwner = this.lbxOwner ?: return
        view?.get()?.updateSelectedObjectsInfo(infoList)

        // Open the setting menu for the first selected object; otherwise hide the menu
        infoList.firstOrNull { it.isSelected }?.let { editLabelEntity ->
            when(editLabelEntity.type) {
                LabelObject.TEXT -> {
                    router?.showInputTextViewIfNeeded(lbxOwner)
                }
                LabelObject.IMAGE -> {
                    router?.showSelectImagePropertyViewIfNeeded(lbxOwner)
                }
                LabelObject.CLIPART -> {
                    router?.showClipArtViewIfNeeded(lbxOwner)
                }
                LabelObject.DATETIME -> {
                    router?.showFontPropertyViewIfNeeded(lbxOwner, SlideUpMenuContents.SelectDatetimeFontProperty)
                }
                LabelObject.DOWNLOAD_IMAGE -> {
                    router?.showDownloadContentsViewIfNeeded(lbxOwner)
                }
                LabelObject.QRCODE -> {
                    router?.showSelectShareLabelContentViewIfNeeded(lbxOwner)
                }
                LabelObject.FRAME -> {}
            }
        } ?: router?.hideSettingMenuIfNeeded()
    }

    override fun objectsParameterDidChange(infoList: List<EditLabelEntity>) {
        // Unlike selectedObjectsDidChange, this only refreshes the view and never opens or hides a
        // menu.
        view?.get()?.updateSelectedObjectsInfo(infoList)
    }

    override fun printerDidChange(printerName: String?) {
        view?.get()?.updatePrinterName(printerName)
    }

    override fun labelIsEmpty() {
        lbxOwner?.let { lbxOwner ->
            router?.showAddObjectView(lbxOwner)
        }
    }

    override fun lbxWarningDidHappen(type: EditLabelWarningType) {
        router?.putWarningInAlertQueue(type)
    }

    override fun documentCloseDidFail() {
        // Confirming calls closeDocument(true), which clears the change count before the
        // unsaved-changes check runs again.
        router?.showUnsavedChangeAlert(object : ErrorDialogFragment.ErrorDialogListener {
            override fun onDialogPositiveClick() {
                super.onDialogPositiveClick()
                interaction?.closeDocument(true)
            }
        })
    }

    override fun documentDidClose() {
        router?.closeEditLabelView()
    }

    override fun onCheckIsRepeatTemplateResult(isRepeatTemplate: Boolean) {
        view?.get()?.updateRepeatPreView(isRepeatTemplate)
    }

    override fun onCheckLbxObjectAndAuraResult(listener: ErrorDialogFragment.ErrorDialogListener) {
        router?.showAuraNotSupportBarcodeError(listener)
    }
}
