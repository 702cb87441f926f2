/*
 * Shows a full-screen dialog of numbered steps for connecting a printer, with a back arrow in its
 * toolbar that dismisses it. The view binding is inflated in onCreateView and read in
 * onViewCreated, so it must exist before the steps are filled.
 */
package com.obvovan.ptouch.designandprint2.oldstructure.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.obvovan.ptouch.designandprint2.R
import com.obvovan.ptouch.designandprint2.databinding.FragmentConnectPrinterGuidanceBinding
import com.obvovan.ptouch.designandprint2.extension.fitWindowSize

class PrinterConnectGuidanceFragment : DialogFragment() {
    companion object {
        const val TAG = "PrinterConnectGuidanceFragment"
    }

    /**
     * Null until onCreateView runs, and every use goes through a null check.
     */
    private var binding: FragmentConnectPrinterGuidanceBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentConnectPrinterGuidanceBinding.inflate(inflater, container, false)

        // The view is resized only while the fragment is attached to an activity.
        activity?.let { mainActivity ->
            binding?.let {
                it.root.fitWindowSize(mainActivity)
            }
        }

        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.let {
            it.guidanceViewToolbar.setNavigationIcon(R.drawable.ic_nav_back)
        }

        binding?.let {
            it.guidanceViewToolbar.setNavigationOnClickListener {
                dismiss()
            }
        }

        binding?.let {
            // Step numbers 1 to 3 are prepended in code to each string resource, giving text such
            // as "1." followed by the bt_connect1_2 string.
            it.auraGuidanceText1.text = "1." + getString(R.string.bt_connect1_2)
        }

        binding?.let {
            it.auraGuidanceText2.text = "2." + getString(R.string.ble_connect1_3)
        }

        binding?.let {
            it.auraGuidanceText3.text = "3." + getString(R.string.ble_connect1_4)
        }
    }

    /**
     * Applies the FullScreenDialog style to this dialog.
     */
    override fun getTheme() = R.style.FullScreenDialog
}
