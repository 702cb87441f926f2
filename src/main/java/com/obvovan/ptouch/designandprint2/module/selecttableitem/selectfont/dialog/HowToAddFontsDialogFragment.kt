/*
 * Shows a full-screen dialog explaining how to add fonts, with the app name filled into its
 * message. An optional button opens a help page in a browser when a URL is available and is hidden
 * otherwise. The OK button closes the dialog.
 */
package com.obvovan.ptouch.designandprint2.module.selecttableitem.selectfont.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.obvovan.ptouch.designandprint2.R
import com.obvovan.ptouch.designandprint2.extension.goToWeb
import com.obvovan.ptouch.designandprint2.oldstructure.logics.BrotherSite
import java.util.Locale

class HowToAddFontsDialogFragment : DialogFragment() {
    override fun getTheme(): Int {
        return R.style.FullScreenDialog
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?): View?
    {
        val view = inflater.inflate(R.layout.fragment_how_to_add_fonts_dialog, container)

        val msg1Format = getString(R.string.add_fonts_msg)
        // Locale.ENGLISH keeps any number formatting in the message independent of the device
        // locale, and the app name fills the format's placeholder.
        val msg1 = String.format(Locale.ENGLISH, msg1Format, resources.getString(R.string.app_name))
        view.findViewById<TextView>(R.id.tv_add_fonts_msg1).text = msg1

        // If the button lookup inside let yields null, let returns null and the elvis branch also
        // runs; that is harmless because the same lookup then finds nothing either.
        BrotherSite.getCustomFontHelpPageURL()?.let { url ->
            view.findViewById<Button>(R.id.button_open_web)?.run {
                visibility = View.VISIBLE
                setOnClickListener { this@HowToAddFontsDialogFragment.goToWeb(url) }
            }
        } ?: run {
            view.findViewById<Button>(R.id.button_open_web)?.run {
                visibility = View.GONE
            }
        }

        view.findViewById<Button>(R.id.button_ok).setOnClickListener {
            this.dismiss()
        }

        return view
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dialog?.requestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY)
    }

    companion object {
        @Suppress("unused")
        const val TAG = "HowToAddFontsDialogFragment"
    }
}
