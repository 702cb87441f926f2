/*
 * Shows a non-cancelable dialog built from the view_progress layout, with a message text. The
 * message is kept in the fragment arguments, so setMessage updates both the arguments, which are
 * read if the dialog is built again, and the visible text while the dialog is showing. The dialog
 * reference exists only between onCreateDialog and onDestroy.
 */
package com.obvovan.ptouch.cubetag.fragment

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.obvovan.ptouch.cubetag.R

class ProgressDialogFragment : DialogFragment() {
    companion object {
        const val PROGRESS_DIALOG = "ProgressDialogFragment"

        private const val ARGS_MESSAGE = "message"

        fun newInstance(message: String): ProgressDialogFragment {
            return ProgressDialogFragment().apply {
                arguments = Bundle().apply {
                    putString(ARGS_MESSAGE, message)
                }
            }
        }
    }

    private var progressDialog: Dialog? = null
    private lateinit var dialogTextView: TextView

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val message = arguments?.getString(ARGS_MESSAGE) ?: ""
        val builder = AlertDialog.Builder(requireContext())
        val view = LayoutInflater.from(requireContext()).inflate(R.layout.view_progress, null)

        builder.setView(view)
        dialogTextView = view.findViewById(R.id.message)
        dialogTextView.text = message
        progressDialog = builder.create()
        // Neither the back key nor an outside touch can dismiss it, so it closes only when
        // dismissed in code.
        isCancelable = false

        return progressDialog!!
    }

    fun setMessage(message: String) {
        // Without arguments, for example when the fragment was not built by newInstance, the new
        // message is not kept.
        arguments?.apply {
            putString(ARGS_MESSAGE, message)
        }

        // Checking isShowing keeps dialogTextView from being touched before onCreateDialog has set
        // it.
        if (isShowing()) {
            dialogTextView.text = message
        }
    }

    private fun isShowing(): Boolean {
        return progressDialog?.isShowing ?: false
    }

    /**
     * Throws if called before onCreateDialog or after onDestroy, because progressDialog is null
     * then.
     */
    override fun getDialog(): Dialog {
        return progressDialog!!
    }

    override fun onDestroy() {
        super.onDestroy()
        progressDialog = null
    }

    override fun show(manager: FragmentManager, tag: String?) {
        val transaction = manager.beginTransaction()

        transaction.add(this, tag).commitAllowingStateLoss()
    }
}
