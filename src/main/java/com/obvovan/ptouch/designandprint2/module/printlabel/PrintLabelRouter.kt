/*
 * Assembles a print-label screen from a fragment, presenter, interactor and router, then handles
 * the screen's navigation. It shows the configuration, print-error, media-check and
 * color-difference dialogs, removes the fragment, may prompt for an app review and reports success
 * to a delegate. Dialogs pass through showDialog and dialogQueue from ErrorDialogPresentable,
 * which rely on the isResumed and sourceFragmentManager values given here. The fragment and
 * delegate are held only through weak references, so these actions do nothing once the fragment
 * has been collected. A removal requested while the fragment is not resumed is remembered and
 * retried on a later flush.
 */
package com.obvovan.ptouch.designandprint2.module.printlabel

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.obvovan.ptouch.designandprint2.R
import com.obvovan.ptouch.designandprint2.model.AppPreferences
import com.obvovan.ptouch.designandprint2.module.printlabel.dialog.ColorDifferenceDialogFragment
import com.obvovan.ptouch.designandprint2.module.printlabel.dialog.ErrorDialogFragment
import com.obvovan.ptouch.designandprint2.module.printlabel.dialog.ErrorDialogPresentable
import com.obvovan.ptouch.designandprint2.module.printlabel.dialog.PrintLabelConfigDialogFragment
import com.obvovan.ptouch.designandprint2.module.printlabel.dialog.PrintLabelConfigDialogRepeatHelper
import com.obvovan.ptouch.designandprint2.oldstructure.logics.BrPrintLabelApp
import com.google.android.play.core.review.ReviewManagerFactory
import java.lang.ref.WeakReference

/**
 * The review prompt is requested only on the call that brings the stored print count to exactly
 * this value, not on the calls before or after it.
 */
private const val REVIEW_DIALOG_SHOW_COUNT: Int = 10

class PrintLabelRouter : PrintLabelContracts.Router, ErrorDialogPresentable {
    companion object {
        /**
         * The fragment holds the presenter strongly, but the presenter's link to the view and the
         * interactor's link to the presenter are weak. The returned fragment therefore keeps the
         * chain alive. If no delegate is passed, notifyPrintDidSuccess has nothing to notify.
         */
        fun assembleModule(imageProviderList: List<PrintLabelContracts.PrintImageProvider>, delegate: PrintLabelContracts.PrintLabelRouterDelegate? = null): PrintLabelFragment {
            val view = PrintLabelFragment()
            val presenter = PrintLabelPresenter()
            val interactor = PrintLabelInteractor()
            val router = PrintLabelRouter()

            view.presenter = presenter
            presenter.interaction = interactor
            presenter.view = WeakReference(view)
            presenter.router = router
            interactor.presenter = WeakReference(presenter)
            interactor.imageProviderList = imageProviderList
            router.fragment = WeakReference(view)
            delegate?.let {
                router.delegate = WeakReference(it)
            }
            return view
        }
    }
    var delegate: WeakReference<PrintLabelContracts.PrintLabelRouterDelegate>? = null
    override var fragment: WeakReference<Fragment>? = null

    /**
     * This list is required by ErrorDialogPresentable. This class only declares it and never reads
     * it directly.
     */
    override val dialogQueue: MutableList<ErrorDialogPresentable.DialogFragmentInfo> = mutableListOf()
    /**
     * This is null when the fragment is gone or not attached to a context.
     */
    override val progressTitle: String?
        get() = fragment?.get()?.context?.getString(R.string.printing)

    override val isResumed: Boolean
        get() = fragment?.get()?.isResumed ?: false

    override val sourceFragmentManager: FragmentManager?
        get() = fragment?.get()?.fragmentManager

    /**
     * The inherited flush runs first. The pending removal is then completed only if the fragment
     * is resumed at this point.
     */
    override fun flushQueueIfPossible() {
        super.flushQueueIfPossible()
        if (isResumed.not()) return
        // Finish a removal that was requested while the fragment was not resumed
        if (endFragmentIsCalled) {
            endFragment()
        }
    }

    override fun flushAlertQueueIfNeeded() {
        flushQueueIfPossible()
    }

