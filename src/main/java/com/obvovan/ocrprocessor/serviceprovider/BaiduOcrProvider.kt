/*
 * Sends a bitmap to a remote OCR endpoint through two chained asynchronous Retrofit calls. post
 * first requests an access token, and only when a token body arrives does it compress the image to
 * Base64 JPEG and post it for recognition. The recognised lines are joined into one string for the
 * callback; a transport failure or a missing body at either step ends in Failure instead. The
 * Retrofit client is built once per instance and shared by both calls.
 */
package com.obvovan.ocrprocessor.serviceprovider

import android.graphics.Bitmap
import android.util.Base64
import com.obvovan.ocrprocessor.ResultType
import com.obvovan.ocrprocessor.ocrResult
import okhttp3.OkHttpClient
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.io.ByteArrayOutputStream

class BaiduOcrProvider : OcrServiceProvider {
    companion object {
        /**
         * The url.baidu system property overrides the base URL, which Retrofit requires to end
         * with a slash so the relative endpoint paths resolve.
         */
        private val urlHostOcrBaiDu = System.getProperty("url.baidu", "https://aip.baidubce.com/")

        private const val appId = "YOUR_BAIDU_API_KEY"
        private const val secretKey = "YOUR_BAIDU_SECRET_KEY"
        private const val grantType = "client_credentials"
    }

    private val baiDuApi: BaiDuOcrService = createOcrService()

    private fun createOcrService(): BaiDuOcrService {
        return Retrofit.Builder()
            .baseUrl(urlHostOcrBaiDu)
            .addConverterFactory(GsonConverterFactory.create())
            .client(
                OkHttpClient.Builder().build()
            ).build().create(BaiDuOcrService::class.java)
    }


    // Fetch an access token first, then run the recognition request with it.
    override fun post(data: Bitmap, completion: ocrResult) {
        baiDuApi
            .getAccessTokenJson(grantType, appId, secretKey)
            .enqueue(object : Callback<TokenOcrResponse> {
                override fun onFailure(call: Call<TokenOcrResponse>, t: Throwable) {
                    completion(ResultType.Failure)
                }

                override fun onResponse(call: Call<TokenOcrResponse>, response: Response<TokenOcrResponse>) {
                    // A ClassCastException thrown while handling the token body or starting the
                    // second request is reported as Failure.
                    try {
                        // Retrofit's body() is null for non-2xx responses, so an error status also
                        // yields Failure.
                        response.body()?.let {
                            getRecognitionResultByImage(access_token = it.access_token, bitmap = data, completion = completion)
                        } ?: completion(ResultType.Failure)
                    } catch (e: ClassCastException) {
                        completion(ResultType.Failure)
                    }
                }
            })
    }

    private fun getRecognitionResultByImage(access_token: String, bitmap: Bitmap, completion: ocrResult) {
        val imageString = bitmapToString(bitmap)
        baiDuApi.getOcrResultByGeneral(accessToken = access_token, image = imageString,
            direction = true.toString(),
            language = true.toString()
        ).enqueue(object : Callback<RecognitionResultBean> {
            override fun onFailure(call: Call<RecognitionResultBean>, t: Throwable) {
                completion(ResultType.Failure)
            }

            override fun onResponse(call: Call<RecognitionResultBean>, response: Response<RecognitionResultBean>) {
                response.body()?.let {
                    // Lines are concatenated without separators, so words "ab" and "cd" become
                    // "abcd"; an empty list still yields Success rather than Failure.
                    var stringResult = ""
                    if (it.words_result.isNotEmpty()) {
                        for (element in it.words_result) {
                            stringResult += element.words
                        }
                    }
                    completion(ResultType.Success(stringResult))
                } ?: completion(ResultType.Failure)
            }
        })
    }

    private fun bitmapToString(bitmap: Bitmap): String {
        val baos = ByteArrayOutputStream()
        // Quality 100 applies the least JPEG compression, and Base64.DEFAULT inserts line breaks
        // into the encoded string.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos)
        val bytes = baos.toByteArray()
        return Base64.encodeToString(bytes, Base64.DEFAULT)
    }
}
