/*
 * Shows a progress dialog that the user cannot dismiss, with a title taken from its arguments
 * bundle. newInstance stores the title, and onCreateDialog inflates the layout and copies the
 * title into it. setTitle writes the new title to the bundle, so a recreated dialog keeps it, and
 * changes the visible text only while the dialog is showing.
 */
package com.obvovan.ptouch.designandprint2.module.printlabel.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.obvovan.ptouch.designandprint2.databinding.FragmentProgressDialogBinding

class ProgressDialogFragment : DialogFragment() {
    private var binding: FragmentProgressDialogBinding? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Neither the back key nor a touch outside dismisses the dialog, so it must be closed from
        // code.
        isCancelable = false

        binding = FragmentProgressDialogBinding.inflate(LayoutInflater.from(context))
        setupViews()

        val builder = AlertDialog.Builder(requireContext())
        builder.setView(binding?.root)

        val dialog = builder.create()
        dialog.setCanceledOnTouchOutside(false)

        return dialog
    }

    private fun setupViews() {
        if (arguments != null) {
            binding?.title?.text = arguments?.getString(BUNDLE_TITLE_TAG)
        }
    }

    fun setTitle(title: String) {
        // Does nothing if no arguments were set, as when the fragment is not created through
        // newInstance.
        arguments?.putString(BUNDLE_TITLE_TAG, title)

        if (dialog?.isShowing == true) {
            binding?.title?.text = title
        }
    }

    companion object {
        const val TAG = "ProgressDialogFragment"
        private const val BUNDLE_TITLE_TAG = "title"

        fun newInstance(title: String?): ProgressDialogFragment {
            return ProgressDialogFragment().apply {
                arguments = Bundle().apply {
                    putString(BUNDLE_TITLE_TAG, title)
                }
            }
        }
    }

}
