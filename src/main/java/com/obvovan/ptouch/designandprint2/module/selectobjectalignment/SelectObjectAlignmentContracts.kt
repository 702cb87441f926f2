/*
 * Declares the interfaces for a screen that picks an object alignment. The view sends taps to a
 * presention, which calls the interaction to read or change the alignment, and results return
 * through the callback interfaces.
 */
package com.obvovan.ptouch.designandprint2.module.selectobjectalignment

import androidx.fragment.app.Fragment
import com.obvovan.ptouch.designandprint2.model.labelsetting.ObjectAlignment
import java.lang.ref.WeakReference

object SelectObjectAlignmentContracts {
    interface Router {
        var fragment : WeakReference<Fragment>?
        fun hideFragment()
    }

    interface Interaction {
        /**
         * Held weakly, so the interaction does not keep its presenter alive.
         */
        var presenter : WeakReference<InteractionCallback>?

        fun setup() {}
        fun changeObjectAlignment(objectAlignment: ObjectAlignment)
    }

    interface InteractionCallback {
        fun objectAlignmentDidCreate(objectAlignment: ObjectAlignment)
    }

    interface Presention {
        var router : Router?
        var interaction : Interaction?
        var view : WeakReference<PresentionCallback>?

        fun onCreate() {}
        fun onTapDoneButton()
        fun itemDidSelect(item: ObjectAlignment)
    }

    interface PresentionCallback {
        fun updateObjectAlignment(item: ObjectAlignment)
    }
}
