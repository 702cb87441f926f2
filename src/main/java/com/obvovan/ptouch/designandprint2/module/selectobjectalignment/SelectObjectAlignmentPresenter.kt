/*
 * Relays between view, interaction and router: creation loads the current alignment, a selection
 * is passed on as a change, and the done button hides the slide-up menu.
 */
package com.obvovan.ptouch.designandprint2.module.selectobjectalignment

import com.obvovan.ptouch.designandprint2.model.labelsetting.ObjectAlignment
import java.lang.ref.WeakReference

class SelectObjectAlignmentPresenter : SelectObjectAlignmentContracts.Presention, SelectObjectAlignmentContracts.InteractionCallback {
    override var view: WeakReference<SelectObjectAlignmentContracts.PresentionCallback>? = null
    override var router: SelectObjectAlignmentContracts.Router? = null
    override var interaction: SelectObjectAlignmentContracts.Interaction? = null

    override fun onCreate() { this.interaction?.setup() }
    override fun onTapDoneButton() { this.router?.hideFragment() }

    /**
     * Reached from setup both at creation and after each change, so the view's checked button
     * follows the document.
     */
    override fun objectAlignmentDidCreate(objectAlignment: ObjectAlignment) {
        this.view?.get()?.updateObjectAlignment(objectAlignment)
    }

    override fun itemDidSelect(item: ObjectAlignment) {
        interaction?.changeObjectAlignment(item)
    }
}
