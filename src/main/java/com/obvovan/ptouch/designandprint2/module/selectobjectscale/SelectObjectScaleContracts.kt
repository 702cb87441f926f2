/*
 * Declares the roles of the object-scale module: the interaction reads and writes the selected
 * objects' scale and reports back through InteractionCallback, and the presenter relays that data
 * to the view through PresentionCallback. Links pointing back up the chain are weak references, so
 * the parts do not keep each other alive.
 */
package com.obvovan.ptouch.designandprint2.module.selectobjectscale

import androidx.fragment.app.Fragment
import com.obvovan.ptouch.designandprint2.module.editlabel.EditLabelContracts
import com.obvovan.ptouch.lbxwrapper.LbxObject
import java.lang.ref.WeakReference

/**
 * MVP
 */
object SelectObjectScaleContracts {
    interface Interaction: EditLabelContracts.LbxInteractionChild {
        /**
         * Held weakly so that the interaction does not keep its presenter alive.
         */
        var presenter: WeakReference<InteractionCallback>?

        fun createObjectScaleViewData() {}
        fun changeScale(scale: Float)
    }

    interface Presention {
        var router: Router?
        var interaction: Interaction?
        var view: WeakReference<PresentionCallback>?

        fun onCreate() {}
        fun onDestroy() {}
        fun scaleDidChange(scale: Float)
    }

    interface Router {
        var fragment: WeakReference<Fragment>?
    }

    interface InteractionCallback {
        fun objectScaleDataDidCreate(scale: ObjectScaleData)
    }

    interface PresentionCallback {
        fun updateViews(scale: ObjectScaleData)
    }
}
