/*
 * Shows an alert that offers printing or color matching, with a checkbox bound inversely to the
 * color-detection print preference. A caller sets listener, which stays in a field until the
 * fragment is added and is then copied into a fragment-scoped view model in onCreate. Both button
 * handlers read the listener back from that view model, so it outlives recreation of the fragment,
 * while the field does not.
 */
package com.obvovan.ptouch.designandprint2.module.printlabel.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProviders
import com.obvovan.ptouch.designandprint2.R
import com.obvovan.ptouch.designandprint2.databinding.FragmentDiffrenceColorDialogBinding
import com.obvovan.ptouch.designandprint2.model.AppPreferences

class ColorDifferenceDialogFragment : DialogFragment() {
    private var binding: FragmentDiffrenceColorDialogBinding? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Inflated without a parent, since the AlertDialog below takes the root view through
        // setView.
        binding = FragmentDiffrenceColorDialogBinding.inflate(LayoutInflater.from(context))
        binding?.root?.let { setupViews(it) }

        return AlertDialog.Builder(context)
            .setView(binding?.root)
            .setPositiveButton(R.string.message_print) { _, _ ->
                getStoredViewModel()?.listener?.onPrintClick()
            }
            .setNegativeButton(R.string.message_match_color) { _, _ ->
                getStoredViewModel()?.listener?.onAdjudtClick()
            }
            .create().apply {
                // Tapping outside does not close the dialog, so the user has to pick a button or
                // press back.
                setCanceledOnTouchOutside(false)
            }

    }

    private fun setupViews(contentView: View): View {
        // The box means the opposite of the preference: with EnableColorDetection true the box
        // starts unchecked, and checking it writes false.
        binding?.checkBox?.isChecked = !AppPreferences.PrintOption.EnableColorDetection.value
        binding?.checkBox?.setOnCheckedChangeListener { _, isChecked ->
            AppPreferences.PrintOption.EnableColorDetection.value = !isChecked
        }
        return contentView
    }

    interface ColorDifferenceDialogListener {
        fun onPrintClick()  {}

        fun onAdjudtClick() {}
    }

    class ColorDifferenceDialogViewModel : ViewModel() {
        var listener: ColorDifferenceDialogListener? = null
    }

    private fun getStoredViewModel(): ColorDifferenceDialogViewModel? {
        // Returns null before the fragment is added, so on a fresh instance the listener setter
        // alone cannot reach the view model.
        return if (isAdded) ViewModelProviders.of(this)[ColorDifferenceDialogViewModel::class.java] else null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model keeps the listener across recreation of the fragment
        if (savedInstanceState == null) {
            // Only on first creation: after recreation the view model already holds the listener,
            // while the new fragment's field is null and would overwrite it.
            getStoredViewModel()?.listener = listener
        }
    }

    var listener: ColorDifferenceDialogListener? = null
        set(value) {
            field = value
            getStoredViewModel()?.listener = value
        }

    companion object {
        const val TAG = "ColorDifferenceDialogFragment"
        fun newInstance(): ColorDifferenceDialogFragment = ColorDifferenceDialogFragment()
    }
}
