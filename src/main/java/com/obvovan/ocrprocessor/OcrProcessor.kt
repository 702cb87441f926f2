/*
 * Runs text recognition on a bitmap by building one provider for the chosen service at
 * construction, then forwarding each image and its callback to that provider.
 */
package com.obvovan.ocrprocessor

import android.graphics.Bitmap
import com.obvovan.ocrprocessor.serviceprovider.OcrService
import com.obvovan.ocrprocessor.serviceprovider.OcrServiceProvider

typealias ocrResult = (ResultType) -> Unit

class OcrProcessor(service: OcrService) {
    private val serviceProvider: OcrServiceProvider = service.generateProvider()


    fun run(image: Bitmap, completion: ocrResult) {
        serviceProvider.post(data = image) { result ->
            completion(result)
        }
    }
}
