/*
 * Shows the print-setting screen's dialogs and toasts through a weakly held fragment and the
 * ErrorDialogPresentable members. The companion also wires the module together. createIntent
 * stores the label owner in a static weak reference, and assembleModule later uses it to build the
 * interactor and router and link them to the fragment's presenter. If the presenter already has a
 * router, assembleModule only points it and the view at the new fragment. If createIntent was not
 * called first, or the owner has since been collected, nothing is wired.
 */
package com.obvovan.ptouch.designandprint2.module.setprintconfig

import android.content.Context
import android.content.Intent
import android.content.res.Resources

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.obvovan.ptouch.designandprint2.R
import com.obvovan.ptouch.designandprint2.module.editlabel.EditLabelContracts
import com.obvovan.ptouch.designandprint2.module.printlabel.dialog.ErrorDialogFragment
import com.obvovan.ptouch.designandprint2.module.printlabel.dialog.ErrorDialogPresentable
import com.obvovan.ptouch.designandprint2.module.setprintconfig.component.SetPrintConfigFragment
import com.obvovan.ptouch.designandprint2.oldstructure.logics.BrPrintLabelApp

import java.lang.ref.WeakReference

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class SetPrintConfigRouter : SetPrintConfigContracts.Router, ErrorDialogPresentable {

    override var fragment: WeakReference<Fragment>? = null

    /**
     * Reports false once the fragment is gone.
     */
    override val isResumed: Boolean
        get() = fragment?.get()?.isResumed ?: false

    /**
     * This is the queue the ErrorDialogPresentable members work with, and flushAlertQueueIfNeeded
     * only delegates to flushQueueIfPossible.
     */
    override val dialogQueue = mutableListOf<ErrorDialogPresentable.DialogFragmentInfo>()

    override val sourceFragmentManager: FragmentManager?
        get() = fragment?.get()?.fragmentManager

    /**
     * This is null when the fragment or its context is gone.
     */
    override val progressTitle: String?
        get() = fragment?.get()?.context?.getString(R.string.searching)

    override fun flushAlertQueueIfNeeded() {
        flushQueueIfPossible()
    }

    override fun showCheckMediaMessage(message: String) {
        // Nothing is shown if the fragment has been collected.
        val buttonLabel = fragment?.get()?.getString(R.string.button_ok) ?: return
        val dialog = ErrorDialogFragment.newInstance(
            message,
            buttonLabel,
            null
        )
        showDialog(dialog, "ErrorDialogFragment")
    }

    /**
     * Toast-type results, such as NoError, appear as a centered toast launched on the main
     * dispatcher. Other results go to the same error dialog as the String overload. Nothing
     * happens without a context.
     */
    override fun showCheckMediaMessage(resultType: SettingMenuCheckMediaResultType) {
        fragment?.get()?.context?.let {
            val resources: Resources = it.resources
            val message = resultType.getErrorMessage(resources)
            if (resultType.isToast) {
                GlobalScope.launch(Dispatchers.Main) {
                    BrPrintLabelApp.showCenteredToast(it, message)
                }
            } else {
                showCheckMediaMessage(message)
            }
        }
    }

    override fun showChangeLengthAlert() {
        val buttonLabel = fragment?.get()?.getString(R.string.button_ok) ?: return
        // Both strings must resolve, or no alert is shown.
        val message = fragment?.get()?.getString(R.string.message_change_length) ?: return
        val dialog = ErrorDialogFragment.newInstance(
            message,
            buttonLabel,
            null
        )
        showDialog(dialog, "ErrorDialogFragment")
    }

    companion object {

        /**
         * Carries the owner from createIntent to assembleModule. Because the reference is weak, it
         * does not keep the owner reachable.
         */
        private var currentLbx: WeakReference<EditLabelContracts.LbxInteractionOwner>? = null

        fun createIntent(
            context: Context,
            lbxInteractionOwner: EditLabelContracts.LbxInteractionOwner
        ): Intent {
            currentLbx = WeakReference(lbxInteractionOwner)
            return Intent(context, SetPrintConfigActivity::class.java)
        }

        fun assembleModule(fragment: SetPrintConfigFragment) {
            // An existing router means this presenter was assembled before, so only the fragment
            // references are refreshed.
            if (fragment.presenter?.router != null) {
                restoreModule(fragment)
                return
            }
            currentLbx?.get()?.let { lbxInteractor ->
                val interaction = SetPrintConfigInteractor(lbxInteractor)
                val router = SetPrintConfigRouter()
                fragment.presenter?.interaction = interaction

                val presentation = fragment.presenter
                fragment.presenter?.view = WeakReference(fragment)
                fragment.presenter?.router = router
                (presentation as? SetPrintConfigContracts.InteractionCallback)?.let {
                    interaction.presenter = WeakReference(it)
                }
                router.fragment = WeakReference(fragment)
            }
        }

        /**
         * This only acts when the presenter is a SetPrintConfigPresenter, and it re-points the
         * router's fragment and the presenter's view at this instance.
         */
        private fun restoreModule(dialogFragment: SetPrintConfigFragment) {
            (dialogFragment.presenter as? SetPrintConfigPresenter)?.let { presentation ->
                val router = presentation.router
                router?.fragment = WeakReference(dialogFragment)
                dialogFragment.presenter?.view = WeakReference(dialogFragment)
            }
        }
    }
}
