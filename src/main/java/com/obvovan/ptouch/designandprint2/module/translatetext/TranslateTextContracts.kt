/*
 * Declares the contracts of the translate-text screen as a presenter, an interactor, a view
 * callback, an interactor callback and a router. The presenter holds the interactor and router
 * strongly and the view only through a WeakReference. The interactor reaches its presenter through
 * a weak InteractionCallback, and the router holds its fragment weakly.
 */
package com.obvovan.ptouch.designandprint2.module.translatetext

import androidx.fragment.app.Fragment
import com.obvovan.ptouch.designandprint2.module.printlabel.dialog.ProgressPresentable
import java.lang.ref.WeakReference

object TranslateTextContracts {
    /**
     * onCreate has an empty default body, so implementers override it only when needed; the other
     * methods have no default.
     */
    interface Presention {
        var interaction: Interaction?
        var router: Router?
        var view: WeakReference<PresentionCallback>?

        fun onCreate() {}
        fun onResume()
        fun onSaveInstanceState()
        fun onTapBackButton()
        fun onTapDoneButton(selectedLanguages: List<TranslateLanguage>)
    }

    interface Interaction {
        var presenter: WeakReference<InteractionCallback>?

        fun setup() {}
        fun onResume()
        fun startTranslation(languages: List<TranslateLanguage>)
        /**
         * error is nullable, so a state can be saved with a result and no failure.
         */
        fun saveStateData(resultText: String, error: TranslateTextInteractionError?)
    }

    interface PresentionCallback {
        fun setupView(data: TranslateTextEntity)
    }

    interface InteractionCallback {
        fun translateTextEntityDidCreate(data: TranslateTextEntity)
        fun translateTextDidSuccess(resultText: String)
        fun translateTextDidFail(error: TranslateTextInteractionError)
    }

    /**
     * Also carries ProgressPresentable's members for showing progress.
     */
    interface Router : ProgressPresentable {
        var fragment: WeakReference<Fragment>?
        fun completeTranslationText(text: String)
        fun showTranslationError(error: TranslateTextInteractionError)
    }
}
