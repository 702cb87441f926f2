/*
 * Retrofit endpoint that posts a caller-built raw body to createShortUrl and returns an unexecuted
 * call.
 */
package com.obvovan.ptouch.cubetag.network

import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface CModeShortUrlService {

    @POST("createShortUrl")
    fun getCModelShortUrl(
        @Body post: RequestBody
    ): Call<CModelShortUrlResponse>
}
