package com.obvovan.stubserver

import com.obvovan.ptouch.cubetag.logics.CModelShortUrlProvider
import com.obvovan.ptouch.cubetag.logics.FirebaseDynamicLinksProvider
import com.obvovan.ptouch.cubetag.logics.URLShortener
import com.obvovan.ptouch.cubetag.logics.URLShortenerEventListener
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.net.HttpURLConnection
import java.net.URL

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ShortLinkServerTest {
    private val page = "https://www.example.com/labels?id=42"

    @Before
    fun startServer() {
        StubServer.start()
    }

    /** Converts [page] and returns where the short link it got leads. */
    private fun shortenAndFollow(make: (URLShortenerEventListener) -> URLShortener): String {
        val short = awaitResult<String?> { done ->
            make(object : URLShortenerEventListener {
                override fun onSuccess(originalURL: String, shortURL: String) = done(if (originalURL == page) shortURL else null)
                override fun onError() = done(null)
            }).convert(page)
        }!!
        val connection = URL(short).openConnection() as HttpURLConnection
        connection.instanceFollowRedirects = false
        return connection.getHeaderField("Location")
    }

    @Test
    fun firebaseShortLinkLeadsBackToThePage() {
        assertEquals(page, shortenAndFollow { FirebaseDynamicLinksProvider(it) })
    }

    @Test
    fun shortUrlServiceLinkLeadsBackToThePage() {
        assertEquals(page, shortenAndFollow { CModelShortUrlProvider(it) })
    }
}
