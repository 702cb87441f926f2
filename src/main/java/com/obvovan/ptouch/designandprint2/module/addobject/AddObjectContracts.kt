/*
 * Declares the interfaces for the add-object module's view, presenter, interactor and router. The
 * presenter takes taps from the view and asks the interaction to build the list. The list comes
 * back through InteractionCallback, and the presenter forwards it to PresentionCallback. The
 * router then shows the screen for the chosen type, or hides the fragment.
 */
package com.obvovan.ptouch.designandprint2.module.addobject

import androidx.fragment.app.Fragment

import java.lang.ref.WeakReference

/**
 * Contracts of the add-object module. Links back to the view, presenter and fragment are weak.
 */
internal object AddObjectContracts {

    interface PresentionCallback {
        fun updateAddObjectInfoList(list: List<AddObjectInfo>)
        fun updateView(hasIpContents: Boolean)
    }

    interface Presention {
        var view: WeakReference<PresentionCallback>?
        var interaction: Interaction?
        var router: Router?
        fun onCreate()
        fun onClickCancel()
        fun onSelectListItem(item: AddObjectInfo)
    }

    interface Interaction {
        var presenter: WeakReference<InteractionCallback>?
        fun createAddObjectInfoList()
    }

    interface InteractionCallback {
        /**
         * hasIpContents travels together with the list, so one callback gives the presenter both
         * the rows and the error state.
         */
        fun addObjectInfoListDidChange(list: List<AddObjectInfo>, hasIpContents: Boolean)
    }

    interface Router {
        var fragment: WeakReference<Fragment>?
        fun hideFragment()
        fun showSelectSymbolView()
        fun showInputTextView()
        fun showSelectImageView()
        fun showSelectDownloadContentView()
    }
}
