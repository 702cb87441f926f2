/*
 * Retrofit declaration of the Cloud Translation v2 translate POST. It sends text, target language,
 * key and format as query parameters and parses the JSON reply into TranslationResponse.
 */
package com.obvovan.translateprocessor.serviceprovider

import retrofit2.Call
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

interface GoogleCloudTranslation {
    @Headers("Content-Type: application/json; charset=utf-8")
    @POST("language/translate/v2")
    fun translate(
        @Query("q") q: String,
        @Query("target") target: String,
        @Query("key") key: String = "YOUR_API_KEY",
        @Query("format") format: String = "text"
    ): Call<TranslationResponse>
}
