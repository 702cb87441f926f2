/*
 * Chooses the provider for a translation service; both constants return a GoogleTranslateProvider.
 */
package com.obvovan.translateprocessor.serviceprovider

enum class TranslateService {
    Google, // only support
    Baidu;

    fun generateProvider(): TranslateServiceProvider {
        return when (this) {
            Google -> GoogleTranslateProvider()
            Baidu -> GoogleTranslateProvider()
        }
    }
}
