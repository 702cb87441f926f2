/*
 * Presenter of the slide-up menu: when created it sets up the interactor, then has the router
 * attach the content fragment, and an overlay tap asks the router to hide the menu.
 */
package com.obvovan.ptouch.designandprint2.module.slideup

import java.lang.ref.WeakReference

class SlideUpPresenter: SlideUpContracts.Presention, SlideUpContracts.InteractionCallback {

    override var view: WeakReference<SlideUpContracts.PresentionCallback>? = null

    override var interaction: SlideUpContracts.Interaction?= null

    override var router: SlideUpContracts.Router? = null

    override fun onCreate(contents: SlideUpMenuContents) {
        interaction?.setup()
        router?.attachContentFragment(contents)
    }

    override fun overlayViewDidTap() {
        router?.hideSlideUpMenu()
    }
}