    override fun showPrintLabelConfigDialog(entity: PrintLabelEntity,
                                            listener: PrintLabelConfigDialogFragment.DialogResultListener) {
        // A repeat helper is created only when repeat printing is enabled and the entity has a
        // document. Otherwise the dialog gets null.
        val repeatHelper = if (entity.enableRepeatPrint) {
            entity.document?.let { PrintLabelConfigDialogRepeatHelper(it) }
        } else {
            null
        }
        val dialog = PrintLabelConfigDialogFragment()
        dialog.resultListener = listener
        dialog.printLabelEntity = entity
        dialog.repeatHelper = repeatHelper

        showDialog(dialog, "PrintLabelConfigDialogFragment")
    }

    override fun showPrintErrorAlert(errorMessage: String, listener: ErrorDialogFragment.ErrorDialogListener) {
        val _fragment = fragment?.get() ?: return
        val okButtonTitle = _fragment.getString(R.string.button_ok)

        val dialog = ErrorDialogFragment.newInstance(errorMessage, okButtonTitle, null)
        dialog.listener = listener

        showDialog(dialog, "ErrorDialogFragment")
    }

    override fun showCheckMediaAlert(errorType: PrePrintCheckMediaResultType, listener: ErrorDialogFragment.ErrorDialogListener) {
        val context = fragment?.get()?.context ?: return
        val resources = context.resources

        val errorMessage = errorType.getErrorMessage(resources)
        val okButtonTitle = context.getString(R.string.button_ok)

        // Only confirming messages get a Cancel button. Plain errors pass null for the cancel
        // title.
        val cancelButtonTitle = if (errorType.isConfirmingMessage) {
            context.getString(android.R.string.cancel)
        } else {
            null
        }

        val dialog = ErrorDialogFragment.newInstance(errorMessage, okButtonTitle, cancelButtonTitle)
        dialog.listener = listener

        showDialog(dialog, "ErrorDialogFragment")
    }

    override fun showColorDifferenceAlert(listener: ColorDifferenceDialogFragment.ColorDifferenceDialogListener) {
        val dialog = ColorDifferenceDialogFragment.newInstance()
        dialog.listener = listener

        showDialog(dialog, "ColorDifferenceDialogFragment")
    }

    /**
     * endFragment sets this flag before any of its early returns. A removal that bails out because
     * the fragment is not resumed is then retried by flushQueueIfPossible.
     */
    private var endFragmentIsCalled: Boolean = false

    override fun endFragment() {
        endFragmentIsCalled = true

        val _fragment = fragment?.get() ?: return
        if (_fragment.isResumed.not()) {
            return
        }

        val fragmentManager = _fragment.getFragmentManager() ?: return
        val transition = fragmentManager.beginTransaction()
        transition.remove(_fragment)
        transition.commit()
    }

    override fun showReviewDialogIfNeeded() {
        // The counter is incremented and saved on every call, before the threshold check, so it
        // also counts calls where no review can be shown.
        val count = AppPreferences.ReviewRequest.PrintCountInApp.value + 1
        AppPreferences.ReviewRequest.PrintCountInApp.value = count

        if (count != REVIEW_DIALOG_SHOW_COUNT) return
        val activity = fragment?.get()?.activity ?: return
        val manager = ReviewManagerFactory.create(activity)
        val request = manager.requestReviewFlow()

        // If the review request fails, nothing is shown. On success, the flow is launched on the
        // activity captured above.
        request.addOnCompleteListener { task ->
            if (!task.isSuccessful) return@addOnCompleteListener
            val reviewInfo = task.result
            manager.launchReviewFlow(activity, reviewInfo)
        }
    }

    override fun notifyPrintDidSuccess() {
        // Success is reported as true. Nothing happens if no delegate was set or it has been
        // collected.
        delegate?.get()?.printLabelRouterDidEnd(true)
    }

    override fun showSaveFailedDialog() {
        // The toast uses the application context and is skipped when the fragment has no activity.
        fragment?.get()?.activity?.applicationContext?.let {
            BrPrintLabelApp.showCenteredToast(it, R.string.save_failure)
        }
    }
}
