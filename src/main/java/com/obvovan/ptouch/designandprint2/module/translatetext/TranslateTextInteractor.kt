/*
 * Translates one piece of text for the presenter. setup hands over the text and the language list.
 * startTranslation asks the Google translate service once per chosen language, in parallel, and
 * reports either the joined texts or a TranslateTextInteractionError. A result the presenter
 * cannot show comes back through saveStateData, and onResume replays it later. The presenter is
 * held weakly, so callbacks are dropped once it is collected.
 */
package com.obvovan.ptouch.designandprint2.module.translatetext

import com.obvovan.ptouch.bolap.EventLogger
import com.obvovan.ptouch.bolap.SelectTranslateLanguageEventInfo
import com.obvovan.ptouch.bolap.TranslateTextEventInfo
import com.obvovan.ptouch.designandprint2.extension.StringExtension
import com.obvovan.ptouch.designandprint2.extension.bolap.BolapEventInfoSendable
import com.obvovan.ptouch.designandprint2.model.AppPreferences
import com.obvovan.translateprocessor.ResultType
import com.obvovan.translateprocessor.TranslateProcessor
import com.obvovan.translateprocessor.serviceprovider.TranslateService

import java.lang.ref.WeakReference

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

class TranslateTextInteractor(val text: String) : TranslateTextContracts.Interaction, StringExtension, BolapEventInfoSendable {
    override var presenter: WeakReference<TranslateTextContracts.InteractionCallback>? = null

    /**
     * Set by saveStateData. A non-null error takes priority over any stored text when onResume
     * replays.
     */
    private var translateResultError: TranslateTextInteractionError? = null
    private var translateResult: String = ""

    override fun setup() {
        val data = TranslateTextEntity(text, TranslateLanguage.createLanguageList())
        presenter?.get()?.translateTextEntityDidCreate(data)
    }

    override fun onResume() {
        val error = translateResultError
        val text = translateResult
        // An empty stored text with no error means nothing is pending, so neither callback fires.
        if (text.isNotEmpty() && error == null) {
            presenter?.get()?.translateTextDidSuccess(text)
        } else if (error != null) {
            presenter?.get()?.translateTextDidFail(error)
        }
    }

    override fun startTranslation(languages: List<TranslateLanguage>) {
        // The recent-language list is updated before any network work, so it changes even if
        // translation later fails.
        TranslateLanguage.updateRecentlyLanguageList(languages)

        CoroutineScope(Dispatchers.IO).launch {
                // All requests share one 20000 ms limit. If any is still pending then,
                // withTimeoutOrNull yields null and the whole batch is reported as a network
                // error.
                val resultList = withTimeoutOrNull(20000L) {
                    languages.map {
                        val callback = TranslateProcessor(TranslateService.Google).runAsync(text, it.language)
                        callback
                    }.awaitAll()
                }

                if (resultList == null) {
                    presenter?.get()?.translateTextDidFail(TranslateTextInteractionError.NetworkConnection)
                    return@launch
                }

                // エラーが1件でも存在していれば通信エラーとして扱う
                if (resultList.contains(ResultType.Failure)) {
                    presenter?.get()?.translateTextDidFail(TranslateTextInteractionError.NetworkConnection)
                    return@launch
                }

                // すべて成功ではあるものの文字列が抽出できないケースは、異常として翻訳エラーとする
                for (result in resultList) {
                    // Only Success results are checked, and a single one with no characters fails
                    // the whole batch even when the others have text.
                    val translateResult = (result as? ResultType.Success)?.let { it } ?: continue
                    if (translateResult.resultText.hasChars().not()) {
                        presenter?.get()?.translateTextDidFail(TranslateTextInteractionError.NoTranslateionText)
                        return@launch
                    }
                    continue
                }

                // Store select translate text number event to bolap.
                EventLogger.storeTranslateTextEvent(
                    AppPreferences.Printer.extractDeviceEventInfo(),
                    TranslateTextEventInfo(1))

                // Store select translate language event to bolap.
                for (selectedLanguage in languages) {
                    // One select-language event is stored per chosen language, after the single
                    // translate-text event for the batch.
                    EventLogger.storeSelectTranslateLanguageEvent(
                        AppPreferences.Printer.extractDeviceEventInfo(),
                        SelectTranslateLanguageEventInfo(selectedLanguage.language.code))
                }
                // Texts are joined in the same order as languages, one per line. For example, two
                // languages give "first\nsecond".
                val translateText = resultList.mapNotNull { result ->
                    val success = (result as? ResultType.Success)?.let { it } ?: return@mapNotNull null
                    success.resultText
                }.joinToString("\n")
                presenter?.get()?.translateTextDidSuccess(translateText)
        }
    }

    override fun saveStateData(resultText: String, error: TranslateTextInteractionError?) {
        translateResult = resultText
        translateResultError = error
    }
}
