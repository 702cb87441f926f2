package com.obvovan.ptouch.designandprint2.module.arrangeobject

import androidx.fragment.app.Fragment

import com.obvovan.ptouch.designandprint2.model.ObjectDeselectable

import java.lang.ref.WeakReference

/**
 * Contracts of the arrange-object module. Links back to the view, presenter and fragment are
 * WeakReference and may be empty once those objects are collected.
 */
object ArrangeObjectContracts {
    /**
     * An interface of a view as an display.
     */
    interface PresentionCallback
    {
    }

    /**
     * An interface of a Presenter handling the view.
     */
    interface Presention
    {
        var view: WeakReference<PresentionCallback>?
        var interaction: Interaction?
        var router: Router?
        fun itemDidSelect(type: ArrangeObjectType)
    }

    /**
     * An interface of a callback implemented by a Presenter so that an interactor can call the presenter.
     */
    interface InteractionCallback
    {
    }

    /**
     * An interface of a interactor manipulating data such as infrastructure or domain.
     */
    interface Interaction : ObjectDeselectable
    {
        // Weak, so the interactor does not keep its presenter alive.
        var presenter: WeakReference<InteractionCallback>?
        fun moveObjectToLeft()
        fun moveObjectToRight()
        fun deleteObjects()
        fun swapObjects()
    }

    /**
     * An interface of a router handling the Fragment's transitions and etc.
     */
    interface Router
    {
        var fragment: WeakReference<Fragment>?
        fun showAddObjectView()
    }
}
