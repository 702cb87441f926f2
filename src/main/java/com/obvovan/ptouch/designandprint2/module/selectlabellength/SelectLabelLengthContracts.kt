/*
 * Declares the VIPER roles of the label-length module: the presenter gets the Done tap with the
 * edited state, the interaction applies it and reports success or failure through
 * InteractionCallback, and the router offers a range alert and hiding the fragment. Lifecycle
 * hooks and setup have empty defaults, so implementers override only what they need.
 */
package com.obvovan.ptouch.designandprint2.module.selectlabellength

import androidx.fragment.app.Fragment
import java.lang.ref.WeakReference

/**
 * Contracts
 */
object SelectLabelLengthContracts {

    interface Presention {
        var interaction: Interaction?
        var router: Router?
        var view: WeakReference<PresentionCallback>?
        
        // VIPER Life Cycle
        fun onCreate() {}
        fun onResume() {}
        fun onPause() {}
        fun onDestroy() {}

        // FragmentContracts
        fun onTapDoneButton(state: SelectLabelLengthEntity)
    }

    interface PresentionCallback {
        fun updateLableLengthState(state: SelectLabelLengthEntity)
    }

    interface Router {
        var fragment: WeakReference<Fragment>?
        fun showRangeAlert(state: SelectLabelLengthEntity)
        fun hideFragment()
    }

    interface Interaction {
        var presenter: WeakReference<InteractionCallback>?
        fun setup() {}
        fun changeLabelState(state: SelectLabelLengthEntity)
    }

    interface InteractionCallback {
        fun labelLengthStateDidCreate(state: SelectLabelLengthEntity)
        fun changeLabelStateDidSuccess()
        fun changeLabelStateDidFail()
    }
}
