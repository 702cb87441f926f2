/*
 * Defines the contracts for a label-editing screen split into routing, presentation, view,
 * interaction and interaction-callback roles. The presenter holds the router and the interactor,
 * and reaches its view through a weak reference. The interactor reaches the presenter through a
 * weak InteractionCallback reference. Taps flow view to presenter to interactor, results come back
 * through the callback to the presenter and then the view, and screen changes go to the router.
 * LbxInteractionOwner shares the open document and the current selection with child interactors,
 * which register with it to hear about updates and selection changes.
 */
package com.obvovan.ptouch.designandprint2.module.editlabel

import android.graphics.Bitmap
import android.graphics.Point
import android.net.Uri

import androidx.appcompat.app.AppCompatActivity

import com.obvovan.ptouch.designandprint2.model.LabelObjectOperationBase
import com.obvovan.ptouch.designandprint2.model.LbxDocument
import com.obvovan.ptouch.designandprint2.module.arrangeobject.ArrangeObjectEntity
import com.obvovan.ptouch.designandprint2.module.editbar.SaveType
import com.obvovan.ptouch.designandprint2.module.printlabel.dialog.ErrorDialogFragment
import com.obvovan.ptouch.designandprint2.module.slideup.SlideUpMenuContents
import com.obvovan.ptouch.lbxwrapper.LbxObject

import java.lang.ref.WeakReference

/**
 * Acts only as a namespace; the nested interfaces are referenced as EditLabelContracts.Router and
 * so on.
 */
object EditLabelContracts {

    /**
     * Most show methods take the LbxInteractionOwner so the opened screen can work on the same
     * document and selection.
     */
    interface Router {
        /**
         * Held weakly so the router does not keep a finished activity from being collected.
         */
        var activity: WeakReference<AppCompatActivity>?

        fun closeEditLabelView()
        fun showEditBarView(lbxOwner: LbxInteractionOwner)
        fun showArrangeButtonIfNeeded(lbxOwner: LbxInteractionOwner, infoList: List<ArrangeObjectEntity>)
        fun hideArrangeButtonIfNeeded()
        fun showPrinterSelectView()
        fun showEditTutorialView()
        fun showInputTextViewIfNeeded(lbxOwner: LbxInteractionOwner)
        fun hideSettingMenuIfNeeded(): Boolean
        fun showClipArtViewIfNeeded(lbxOwner: LbxInteractionOwner)
        fun showSelectImagePropertyViewIfNeeded(lbxOwner: LbxInteractionOwner)
        fun showSelectShareLabelContentViewIfNeeded(lbxOwner: LbxInteractionOwner)
        /**
         * Warnings are queued by type here and shown together when flushAlertQueue is called.
         */
        fun putWarningInAlertQueue(type: EditLabelWarningType)
        fun flushAlertQueue()
        fun showFontPropertyViewIfNeeded(lbxOwner: LbxInteractionOwner, slideupMenuContents: SlideUpMenuContents)
        fun showAddObjectView(lbxOwner: LbxInteractionOwner)
        fun showDownloadContentsViewIfNeeded(lbxOwner: LbxInteractionOwner)
        fun showUnsavedChangeAlert(listener: ErrorDialogFragment.ErrorDialogListener)
        fun showShareFailedMessageAndFinishActivity()
        fun showAuraNotSupportBarcodeError(listener: ErrorDialogFragment.ErrorDialogListener)
    }

    /**
     * onCreate and onResume have empty default bodies, so implementers may omit them; every other
     * member must be implemented.
     */
    interface Presention {
        var router: Router?

        var view: WeakReference<PresentionCallback>?

        var interaction: Interaction?

        fun onCreate() {}
        fun onRestore()
        fun onResume() {}
        fun onDestroy()
        fun onLinkQRButtonTapped()
        fun onHelpButtonTapped()
        fun onFileShareFailed()
        fun onFileShareSucceed()
        fun labelDidTap(point: Point)
        fun onBackPressed(backStackCount: Int)
        fun printerButtonDidTap()
        fun checkObjAndPrinterModel()
    }

