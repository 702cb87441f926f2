/*
 * Shortens a URL by posting it to the Firebase Dynamic Links REST API through Retrofit and reports
 * the result to the listener asynchronously. convert builds a request with the page.link domain
 * and the SHORT suffix, then enqueues it. The callback passes the original URL and the response's
 * shortLink to onSuccess. An empty body, a ClassCastException or a network failure calls onError
 * instead. The Retrofit service is built once, when the instance is created, from baseURL.
 */
package com.obvovan.ptouch.cubetag.logics

import com.obvovan.ptouch.cubetag.network.FirebaseDynamicLinkBodyRequest
import com.obvovan.ptouch.cubetag.network.FirebaseDynamicLinkInfo
import com.obvovan.ptouch.cubetag.network.FirebaseDynamicLinkNavigationInfo
import com.obvovan.ptouch.cubetag.network.FirebaseDynamicLinkResponse
import com.obvovan.ptouch.cubetag.network.FirebaseDynamicLinkService
import com.obvovan.ptouch.cubetag.network.FirebaseDynamicLinkSuffix
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

// firebaseDynamicLinkServiceを用いてURLの短縮・変換を行う
class FirebaseDynamicLinksProvider(
    val listener: URLShortenerEventListener,
    private val baseURL: String = URL_HOST
) : URLShortener {

    /**
     * Created at construction from baseURL, so every convert call on this instance uses the same
     * service and OkHttp client.
     */
    private val service = createFirebaseDynamicLinkService()

    private val apiKey: String
        get() {
            val key = API_KEY_MAIN

            return key
        }

    private val domain: String
        get() {
            val url = DOMAIN_MAIN

            return url
        }

    override fun convert(url: String) {
        // Adds .page.link to the domain, so a domain of abc is sent as abc.page.link.
        val safeDomain = "$domain.page.link"
        val requestBody = FirebaseDynamicLinkBodyRequest(
            dynamicLinkInfo = FirebaseDynamicLinkInfo(
                dynamicLinkDomain = safeDomain,
                link = url,
                navigationInfo = FirebaseDynamicLinkNavigationInfo(false)
            ),
            suffix = FirebaseDynamicLinkSuffix("SHORT")
        )

        service.requestShortenURL(
            apiKey,
            requestBody
        )
            .enqueue(object : Callback<FirebaseDynamicLinkResponse> {

                override fun onResponse(call: Call<FirebaseDynamicLinkResponse>, response: Response<FirebaseDynamicLinkResponse>) {

                    try {
                        // Retrofit gives a null body for unsuccessful responses, and those fall
                        // through to onError.
                        response.body()?.run {

                            val shortenURL = parse(this)

                            listener.onSuccess(url, shortenURL)
                        } ?: run {

                            listener.onError()
                        }
                    } catch (e: ClassCastException) {

                        listener.onError()
                    }
                }

                // Network and conversion failures end here, and the listener is not told the
                // cause.
                override fun onFailure(call: Call<FirebaseDynamicLinkResponse>, t: Throwable) {

                    listener.onError()
                }
            })
    }

    private fun createFirebaseDynamicLinkService(): FirebaseDynamicLinkService {

        return Retrofit.Builder()
            .baseUrl(baseURL)
            .addConverterFactory(GsonConverterFactory.create())
            .client(getOKHttpClient())
            .build()
            .create(FirebaseDynamicLinkService::class.java)
    }

    private fun parse(response: FirebaseDynamicLinkResponse): String {

        return response.shortLink
    }

    companion object {

        /**
         * The url.dynamiclinks system property can override the host; otherwise the public
         * Firebase endpoint is used.
         */
        val URL_HOST: String = System.getProperty("url.dynamiclinks", "https://firebasedynamiclinks.googleapis.com")

        private const val DOMAIN_MAIN = "bdp"
        private const val DOMAIN_DEBUG = "dpd"

        private const val API_KEY_MAIN = "YOUR_FIREBASE_API_KEY_MAIN"
        private const val API_KEY_DEBUG = "YOUR_FIREBASE_API_KEY_DEBUG"
    }
}
