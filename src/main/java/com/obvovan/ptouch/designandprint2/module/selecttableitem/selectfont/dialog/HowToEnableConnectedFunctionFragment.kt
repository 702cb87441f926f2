/*
 * Shows a full-screen help dialog about enabling a connected function, whose only interaction is
 * an OK button that dismisses it.
 */
package com.obvovan.ptouch.designandprint2.module.selecttableitem.selectfont.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import androidx.fragment.app.DialogFragment
import com.obvovan.ptouch.designandprint2.R

class HowToEnableConnectedFunctionFragment : DialogFragment() {

    override fun getTheme(): Int {
        return R.style.FullScreenDialog
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?): View?
    {

        // With a null container this two-argument inflate returns the inflated layout itself; with
        // a non-null one it attaches the layout and returns the container.
        val view = inflater.inflate(R.layout.fragment_how_to_enable_connected_function, container)

        // The layout must contain button_ok, because this lookup is not null-checked.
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
        const val TAG = "HowToEnableConnectedFunctionFragment"
    }
}