    interface PresentionCallback {
        fun updateSelectedObjectsInfo(infoList: List<EditLabelEntity>)
        fun updatePrinterName(printerName: String?)
        fun updateViewSize(size: LabelViewSize)
        /**
         * Receives a function rather than a bitmap, so the view can redraw the label on demand;
         * setLbxNeedDisplay asks for that redraw.
         */
        fun attachLbxDrawProcess(process: () -> Bitmap)
        fun setLbxNeedDisplay()
        fun updateRepeatPreView(isRepeatTemplate: Boolean)
    }

    interface Interaction {
        /**
         * Weak back-reference, so the presenter and interactor do not hold each other strongly.
         */
        var presenter: WeakReference<InteractionCallback>?

        fun setup() {}
        fun registerNotifications()
        fun unregisterNotifications()
        fun setupForSharedLabel()
        fun selectQRObject()
        fun selectObject(point: Point)
        fun deselectObjects()
        fun closeDocument(force: Boolean)
        fun checkIsRepeatTemplate()
        fun checkEmpty()
        fun checkSavedLbxFileMaxLimit()
        fun lbxDidChange()
        fun checkLbxObjectAndAura()
    }

    interface InteractionCallback {
        fun objectsParameterDidChange(infoList: List<EditLabelEntity>)
        fun selectedObjectsDidChange(infoList: List<EditLabelEntity>)
        fun lbxSizeDidChange(size: LabelViewSize)
        fun lbxViewDidUpdate()
        fun lbxWarningDidHappen(type: EditLabelWarningType)
        fun arrangeToolTypeDidChange(infoList: List<ArrangeObjectEntity>)
        fun labelIsEmpty()
        fun printerDidChange(printerName: String?)
        fun documentCloseDidFail()
        fun documentDidClose()
        /**
         * Counterpart of attachLbxDrawProcess: the interactor creates the draw function and the
         * presenter passes it on to the view.
         */
        fun lbxDrawProcessDidCreate(process: () -> Bitmap)
        fun onCheckIsRepeatTemplateResult(isRepeatTemplate: Boolean)
        fun onCheckLbxObjectAndAuraResult(listener: ErrorDialogFragment.ErrorDialogListener)
    }

    interface LbxInteractionOwner {
        var selectedObjects: List<LbxObject>

        /**
         * Kept alongside selectedObjects so a change can be reported as an old and new pair, as
         * selectedObjectDidChange receives.
         */
        var lastSelectedObjects: List<LbxObject>

        var supportSavedTypeList: List<SaveType>
        val document: LbxDocument

        fun save(url: Uri, type: SaveType, completion: (Boolean) -> Unit)
        /**
         * Callers that pass no argument get overwrite = false.
         */
        fun saveLayoutInfoIfNeeded(overwrite: Boolean = false)
        fun adjustObjectSizeIfNeeded()
        fun removeFrameIfNeeded()
        fun lbxDidChange()
        fun addChildInteractor(child: LbxInteractionChild)
        fun removeChildInteractor(child: LbxInteractionChild)
    }

    /**
     * Builds on LabelObjectOperationBase, whose owner property the default methods below rely on.
     */
    interface LbxInteractionChild : LabelObjectOperationBase {
        /**
         * Empty defaults let a child override only the notifications it needs.
         */
        fun lbxDidUpdate() {}
        fun selectedObjectDidChange(old: List<LbxObject>, new: List<LbxObject>) {}

        /**
         * If owner is null or its get() returns null, nothing is registered and no error is
         * raised.
         */
        fun registerObjectSelectNotification() {
            owner?.get()?.addChildInteractor(this)
        }

        /**
         * Should be called to match registerObjectSelectNotification; otherwise the owner keeps
         * notifying this child.
         */
        fun unregisterObjectSelectNotification() {
            owner?.get()?.removeChildInteractor(this)
        }
    }

}
