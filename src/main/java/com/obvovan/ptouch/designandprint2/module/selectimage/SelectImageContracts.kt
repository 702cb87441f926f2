/*
 * Contracts for the select-image module. The presenter holds its view and the interactor holds its
 * presenter only through weak references, and the router and the two callback interfaces declare
 * no members.
 */
package com.obvovan.ptouch.designandprint2.module.selectimage

import android.net.Uri
import java.lang.ref.WeakReference

object SelectImageContracts {
    interface Router

    interface Presention {
        var router: Router?
        var interaction: Interaction?
        var view: WeakReference<PresentionCallback>?
        fun imageDidSelect(uri: Uri)
    }

    interface Interaction {
        var presenter: WeakReference<InteractionCallback>?
        fun changeImageStatus(uri: Uri)
    }

    interface PresentionCallback

    interface InteractionCallback
}
