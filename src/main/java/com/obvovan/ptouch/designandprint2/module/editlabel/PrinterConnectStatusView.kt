/*
 * A RelativeLayout that inflates the printer status layout into itself. updatePrinterName shows
 * either the printer's name with an OK icon in the accent text style, or, when the name is null, a
 * prompt to connect with an error icon in the attention text style.
 */
package com.obvovan.ptouch.designandprint2.module.editlabel

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import androidx.core.widget.TextViewCompat
import com.obvovan.ptouch.designandprint2.R
import com.obvovan.ptouch.designandprint2.databinding.ViewPrinterConnectStatusBinding

class PrinterConnectStatusView constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
    ) : RelativeLayout(context, attrs, defStyleAttr){
    private var binding : ViewPrinterConnectStatusBinding? = null
    init {
        // Because this view is passed as the root, inflate attaches the layout and returns this
        // view itself.
        val root : RelativeLayout = LayoutInflater.from(context).inflate(R.layout.view_printer_connect_status, this) as RelativeLayout
        binding = ViewPrinterConnectStatusBinding.bind(root)
    }

    fun updatePrinterName(printerName: String? ){
        binding?.let{
            // A null name means no printer is selected.
            if(printerName == null) {
                it.printerSelectBarSelectedPrinterName.text = resources.getString(R.string.connect_ptouch)
                it.printerConnectStatus.setImageResource(R.drawable.ic_status_error)
                TextViewCompat.setTextAppearance(it.printerSelectBarSelectedPrinterName, R.style.AttentionTextLarge)
            }else {
                it.printerSelectBarSelectedPrinterName.text = printerName
                it.printerConnectStatus.setImageResource(R.drawable.ic_status_ok)
                TextViewCompat.setTextAppearance(it.printerSelectBarSelectedPrinterName, R.style.AccentTextLarge)
            }
        }
    }
}
