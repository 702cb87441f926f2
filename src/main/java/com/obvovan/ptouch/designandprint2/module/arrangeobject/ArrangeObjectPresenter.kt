/*
 * Turns list item selections from the arrange view into interactor calls, or a route to the
 * add-object screen.
 */
package com.obvovan.ptouch.designandprint2.module.arrangeobject

import java.lang.ref.WeakReference

class ArrangeObjectPresenter :
        ArrangeObjectContracts.Presention,
        ArrangeObjectContracts.InteractionCallback {

    override var interaction: ArrangeObjectContracts.Interaction? = null

    override var router: ArrangeObjectContracts.Router? = null

    override var view: WeakReference<ArrangeObjectContracts.PresentionCallback>? = null

    override fun itemDidSelect(type: ArrangeObjectType) {
        when (type) {
            // Deselects before opening the add view so no current object stays selected while a
            // new one is added.
            ArrangeObjectType.Add -> {
                interaction?.deselectObjects()
                router?.showAddObjectView()
            }
            // Shift and Layout items trigger the same move. Types not listed here are ignored.
            ArrangeObjectType.ShiftLeft,
            ArrangeObjectType.LayoutLeft -> {
                interaction?.moveObjectToLeft()
            }
            ArrangeObjectType.ShiftRight,
            ArrangeObjectType.LayoutRight -> {
                interaction?.moveObjectToRight()
            }
            ArrangeObjectType.Delete -> {
                interaction?.deleteObjects()
            }
            ArrangeObjectType.Swap -> {
                interaction?.swapObjects()
            }
            else -> {
            }
        }
    }
}
