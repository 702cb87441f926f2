/*
 * Shows an error message in an alert dialog; the OK button or a key press passes the fragment's
 * tag to the host's DialogEventListener and then dismisses the dialog. The message travels in the
 * fragment arguments, so instances should come from newInstance. The host must implement
 * DialogEventListener, or attaching throws.
 */
package com.obvovan.ptouch.cubetag.fragment

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.obvovan.ptouch.cubetag.manager.DialogEventListener

class ErrorDialogFragment : DialogFragment() {

    companion object {
        val ERROR_DIALOG = "ErrorDialogFragment"

        private val ARGS_MESSAGE = "message"

        fun newInstance(message: String): ErrorDialogFragment {
            return ErrorDialogFragment().apply {
                arguments = Bundle().apply {
                    putString(ARGS_MESSAGE, message)
                }
            }
        }
    }

    private var errorDialog: Dialog? = null
    private var listener: DialogEventListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Failing here, at attach time, stops the dialog from ever showing without a listener to
        // report to.
        when (context) {
            is DialogEventListener -> listener = context
            else -> throw RuntimeException("$context must implement OnFragmentInteractionListener")
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val message = arguments?.getString(ARGS_MESSAGE) ?: ""

        val builder = AlertDialog.Builder(requireContext())
        builder.setMessage(message)
            .setPositiveButton(android.R.string.ok) { di: DialogInterface, _: Int ->
                notifyPositiveEvent(di)
            }

        // Every key, not only back, acts as OK and is consumed, so the dialog cannot be dismissed
        // without notifying.
        builder.setOnKeyListener { di: DialogInterface, _: Int, _: KeyEvent ->
            notifyPositiveEvent(di)

            true
        }

        return builder.create().also { dialog ->
            dialog.setCanceledOnTouchOutside(false)
            errorDialog = dialog
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        val transaction = manager.beginTransaction()

        // commitAllowingStateLoss lets the dialog be added even after the host has saved its
        // state, though it may then be lost on restore.
        transaction.add(this, tag).commitAllowingStateLoss()
    }

    private fun notifyPositiveEvent(dialog: DialogInterface) {
        // A fragment without a tag notifies no one but is still dismissed.
        tag?.let { listener?.onClickedDialog(it) }
        dialog.dismiss()
    }
}
