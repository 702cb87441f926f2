/*
 * Handles the print-setting screen's events by passing them to the interaction and updating the
 * view and router when the interaction reports back through InteractionCallback. The view,
 * interaction and router fields are assigned from outside, and while one is null the calls that
 * use it do nothing. The media check records when the progress view was shown, so that
 * hideProgressViewWithWait can keep the view up for at least PROGRESS_PRESENTATION_WAIT (1200 / 2
 * = 600 ms) before the result message appears.
 */
package com.obvovan.ptouch.designandprint2.module.setprintconfig

import android.content.Context

import androidx.lifecycle.ViewModel

import com.obvovan.ptouch.designandprint2.model.labelsetting.LabelMargin

import java.lang.ref.WeakReference

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

// Minimum time the progress view stays visible before it is hidden
private const val PROGRESS_PRESENTATION_WAIT = 1200 / 2L

class SetPrintConfigPresenter : ViewModel(),
    SetPrintConfigContracts.Presention,
    SetPrintConfigContracts.InteractionCallback {


    override var view: WeakReference<SetPrintConfigContracts.PresentionCallback>? = null

    override var interaction: SetPrintConfigContracts.Interaction? = null

    override var router: SetPrintConfigContracts.Router? = null

    /**
     * The interaction is set up with the new context before any queued alerts are flushed.
     */
    override fun onResume(context: Context) {
        interaction?.setup(context)
        router?.flushAlertQueueIfNeeded()
    }

    override fun marginDidSelect(margin: LabelMargin) {
        interaction?.changeMargin(margin)
    }

    override fun printConfigEntityDidChange(entity: SetPrintConfigEntity) {
        view?.get()?.updatePrintConfigEntity(entity)
    }

    override fun checkMediaButtonDidTap(enableDetectColor: Boolean) {
        // This start time is what hideProgressViewWithWait measures against when either check
        // result arrives.
        lastShowProgressDate = System.currentTimeMillis()
        // The media check is not started here but passed as the block to showProgressView.
        router?.showProgressView {
            interaction?.checkMedia(enableDetectColor)
        }
    }

    override fun checkMediaDidFail(errorMessage: String) {
        hideProgressViewWithWait {
            router?.showCheckMediaMessage(errorMessage)
        }
    }

    override fun checkMediaDidSuccess(resultType: SettingMenuCheckMediaResultType) {
        hideProgressViewWithWait {
            router?.showCheckMediaMessage(resultType)
        }
    }

    private var lastShowProgressDate: Long? = null

    /**
     * Keeps the progress view up for at least 600 ms. If it was shown at t and the result arrives
     * at t+200, then after = 200 and the hide waits 400 ms; at t+700 it hides at once. The
     * completion runs inside hideProgressView's callback, so the message follows the hide.
     */
    private fun hideProgressViewWithWait(completion: () -> Unit) {
        val proc = {
            router?.hideProgressView {
                completion()
            }
            Unit
        }
        val currentTime = System.currentTimeMillis()
        // With no recorded start, after becomes the current epoch time, which is far above the
        // wait, so the view hides immediately.
        val after = currentTime - (lastShowProgressDate ?: 0L)
        if (after < PROGRESS_PRESENTATION_WAIT) {
            // The remaining wait runs in a coroutine on the main dispatcher, and this method
            // returns before the hide happens.
            CoroutineScope(Dispatchers.Main).launch {
                delay(PROGRESS_PRESENTATION_WAIT - after)
                proc()
            }
            return
        }
        proc()
    }

    /**
     * A length change triggers an alert only for fixed labels and is otherwise ignored.
     */
    override fun lengthDidChange(isFixedLabel: Boolean) {
        if (isFixedLabel) {
            router?.showChangeLengthAlert()
        }
    }
}
