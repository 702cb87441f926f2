/*
 * Passes slider changes from the view to the interaction and passes scale data from the
 * interaction back to the view. It also starts and stops the interaction's selection notifications
 * around the fragment's lifetime.
 */
package com.obvovan.ptouch.designandprint2.module.selectobjectscale

import java.lang.ref.WeakReference

/**
 * MVP
 */
class SelectObjectScalePresenter: SelectObjectScaleContracts.Presention,
    SelectObjectScaleContracts.InteractionCallback {

    override var router: SelectObjectScaleContracts.Router? = null
    override var interaction: SelectObjectScaleContracts.Interaction? = null
    override var view: WeakReference<SelectObjectScaleContracts.PresentionCallback>? = null

    override fun onCreate() {
        // Registers before building the first data, so selection changes after the panel opens
        // also reach the view.
        interaction?.registerObjectSelectNotification()
        interaction?.createObjectScaleViewData()
    }

    override fun onDestroy() {
        interaction?.unregisterObjectSelectNotification()
    }

    override fun objectScaleDataDidCreate(scale: ObjectScaleData) {
        // Dropped silently if the fragment has already been collected.
        view?.get()?.updateViews(scale)
    }

    override fun scaleDidChange(scale: Float) {
        interaction?.changeScale(scale)
    }
}
