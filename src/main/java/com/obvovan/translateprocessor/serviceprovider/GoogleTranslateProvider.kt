/*
 * Each post call builds a new OkHttp client and Retrofit service and enqueues one translate
 * request. It reports the result asynchronously through the completion callback, on whatever
 * thread Retrofit delivers it.
 */
package com.obvovan.translateprocessor.serviceprovider

import com.obvovan.translateprocessor.ResultType
import okhttp3.OkHttpClient
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

private const val Token = "YOUR_API_KEY"

class GoogleTranslateProvider: TranslateServiceProvider {
    override fun post(text: String, language: TranslateServiceProvider.Language, completion: (ResultType) -> Unit) {

        val client = OkHttpClient.Builder()
            .build()

        val retrofit = Retrofit.Builder()
            .baseUrl(System.getProperty("url.translate", "https://translation.googleapis.com/"))
            .addConverterFactory(GsonConverterFactory.create())
            .client(client)
            .build()

        val service: GoogleCloudTranslation = retrofit.create(GoogleCloudTranslation::class.java)

        // Only the text and target code are passed, so key and format take the interface defaults.
        val call = service.translate(text, language.code)
        call.enqueue(object : Callback<TranslationResponse> {
            override fun onResponse(
                call: Call<TranslationResponse>,
                response: Response<TranslationResponse>
            ) {
                // An HTTP error status is reported as Failure.
                if (!response.isSuccessful) {
                    completion(ResultType.Failure)
                    return
                }
                // Only the first translation is used, and an empty translations list gives Success
                // with an empty string.
                response.body()?.let { responseWrapper ->
                    completion(ResultType.Success(responseWrapper.data.translations.firstOrNull()?.translatedText ?: ""))
                }
            }

            // Network errors and response-conversion errors arrive here and are reported as
            // Failure.
            override fun onFailure(call: Call<TranslationResponse>, t: Throwable) {
                completion(ResultType.Failure)
            }
        })
    }
}
