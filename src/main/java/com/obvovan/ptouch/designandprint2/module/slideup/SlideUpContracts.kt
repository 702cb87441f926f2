/*
 * Declares the contracts of a slide-up menu: a presenter (Presention) linked to a view callback,
 * Interaction and Router, plus synchronized show/hide animation. View, presenter and fragment
 * links are WeakReferences, so they don't keep their targets alive.
 */
package com.obvovan.ptouch.designandprint2.module.slideup

import android.view.View
import androidx.fragment.app.Fragment
import java.lang.ref.WeakReference

object SlideUpContracts {

    interface PresentionCallback

    interface InteractionCallback

    interface Presention {
        var view: WeakReference<PresentionCallback>?
        var interaction: Interaction?
        var router: Router?

        fun onCreate(contents: SlideUpMenuContents) {}
        fun overlayViewDidTap()
    }

    interface Interaction {
        var presenter: WeakReference<InteractionCallback>?

        fun setup() {}
    }

    interface Router {
        fun hideSlideUpMenu()
        fun attachContentFragment(contents: SlideUpMenuContents?)
        var fragment: WeakReference<Fragment>?
    }

    interface SlideUpMenuSynchronicAnimatable {
        fun synchronizedShow(view: View, contents: SlideUpMenuContents)
        fun synchronizedHide(view: View)
    }
}
