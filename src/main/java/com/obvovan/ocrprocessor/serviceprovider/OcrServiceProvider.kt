/*
 * Provider contract: recognise a bitmap and report the outcome through the callback.
 */
package com.obvovan.ocrprocessor.serviceprovider

import android.graphics.Bitmap
import com.obvovan.ocrprocessor.ocrResult

interface OcrServiceProvider {
    fun post(data: Bitmap, completion: ocrResult)
}
