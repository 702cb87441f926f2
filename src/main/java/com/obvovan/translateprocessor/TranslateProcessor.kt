/*
 * Sends a translation request through a provider built from the chosen TranslateService. The
 * result comes back through a callback, a suspending call or a Deferred.
 */
package com.obvovan.translateprocessor

import com.obvovan.translateprocessor.serviceprovider.TranslateService
import com.obvovan.translateprocessor.serviceprovider.TranslateServiceProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class TranslateProcessor(service: TranslateService) {
    private val serviceProvider: TranslateServiceProvider = service.generateProvider()

    fun run(text: String, language: TranslateServiceProvider.Language, completion: (ResultType) -> Unit) {
        serviceProvider.post(text, language, completion)
    }

    /**
     * Suspends until the provider invokes the completion and resumes with that result.
     */
    suspend fun run(text: String, language: TranslateServiceProvider.Language) = suspendCoroutine<ResultType> { cont ->
        run(text, language) { cont.resume(it) }
    }

    /**
     * Runs in a new IO-dispatcher scope that no caller owns. It builds a fresh Google-backed
     * processor instead of using this instance's provider.
     */
    fun runAsync(text: String, language: TranslateServiceProvider.Language): Deferred<ResultType> = CoroutineScope(Dispatchers.IO).async {
        TranslateProcessor(TranslateService.Google).run(text, language)
    }
}
