/*
 * Declares the view, presenter, interactor and router contracts for choosing a label width. The
 * presenter holds the interactor and router directly but the view weakly. The interactor reaches
 * its presenter through a weak reference, so either side can go away without being kept alive by
 * the other.
 */
package com.obvovan.ptouch.designandprint2.module.selecttableitem.selectlabelwidth

import androidx.fragment.app.Fragment

import java.lang.ref.WeakReference

object SelectLabelWidthContracts {
    //-----------------------------------------------------------------------------
    // Views
    //-----------------------------------------------------------------------------
    interface Presention {
        var interaction : Interaction?
        var router: Router?
        var view : WeakReference<PresentionCallback>?

        fun onCreate() {}
        fun onResume() {}
        fun onPause() {}
        fun onDestroy() {}
        /**
         * Receives null when the view has no valid checked row.
         */
        fun itemDidSelect(item: SelectLabelWidthEntity?)
    }

    interface PresentionCallback {
        fun updateLabelWidthList(infoList : List<SelectLabelWidthEntity>)
    }

    //-----------------------------------------------------------------------------
    // Interaction
    //-----------------------------------------------------------------------------
    interface Interaction {
        var presenter: WeakReference<InteractionCallback>?
        fun setup() {}
        fun changeLabelWidth(info: SelectLabelWidthEntity)
    }

    interface InteractionCallback {
        fun labelWidthListDidCreate(infoList: List<SelectLabelWidthEntity>)
    }

    //-----------------------------------------------------------------------------
    // Router
    //-----------------------------------------------------------------------------
    interface Router {
        /**
         * Held weakly so the router does not keep the fragment alive.
         */
        var fragment : WeakReference<Fragment>?
        fun hideFragment()
    }
}
