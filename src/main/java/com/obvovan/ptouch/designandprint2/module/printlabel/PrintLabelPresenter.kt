/*
 * Drives the print-label flow: a label entity change opens a configuration dialog, and confirming
 * it starts printing. Starting a print records the time, asks the interaction to check the media
 * and shows a progress view. The interaction then calls back with the check result, print success
 * or failure, and each callback routes to printing, an alert or closing the fragment through the
 * router. The recorded start time is shared state: every path that hides the progress view reads
 * it to decide whether to delay the hiding.
 */
package com.obvovan.ptouch.designandprint2.module.printlabel

import com.obvovan.ptouch.designandprint2.module.printlabel.dialog.ColorDifferenceDialogFragment
import com.obvovan.ptouch.designandprint2.module.printlabel.dialog.ErrorDialogFragment
import com.obvovan.ptouch.designandprint2.module.printlabel.dialog.PrintLabelConfigDialogFragment

import java.lang.ref.WeakReference

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PrintLabelPresenter : PrintLabelContracts.Presention, PrintLabelContracts.InteractionCallback {
    override var view: WeakReference<PrintLabelContracts.PresentionCallback>? = null

    override var router:   PrintLabelContracts.Router? = null
    override var interaction: PrintLabelContracts.Interaction? = null

    override fun onCreate() {
        interaction?.setup()
    }

    override fun onResume() {
        router?.flushAlertQueueIfNeeded()
    }

    override fun printLabelEntityDidChange(entity: PrintLabelEntity) {
        router?.showPrintLabelConfigDialog(entity, object : PrintLabelConfigDialogFragment.DialogResultListener {
            override fun onPositiveResult(params: PrintLabelParameter) {
                startPrint(params)
            }
            override fun onNegativeResult() {
                router?.endFragment()
            }
        })
    }

    /**
     * Set on each call to startPrint and read by hideProgressViewWithWait; while null it counts as
     * 0, so the progress view hides without delay.
     */
    private var lastShowProgressDate: Long? = null

    /**
     * The timestamp is stored before the media check so that any callback reaching
     * hideProgressViewWithWait measures from this start, including restarts from dialogs.
     */
    fun startPrint(params: PrintLabelParameter) {
        lastShowProgressDate = System.currentTimeMillis()
        interaction?.checkMedia(params)
        router?.showProgressView(null)
    }

    override fun checkMediaDidSuccess(result: PrePrintCheckMediaResultType, parameter: PrintLabelParameter): Unit? =
        when (result) {
            is PrePrintCheckMediaResultType.NoError -> {
                interaction?.print(parameter)
            }
            is PrePrintCheckMediaResultType.MediaDifference -> {
                // If the media can be changed, OK applies the correct width and, when present, the
                // correct appearance, then closes the fragment; otherwise OK only closes it.
                if (result.changeable) {
                    hideProgressAndShowCheckMediaAlert(result) {
                        interaction?.changeLabelWidth(result.correctMedia)
                        result.correctAppearance?.let { interaction?.changeLabelAppearance(it) }
                        router?.endFragment()
                    }
                } else {
                    hideProgressAndShowCheckMediaAlert(result, null)
                }
            }
            is PrePrintCheckMediaResultType.ColorDifference -> {
                // Sets the flag on the same parameter object and restarts the whole flow, which
                // resets the progress timestamp and runs the media check again.
                val printProc: () -> Unit = {
                    parameter.apply {
                        ignoreColorDifference = true
                    }
                    startPrint(parameter)
                }

                // A changeable difference gets a dedicated dialog offering either to adjust the
                // appearance and close, or to print anyway; otherwise the generic alert's OK
                // prints anyway.
                if (result.changeable) {
                    hideProgressViewWithWait {
                        router?.showColorDifferenceAlert(object : ColorDifferenceDialogFragment.ColorDifferenceDialogListener {
                            override fun onAdjudtClick() {
                                interaction?.changeLabelAppearance(result.correctAppearance)
                                router?.endFragment()
                            }

                            override fun onPrintClick() {
                                printProc()
                            }
                        })
                    }
                }
                else {
                    hideProgressAndShowCheckMediaAlert(result, printProc)
                }
            }
            is PrePrintCheckMediaResultType.MediaNotSupported,
            is PrePrintCheckMediaResultType.MediaNotSupportHighResolution,
            is PrePrintCheckMediaResultType.LabelLengthOverPrinterCapability -> {
                hideProgressAndShowCheckMediaAlert(result, null)
            }
            is PrePrintCheckMediaResultType.OutSideObject -> {
                // OK sets ignoreOutsideObject on the same parameter and restarts printing; cancel
                // closes the fragment.
                hideProgressAndShowCheckMediaAlert(result) {
                    parameter.apply {
                        ignoreOutsideObject = true
                    }
                    startPrint(parameter)
                }
            }
        }

    /**
     * With a null handler, OK closes the fragment; cancel always closes it, whatever the handler.
     */
    private fun hideProgressAndShowCheckMediaAlert(result: PrePrintCheckMediaResultType, oKHandler: (()->Unit)?) {
        hideProgressViewWithWait {
            router?.showCheckMediaAlert(result, object : ErrorDialogFragment.ErrorDialogListener {
                override fun onDialogPositiveClick() {
                    if (oKHandler != null) {
                        oKHandler()
                    }
                    else {
                        router?.endFragment()
                    }
                }

                override fun onDialogNegativeClick() {
                    router?.endFragment()
                }
            })
        }
    }

    private fun hideProgressViewWithWait(completion: (() -> Unit)?) {
        val proc = {
            router?.hideProgressView { completion?.invoke() }
        }

        // Keep the progress view visible for at least PROGRESS_PRESENTATION_WAIT before hiding it
        val now = System.currentTimeMillis()
        val lastDate = lastShowProgressDate ?: 0
        val distance = now - lastDate
        // The delay is the full constant, not the remaining time. For example, if progress was
        // shown at 0 ms and the result arrives at 300 ms, hiding happens about 1300 ms after the
        // start. If the result arrives at 1500 ms, it hides at once.
        if (distance < PROGRESS_PRESENTATION_WAIT) {
            // The coroutine runs on the main dispatcher so the router's UI calls stay on the UI
            // thread.
            CoroutineScope(Dispatchers.Main).launch {
                kotlinx.coroutines.delay(PROGRESS_PRESENTATION_WAIT)
                proc()
            }
        } else {
            proc()
        }
    }

    override fun notifySaveLbxDidFail() {
        router?.showSaveFailedDialog()
    }

    override fun printDidSuccess() {
        // Success handling runs only after the progress view is hidden: a review prompt if the
        // router decides one is due, then the success notice, then closing the fragment.
        hideProgressViewWithWait {
            router?.showReviewDialogIfNeeded()
            router?.notifyPrintDidSuccess()
            router?.endFragment()
        }
    }

    override fun printerOperationDidFail(errorMessage: String) {
        hideProgressViewWithWait {
            // The failure alert's only action closes the fragment, so no retry is offered here.
            router?.showPrintErrorAlert(errorMessage, object : ErrorDialogFragment.ErrorDialogListener {
                override fun onDialogPositiveClick() {
                    router?.endFragment()
                }
            })
        }
    }
}

/**
 * Threshold and delay in milliseconds used by hideProgressViewWithWait.
 */
private const val PROGRESS_PRESENTATION_WAIT = 1000L // msec
