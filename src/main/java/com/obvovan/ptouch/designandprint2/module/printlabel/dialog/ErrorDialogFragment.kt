/*
 * Shows an alert with a message and up to two optional buttons, and reports the clicks and a back
 * press to a listener. newInstance puts the message and labels into plain fields. On first
 * creation, onCreate copies them and the listener into a fragment-scoped view model, and
 * onCreateDialog reads everything back from that view model. Those fields are null again after the
 * fragment is recreated, so the view model holds the only copy that survives.
 */
package com.obvovan.ptouch.designandprint2.module.printlabel.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.KeyEvent
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProviders

class ErrorDialogFragment : DialogFragment() {

    interface ErrorDialogListener {
        fun onDialogPositiveClick()   {}
        fun onDialogNegativeClick()   {}
    }

    class ErrorDialogViewModel : ViewModel() {
        var listener: ErrorDialogListener? = null
        var title: String? = null
        var positiveLabel: String? = null
        var negativeLabel: String? = null
    }

    private var title: String? = null
    private var positiveLabel: String? = null
    private var negativeLabel: String? = null

    private fun getStoredViewModel(): ErrorDialogViewModel? {
        return if (isAdded) ViewModelProviders.of(this)[ErrorDialogViewModel::class.java] else null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model keeps the dialog state across recreation of the fragment
        if (savedInstanceState == null) {
            // A recreated fragment has null fields, and copying them here would wipe the stored
            // message and labels.
            getStoredViewModel()?.title = title
            getStoredViewModel()?.positiveLabel = positiveLabel
            getStoredViewModel()?.negativeLabel = negativeLabel
            getStoredViewModel()?.listener = listener
        }
    }

    var listener: ErrorDialogListener? = null
        set(value) {
            field = value
            // Before the fragment is added the view model lookup yields null, so only the field is
            // set and onCreate copies it later.
            getStoredViewModel()?.listener = value
        }
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
      return AlertDialog.Builder(requireContext()).apply {
          // The title text is shown as the message body, not as the dialog's title.
          setMessage(getStoredViewModel()?.title)
          // A null label leaves that button out, so newInstance(title) alone gives a dialog with
          // no buttons.
          getStoredViewModel()?.positiveLabel?.let {
              setPositiveButton(it) { _, _ ->
                  getStoredViewModel()?.listener?.onDialogPositiveClick()
              }
          }
          getStoredViewModel()?.negativeLabel?.let {
              setNegativeButton(it) { _, _ ->
                  getStoredViewModel()?.listener?.onDialogNegativeClick()
              }
          }
          setOnKeyListener { _, keyCode, event ->
              if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                  getStoredViewModel()?.listener?.onDialogNegativeClick()
              }
              // Returning false leaves the key unconsumed, so the dialog's default back handling
              // still runs after the listener is told.
              false
          }
      }.create().apply {
          setCanceledOnTouchOutside(false)
      }
    }


    companion object {
        const val ERROR_DIALOG: String = "ERROR_DIALOG"
        const val TAG = "ErrorDialogFragment"

        /**
         * Generates Java overloads taking one, two or three arguments.
         */
        @JvmOverloads
        fun newInstance(title: String, positiveLabel: String? = null, negativeLabel: String? = null) = ErrorDialogFragment().apply {
            this.title = title
            this.positiveLabel = positiveLabel
            this.negativeLabel = negativeLabel
        }
    }
}
