/*
 * Opens the guidance layout as a full-screen dialog with no title, and any tap on it dismisses the
 * dialog. Closing it turns off the EnableEditLabelGuidance preference.
 */
package com.obvovan.ptouch.designandprint2.module.editlabel.widgets

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment

import com.obvovan.ptouch.designandprint2.R
import com.obvovan.ptouch.designandprint2.databinding.FragmentEditGuidanceBinding
import com.obvovan.ptouch.designandprint2.model.AppPreferences

/**
 * The edit tutorial: a full-screen sheet explaining the object menu, closed by a tap. Once seen it
 * is no longer opened automatically; the help button still shows it.
 */
class EditGuidanceFragment : DialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style has to be set in onCreate, before the dialog is built, or it does not take
        // effect.
        setStyle(STYLE_NO_TITLE, R.style.FullScreenDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentEditGuidanceBinding.inflate(inflater, container, false)
        // The listener sits on the root view, so a tap anywhere on the sheet closes it.
        binding.root.setOnClickListener { dismiss() }
        return binding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // onDismiss also runs when back closes the dialog, so the flag is cleared no matter how
        // the dialog closes.
        AppPreferences.AppInfo.EnableEditLabelGuidance.value = false
    }
}
