/*
 * Retrofit declarations for the two calls the recognition flow chains: a GET that exchanges client
 * credentials for an access token, then a form-encoded POST that sends that token with a Base64
 * image.
 */
package com.obvovan.ocrprocessor.serviceprovider

import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

interface BaiDuOcrService {
    @GET("oauth/2.0/token")
    fun getAccessTokenJson(@Query("grant_type") type: String, @Query("client_id") appId: String, @Query("client_secret") secretKey: String): Call<TokenOcrResponse>

    /**
     * Parameters are sent as form fields, so the Base64 image is URL-encoded in the body.
     */
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST(value = "rest/2.0/ocr/v1/general_basic")
    @FormUrlEncoded
    fun getOcrResultByGeneral(@Field("access_token") accessToken: String, @Field("image") image: String, @Field("detect_direction") direction: String, @Field("detect_language") language: String): Call<RecognitionResultBean>

}
