/*
 * Forwards a picked URI straight to the interactor, which it holds strongly. The fragment is held
 * only weakly, and the call does nothing while no interactor is set.
 */
package com.obvovan.ptouch.designandprint2.module.selectimage

import android.net.Uri
import java.lang.ref.WeakReference

class SelectImagePresenter : SelectImageContracts.Presention, SelectImageContracts.InteractionCallback {
    override var router: SelectImageContracts.Router? = null
    override var interaction: SelectImageContracts.Interaction? = null
    override var view: WeakReference<SelectImageContracts.PresentionCallback>? = null

    override fun imageDidSelect(uri: Uri) {
        interaction?.changeImageStatus(uri)
    }
}
