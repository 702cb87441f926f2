/*
 * Wires the translate-text module together and sends its results back to the caller.
 * assembleModule builds the fragment, presenter, interactor and router, wrapping links back to the
 * fragment and presenter in WeakReference and handing back only the fragment. On success the
 * router closes the slide-up menu and passes the text to the listener. On failure it shows a
 * centered toast with the error title.
 */
package com.obvovan.ptouch.designandprint2.module.translatetext

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.obvovan.ptouch.designandprint2.module.slideup.SlideUpRouter
import com.obvovan.ptouch.designandprint2.oldstructure.logics.BrPrintLabelApp
import java.lang.ref.WeakReference

class TranslateTextRouter: TranslateTextContracts.Router {

    /**
     * Every use goes through get(), so once the fragment is collected, routing calls quietly do
     * nothing.
     */
    override var fragment: WeakReference<Fragment>? = null
    var slideUpRouter: WeakReference<SlideUpRouter>? = null

    /**
     * The only receiver of finished text; while null, a completed translation is dropped.
     */
    var listener: TranslateTextListener? = null

    interface TranslateTextListener {
        fun onTranslateDone(text: String)
    }


    /**
     * Null when the weak reference is unset or cleared, or the fragment has no manager.
     */
    override val sourceFragmentManager: FragmentManager?
        get() = fragment?.get()?.fragmentManager

    override val progressTitle: String
        get() = ""


    /**
     * Closes the menu first, then delivers the text; each step is skipped on its own if its
     * reference is missing.
     */
    override fun completeTranslationText(text: String) {
        slideUpRouter?.get()?.hideSlideUpMenu()
        listener?.onTranslateDone(text)
    }



    override fun showTranslationError(error: TranslateTextInteractionError) {
        // Needs a live context, so an error raised after the fragment is gone or detached is never
        // shown.
        fragment?.get()?.context?.let {
            BrPrintLabelApp.showCenteredToast(it, error.getTitle())
        }
    }

    companion object {
        /**
         * Caller keeps only the returned fragment; the listener is the one strong link out of the
         * module.
         */
        fun assembleModule(slideupRouter: SlideUpRouter, text: String, listener: TranslateTextListener): TranslateTextFragment {
            val fragment = TranslateTextFragment()
            val presenter = TranslateTextPresenter()
            val interactor = TranslateTextInteractor(text)
            val router = TranslateTextRouter()

            fragment.presenter = presenter
            presenter.interaction = interactor
            presenter.view = WeakReference(fragment)
            presenter.router = router
            interactor.presenter = WeakReference(presenter)
            router.fragment = WeakReference(fragment)
            router.slideUpRouter = WeakReference(slideupRouter)
            router.listener = listener
            return fragment
        }
    }
}
