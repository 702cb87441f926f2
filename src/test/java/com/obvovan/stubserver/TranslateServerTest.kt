package com.obvovan.stubserver

import com.obvovan.translateprocessor.ResultType
import com.obvovan.translateprocessor.TranslateProcessor
import com.obvovan.translateprocessor.serviceprovider.TranslateService
import com.obvovan.translateprocessor.serviceprovider.TranslateServiceProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TranslateServerTest {
    @Test
    fun googleTranslatesIntoTheTargetLanguage() {
        StubServer.start()
        val result = awaitResult<ResultType> { TranslateProcessor(TranslateService.Google).run("Good morning", TranslateServiceProvider.Language.French, it) }
        assertEquals(ResultType.Success("[fr] Good morning"), result)
    }
}
