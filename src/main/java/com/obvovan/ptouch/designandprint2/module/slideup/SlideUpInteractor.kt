/*
 * Interaction implementation that holds a weak presenter reference; setup does nothing.
 */
package com.obvovan.ptouch.designandprint2.module.slideup

import java.lang.ref.WeakReference

class SlideUpInteractor : SlideUpContracts.Interaction {

    override var presenter: WeakReference<SlideUpContracts.InteractionCallback>? = null

    override fun setup() {

    }
}
