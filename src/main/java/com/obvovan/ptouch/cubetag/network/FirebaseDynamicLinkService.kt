/*
 * Retrofit call that posts the link request as JSON to shortLinks, with the API key passed as a
 * query parameter.
 */
package com.obvovan.ptouch.cubetag.network

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

interface FirebaseDynamicLinkService {
    /**
     * The path's leading slash makes Retrofit resolve it from the host root, ignoring any path in
     * the base URL.
     */
    @Headers("Content-Type: application/json")
    @POST("/v1/shortLinks")
    fun requestShortenURL(
        @Query("key") apiKey: String,
        @Body body: FirebaseDynamicLinkBodyRequest
    ): Call<FirebaseDynamicLinkResponse>
}
