/*
 * Asks the user to confirm quitting, then reports the choice to the host activity through a nested
 * listener interface. The host is bound in onAttach and released in onDetach. OK asks the host to
 * clear service info, while cancel or any key closes the dialog and reports completion.
 */
package com.obvovan.ptouch.designandprint2.oldstructure.fragments

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.obvovan.ptouch.designandprint2.R

class QuitCubeTagDialogFragment : DialogFragment() {

    /**
     * Set only when the attached context implements the interface. It is null after detach, so
     * callbacks are skipped then.
     */
    internal var mListener: QuitCubeTagDialogFragmentInteractionInterface? = null

    interface QuitCubeTagDialogFragmentInteractionInterface {
        fun onClickRequestClearServiceInfo()
        fun onQuitCubeTagCompleted()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialogBuilder = AlertDialog.Builder(requireContext())
        val showView = LayoutInflater.from(activity)
            .inflate(R.layout.fragment_quit_cube_tag_dialog, null)
        dialogBuilder.apply {
            setTitle(R.string.cube_tag_quit_dropbox_title)
            setView(showView)
            // Every key event, back included, is consumed and closes the dialog through
            // closeDialog.
            setOnKeyListener { dialog, _, _ ->
                closeDialog(dialog)
                return@setOnKeyListener true
            }
            // OK calls only onClickRequestClearServiceInfo and does not call
            // onQuitCubeTagCompleted.
            setPositiveButton(android.R.string.ok) { _, _ -> mListener?.onClickRequestClearServiceInfo() }
            setNegativeButton(android.R.string.cancel) { dialog, _ -> closeDialog(dialog) }
        }
        // Touches outside the dialog do not cancel it.
        return dialogBuilder.create().apply { setCanceledOnTouchOutside(false) }
    }

    private fun closeDialog(dialog: DialogInterface) {
        dialog.dismiss()
        mListener?.onQuitCubeTagCompleted()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is QuitCubeTagDialogFragmentInteractionInterface) {
            mListener = context
        } else {
            // A host without the interface fails at attach time rather than at the first callback.
            throw RuntimeException(context.toString() + " must implement OnLabelSettingPageFragmentInteractionListener")
        }
    }

    override fun onDetach() {
        super.onDetach()
        mListener = null
    }

    companion object {

        @JvmStatic
        fun newInstance(): QuitCubeTagDialogFragment {
            return QuitCubeTagDialogFragment()
        }
    }

}
