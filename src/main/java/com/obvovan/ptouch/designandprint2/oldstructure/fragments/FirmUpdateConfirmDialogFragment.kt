/*
 * Builds a two-button alert and turns each outcome into a result code. OK becomes RESULT_OK, while
 * Cancel and any cancel of the dialog become RESULT_CANCELED. The caller must set a target
 * fragment and request code before showing it, or the answer goes nowhere.
 */
package com.obvovan.ptouch.designandprint2.oldstructure.fragments

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.obvovan.ptouch.designandprint2.R

/**
 * Asks whether to update now that a newer firmware was found. Every answer, back included, is
 * reported to the target fragment's onActivityResult with the request code it was set with.
 */
class FirmUpdateConfirmDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.firm_update_title)
            .setMessage(R.string.firm_update_message_request)
            .setPositiveButton(android.R.string.ok) { _, _ -> sendResult(Activity.RESULT_OK) }
            .setNegativeButton(android.R.string.cancel) { _, _ -> sendResult(Activity.RESULT_CANCELED) }
            .create()
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        sendResult(Activity.RESULT_CANCELED)
    }

    /**
     * Calls the target's onActivityResult directly with no Intent; when there is no target, the
     * answer is dropped without notice.
     */
    private fun sendResult(resultCode: Int) {
        @Suppress("DEPRECATION")
        targetFragment?.onActivityResult(targetRequestCode, resultCode, null)
    }

    companion object {
        @JvmStatic
        fun newInstance(): FirmUpdateConfirmDialogFragment {
            return FirmUpdateConfirmDialogFragment()
        }
    }
}
