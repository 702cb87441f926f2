/*
 * Connects view, router and interactor for the translate screen. Lifecycle and button events go to
 * the interactor, and its results go out through the router while the screen is showing. After
 * onSaveInstanceState it parks results in the interactor until onResume replays them.
 */
package com.obvovan.ptouch.designandprint2.module.translatetext

import java.lang.ref.WeakReference

class TranslateTextPresenter : TranslateTextContracts.Presention,
    TranslateTextContracts.InteractionCallback {

    /**
     * Starts true, so results that arrive before any lifecycle callback are routed directly.
     */
    private var isShowing: Boolean = true

    override var router: TranslateTextContracts.Router? = null
    override var interaction: TranslateTextContracts.Interaction? = null
    override var view: WeakReference<TranslateTextContracts.PresentionCallback>? = null

    override fun onCreate() {
        interaction?.setup()
    }

    override fun onTapDoneButton(selectedLanguages: List<TranslateLanguage>) {
        router?.showProgressView {
            // Translation starts only from the router's completion callback, after the progress
            // view is shown.
            interaction?.startTranslation(selectedLanguages)
        }
    }

    override fun onTapBackButton() {
        router?.completeTranslationText("")
    }

    override fun onResume() {
        isShowing = true
        interaction?.onResume()
    }

    override fun onSaveInstanceState() {
        isShowing = false
    }

    override fun translateTextEntityDidCreate(data: TranslateTextEntity) {
        view?.get()?.setupView(data)
    }

    override fun translateTextDidSuccess(resultText: String) {
        when (isShowing) {
            true -> router?.hideProgressView {
                router?.completeTranslationText(resultText)
            }
            false -> interaction?.saveStateData(resultText, null)
        }
    }

    override fun translateTextDidFail(error: TranslateTextInteractionError) {
        when (isShowing) {
            true -> router?.hideProgressView {
                router?.showTranslationError(error)
                // A failure still completes with an empty string, the same value the back button
                // sends.
                router?.completeTranslationText("")
            }
            false -> interaction?.saveStateData("", error)
        }
    }
}
