/*
 * Declares the print-label module's contracts as interfaces nested in one object: a router for
 * dialogs and navigation, a presenter, an interaction that checks media and prints, and image
 * providers. The presenter holds its router and interaction directly, while the interaction
 * reaches back through a WeakReference to its InteractionCallback, and the view is also held
 * weakly. Interaction.checkMedia's outcome comes back through checkMediaDidSuccess. That call
 * carries a PrePrintCheckMediaResultType and the same kind of PrintLabelParameter that print
 * takes, and printing ends in printDidSuccess or printerOperationDidFail.
 */
package com.obvovan.ptouch.designandprint2.module.printlabel

import androidx.fragment.app.Fragment
import com.obvovan.ptouch.designandprint2.model.LbxDocument
import com.obvovan.ptouch.designandprint2.model.labelsetting.LabelWidth
import com.obvovan.ptouch.designandprint2.module.printlabel.dialog.ColorDifferenceDialogFragment
import com.obvovan.ptouch.designandprint2.module.printlabel.dialog.ErrorDialogFragment
import com.obvovan.ptouch.designandprint2.module.printlabel.dialog.PrintLabelConfigDialogFragment
import com.obvovan.ptouch.designandprint2.module.printlabel.dialog.ProgressPresentable
import com.obvovan.ptouch.designandprint2.oldstructure.entities.LabelAppearance
import java.lang.ref.WeakReference

object PrintLabelContracts {

    interface Router: ProgressPresentable {
        /**
         * Held as a nullable WeakReference, so implementations must handle both a null reference
         * and one whose fragment has been cleared.
         */
        var fragment: WeakReference<Fragment>?

        /**
         * メディアチェック結果のエラーダイアログを出す
         */
        fun showCheckMediaAlert(errorType: PrePrintCheckMediaResultType, listener: ErrorDialogFragment.ErrorDialogListener)
        /**
         * プリントエラー発生時にエラーダイアログを出す
         */
        fun showPrintErrorAlert(errorMessage: String, listener: ErrorDialogFragment.ErrorDialogListener)

        fun showColorDifferenceAlert(listener: ColorDifferenceDialogFragment.ColorDifferenceDialogListener)

        fun showPrintLabelConfigDialog(entity: PrintLabelEntity, listener: PrintLabelConfigDialogFragment.DialogResultListener)

        fun showSaveFailedDialog()

        /**
         * These names leave the decision to act to the implementation, so callers can invoke them
         * without checking first.
         */
        fun showReviewDialogIfNeeded()
        fun notifyPrintDidSuccess()
        fun endFragment()
        fun flushAlertQueueIfNeeded()
    }


    interface Presention {
        var router: Router?
        var interaction: Interaction?
        var view: WeakReference<PresentionCallback>?

        fun onCreate()
        fun onResume()
    }

    interface InteractionCallback {
        /**
         * Returns Unit? rather than Unit, so an implementation may yield null, for example from a
         * safe call on a weak reference.
         */
        fun checkMediaDidSuccess(result: PrePrintCheckMediaResultType, parameter: PrintLabelParameter): Unit?
        fun printerOperationDidFail(errorMessage: String)
        fun printDidSuccess()
        fun printLabelEntityDidChange(entity: PrintLabelEntity)

        fun notifySaveLbxDidFail()
    }

    interface Interaction {
        /**
         * Weak back-reference, so an interaction does not keep its presenter alive.
         */
        var presenter: WeakReference<InteractionCallback>?

        fun setup() {}
        fun checkMedia(parameter: PrintLabelParameter)
        fun closeImageProviders()
        fun print(parameter: PrintLabelParameter)
        fun changeLabelWidth(width: LabelWidth)
        fun changeLabelAppearance(appearance: LabelAppearance)
    }


    /**
     * Declares no members; it only gives Presention.view a type to refer to weakly.
     */
    interface PresentionCallback {

    }


    interface PrintLabelRouterDelegate {
        fun printLabelRouterDidEnd(success: Boolean)
    }


    /**
     * Width and appearance each pair a change method with a ShouldChange query, so callers can ask
     * before changing either.
     */
    interface PrintImageProvider {
        fun changeLabelWidth(width: LabelWidth)
        fun labelWidthShouldChange(): Boolean

        fun changeLabelAppearance(appearance: LabelAppearance)
        fun labelAppearanceShouldChange(): Boolean

        val document: LbxDocument
        val enableRepeatPrint: Boolean

        fun closeIfNeeded()
    }
}
