/*
 * Maps each service choice to a provider; every call constructs a new instance.
 */
package com.obvovan.ocrprocessor.serviceprovider

enum class OcrService {
    Google,
    Baidu;

    fun generateProvider(): OcrServiceProvider {
        return when (this) {
            Google -> {
                GoogleOcrProvider()
            }
            Baidu -> {
                BaiduOcrProvider()
            }
        }
    }
}
