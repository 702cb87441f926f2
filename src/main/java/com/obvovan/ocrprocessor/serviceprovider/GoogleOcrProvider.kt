/*
 * Sends a bitmap to the Vision API for TEXT_DETECTION through the Vision client library. post
 * builds a fresh client and a one-image batch request on the caller's thread, then runs the
 * blocking execute inside a coroutine on the Default dispatcher. The full text of each response is
 * concatenated and passed on as Success. Any exception, including one caused by a null response
 * list, becomes Failure. The callback therefore runs on a background thread, not on the caller's
 * thread.
 */
package com.obvovan.ocrprocessor.serviceprovider

import android.graphics.Bitmap
import com.obvovan.ocrprocessor.ResultType
import com.obvovan.ocrprocessor.ocrResult
import com.google.api.client.extensions.android.json.AndroidJsonFactory
import com.google.api.client.http.javanet.NetHttpTransport
import com.google.api.services.vision.v1.Vision
import com.google.api.services.vision.v1.VisionRequestInitializer
import com.google.api.services.vision.v1.model.AnnotateImageRequest
import com.google.api.services.vision.v1.model.BatchAnnotateImagesRequest
import com.google.api.services.vision.v1.model.Feature
import com.google.api.services.vision.v1.model.Image
import com.google.api.services.vision.v1.model.TextAnnotation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.ByteArrayOutputStream

class GoogleOcrProvider : OcrServiceProvider {
    companion object {
        private const val token = "YOUR_GOOGLE_API_KEY"
        /**
         * The value is in milliseconds, so reads and writes each time out after 20 seconds.
         */
        private const val timeout = 20000
    }

    override fun post(data: Bitmap, completion: ocrResult) {
        val vision = Vision
            .Builder(NetHttpTransport(), AndroidJsonFactory()) {
                // The initializer receives each HttpRequest, so every call made by this client
                // gets both timeouts.
                it?.apply {
                    readTimeout = timeout
                    writeTimeout = timeout
                }
            }
            .setVisionRequestInitializer(VisionRequestInitializer(token))
            .setRootUrl(System.getProperty("url.vision", Vision.DEFAULT_ROOT_URL))
            .build()

        val stream = Image().apply {
            val stream = ByteArrayOutputStream()
            data.compress(Bitmap.CompressFormat.JPEG, 90, stream)
            encodeContent(stream.toByteArray())
        }

        val annotateRequest = AnnotateImageRequest().apply {
            image = stream
            features = listOf(Feature().setType("TEXT_DETECTION"))
        }

        val batchRequest = BatchAnnotateImagesRequest().apply {
            requests = listOf(annotateRequest)
        }

        CoroutineScope(Dispatchers.Default).launch {
            val result = kotlin.runCatching {
                val annotation =
                    vision.images().annotate(batchRequest).execute()
                // Responses without fullTextAnnotation are skipped, so an image with no text gives
                // Success with an empty string rather than Failure.
                annotation.responses.mapNotNull {
                    it.fullTextAnnotation
                }.fold("") { acc: String, annotation: TextAnnotation ->
                    acc + annotation.text
                }
            }.getOrNull()
            result?.let {
                completion(ResultType.Success(it))
            } ?: completion(ResultType.Failure)
        }

    }

}
