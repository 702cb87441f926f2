package com.obvovan.stubserver

import android.graphics.Bitmap
import android.graphics.Color
import com.obvovan.ocrprocessor.OcrProcessor
import com.obvovan.ocrprocessor.ResultType
import com.obvovan.ocrprocessor.serviceprovider.OcrService
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class OcrServerTest {
    private val image = Bitmap.createBitmap(48, 20, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }

    @Before
    fun startServer() {
        StubServer.start()
    }

    @Test
    fun googleVisionReadsThePostedImage() {
        val result = awaitResult<ResultType> { OcrProcessor(OcrService.Google).run(image, it) }
        assertEquals(ResultType.Success("48x20 #0000ff\n"), result)
    }

    @Test
    fun baiduFetchesATokenThenReadsThePostedImage() {
        val result = awaitResult<ResultType> { OcrProcessor(OcrService.Baidu).run(image, it) }
        assertEquals(ResultType.Success("48x20#0000ff"), result)
    }
}
