/*
 * Shortens a URL by posting it to a remote service and reports the outcome to a listener. convert
 * builds a fresh Retrofit service on each call, sends a JSON body asynchronously and returns at
 * once. The enqueued callback later calls onSuccess with the original and the short URL, or
 * onError.
 */
package com.obvovan.ptouch.cubetag.logics

import com.obvovan.ptouch.cubetag.network.CModeShortUrlService
import com.obvovan.ptouch.cubetag.network.CModelShortUrlResponse
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class CModelShortUrlProvider constructor(var listener: URLShortenerEventListener) : URLShortener {


    @Throws(JSONException::class)
    override fun convert(url: String) {
        val cmodelShortUrlService = createCModeURLShortUrlService()
        val postData = JSONObject()
        postData.put(originUrlStr, url)
        val stringBody = postData.toString()
        val body = stringBody.toRequestBody("application/json;charset=UTF-8".toMediaTypeOrNull())
        cmodelShortUrlService.getCModelShortUrl(body)
                .enqueue(object : Callback<CModelShortUrlResponse> {
                    // Network failures and response conversion errors both arrive here, and the
                    // listener receives no detail of the cause.
                    override fun onFailure(call: Call<CModelShortUrlResponse>, t: Throwable) {
                        listener.onError()
                    }

                    // A non-success HTTP status gives a null body, so it is reported through
                    // onError, as is a response whose data is null or empty.
                    override fun onResponse(call: Call<CModelShortUrlResponse>, response: Response<CModelShortUrlResponse>) {
                        val cModelShortUrlResponse = response.body()
                        val cmodelResultSuccess: String? = cModelShortUrlResponse?.data
                        if (cModelShortUrlResponse == null || cmodelResultSuccess.isNullOrEmpty()) {
                            listener.onError()
                        } else {
                            listener.onSuccess(url, cmodelResultSuccess)
                        }
                    }
                })
    }

    /**
     * Builds a new Retrofit service for each convert call; Gson reads the response, and the client
     * set last, from getOKHttpClient, is the one in effect.
     */
    private fun createCModeURLShortUrlService(): CModeShortUrlService {
        return Retrofit.Builder()
                .client(OkHttpClient.Builder().build())
                .baseUrl(CModelShortUrlProvider.cModelServiceUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .client(getOKHttpClient())
                .build()
                .create(CModeShortUrlService::class.java)
    }

    companion object {
        private const val originUrlStr = "originUrl"
        /**
         * The url.shorturl system property overrides the base URL; otherwise the built-in default
         * applies.
         */
        private val cModelServiceUrl = System.getProperty("url.shorturl", "https://www.shorturl-service.example/wecmodel/")
    }
}
