/*
 * Defines the contract for converting a URL and a shared factory that builds a default OkHttp
 * client.
 */
package com.obvovan.ptouch.cubetag.logics

import okhttp3.OkHttpClient
import org.json.JSONException

interface URLShortener {

    @Throws(JSONException::class)
    fun convert(url: String)
}

fun getOKHttpClient(): OkHttpClient {

    return OkHttpClient()
        .newBuilder()
        .build()
}
