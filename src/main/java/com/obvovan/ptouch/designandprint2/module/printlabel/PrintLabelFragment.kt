/*
 * Passes its lifecycle on to the presenter, which must be assigned before onCreate runs; with a
 * null presenter both calls do nothing.
 */
package com.obvovan.ptouch.designandprint2.module.printlabel

import android.os.Bundle
import androidx.fragment.app.Fragment

/**
 * Headless fragment that carries the print module: it is added without a view under the tag
 * "PrintLabelFragment" and removed by PrintLabelRouter.endFragment. Creating it starts the printer
 * setup; each resume shows the dialogs queued while it was paused.
 */
class PrintLabelFragment : Fragment(), PrintLabelContracts.PresentionCallback {

    var presenter: PrintLabelContracts.Presention? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter?.onCreate()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the first one after onCreate.
        presenter?.onResume()
    }
}
