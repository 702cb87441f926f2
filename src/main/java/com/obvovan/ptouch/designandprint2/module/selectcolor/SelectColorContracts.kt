/*
 * Defines how the parts of one color-selection screen talk to each other. The view reports events
 * to the presenter, the presenter asks the interaction to read or change the label appearance,
 * results come back through the callbacks, and the router hides the panel or shows an alert.
 * Back-references are WeakReference, so a part does not keep the part that calls it alive.
 */
package com.obvovan.ptouch.designandprint2.module.selectcolor

import androidx.fragment.app.Fragment

import com.obvovan.ptouch.designandprint2.oldstructure.entities.LabelAppearance

import java.lang.ref.WeakReference

object SelectColorContracts {

    interface Router {
        var fragment: WeakReference<Fragment>?
        fun hideFragment()
        fun showBarcodeVisibilityAlert()
    }

    interface InteractionCallback {
        fun labelAppearanceListDidCreate(data: List<SelectColorEntity>)
        fun labelAppearanceWarningDidHappen()
    }

    interface Interaction {
        var presenter: WeakReference<InteractionCallback>?
        fun setup() {}
        fun changeLabelAppearance(appearance: LabelAppearance)
    }

    interface PresentionCallback {
        fun updateLabelAppearanceList(data: List<SelectColorEntity>)
    }

    interface Presention {
        var router: Router?
        var interaction: Interaction?
        var view: WeakReference<PresentionCallback>?
        fun onCreate() {}
        fun onResume() {}
        fun onPause() {}
        fun onDestroy() {}
        fun onSelectItem(item: LabelAppearance)
        fun onTapDoneButton()
    }

}
