/*
 * Hosts a WebView that loads the URL from the fragment arguments and reports page starts, load
 * completion, errors and leaving to a statically held URLBindingViewEventListener. newInstance
 * both sets the arguments and registers the listener, so it should create every instance; without
 * a URL, ERROR_WEB_ACCESS is reported instead of loading. The WebViewClient lets only http and
 * https links load, the WebChromeClient reports again at full progress, and the back key walks the
 * page history before the listener is told the selection is cancelled.
 */
package com.obvovan.ptouch.cubetag.fragment

import android.graphics.Bitmap
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import com.obvovan.ptouch.cubetag.R
import com.obvovan.ptouch.cubetag.entities.CubeTagError
import com.obvovan.ptouch.cubetag.logics.URLBindingViewEventListener
import java.lang.ref.WeakReference

class URLBindingFragment : Fragment() {

    companion object {
        private val URL = "URL"
        /**
         * Held statically, so every instance reports to the listener passed to the latest
         * newInstance call. It is held weakly, so a host that is gone is not kept alive.
         */
        private var listenerReference: WeakReference<URLBindingViewEventListener>? = null
        /**
         * Null before any newInstance call or once the listener is collected; every report is then
         * skipped.
         */
        private val listener get() = listenerReference?.get()

        fun newInstance(url: String, listener: URLBindingViewEventListener): URLBindingFragment = URLBindingFragment()
            .apply {
                URLBindingFragment.listenerReference = WeakReference(listener)
                arguments = Bundle().apply {
                    putString(URL, url)
                }
            }
    }

    private var webview: WebView? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_url_cubetag, container, false).apply {
            isFocusableInTouchMode = true
            webview = findViewById<WebView>(R.id.urlWebView).apply {
                settings.apply {
                    javaScriptEnabled = true
                    loadWithOverviewMode = true
                    useWideViewPort = true
                    builtInZoomControls = true
                    setSupportZoom(true)
                    displayZoomControls = false
                    domStorageEnabled = true
                }
            }
            // Runs after webview is assigned, so the clients are attached to the new WebView and
            // its first load starts before the view is returned.
            initWevClient()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        webview?.destroy()
    }

    override fun onResume() {
        super.onResume()
        // resumeTimers and pauseTimers act on every WebView in the process, not only this one.
        webview?.resumeTimers()
    }

    override fun onPause() {
        super.onPause()
        webview?.pauseTimers()
    }

    private fun initWevClient() {
        webview?.webViewClient = object : WebViewClient() {
            private var startUrl: String? = null

            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                // Block external application
                val url = request?.url ?: return false
                val urlString = url.toString()
                if (urlString.startsWith("http://")
                    || urlString.startsWith("https://")
                ) {
                    // A link to a URL other than the last finished page uses default handling. A
                    // link to that same page is reloaded with loadUrl and consumed: after page A
                    // finishes, a link to A reloads A.
                    return if (startUrl == null || startUrl != urlString) {
                        super.shouldOverrideUrlLoading(view, request)
                    } else {
                        view?.loadUrl(urlString)
                        true
                    }
                }
                return true
            }

            override fun onReceivedError(
                view: WebView?, request: WebResourceRequest?, error: WebResourceError?
            ) {
                super.onReceivedError(view, request, error)
                // Called for failed subresources as well as the main page, so one page can report
                // several errors.
                listener?.onReceiveError(CubeTagError.ERROR_WEB_ACCESS)
            }

            override fun onPageStarted(view: WebView?, url: String, favicon: Bitmap?) {
                listener?.onChangeURL(url)
                super.onPageStarted(view, url, favicon)
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                // Kept so that shouldOverrideUrlLoading can recognise a link to the current page.
                startUrl = url
                listener?.onLoadFinished(webview?.canGoBack() ?: false)
                super.onPageFinished(view, url)
            }
        }
        webview?.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                // At 100 percent the URL and back state are reported again, on top of
                // onPageStarted and onPageFinished. If view or its url is null, the text "null" is
                // reported.
                if (newProgress == 100) {
                    listener?.onChangeURL(view?.url.toString())
                    listener?.onLoadFinished(webview?.canGoBack() ?: false)
                }
            }
        }
        webview?.setOnKeyListener { _, keyCode, event ->
            event.apply {
                // Only the back key's up event acts: history is walked first, then the selection
                // is cancelled. The listener consumes only the back key; others reach the page.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                    if (webview?.canGoBack() == true) {
                        webview?.goBack()
                    } else {
                        listener?.onCancelSelectedURL()
                    }
                }
            }
            // The back key's down event is consumed too, so no part of the key press reaches the
            // activity.
            keyCode == KeyEvent.KEYCODE_BACK
        }

        // With no URL argument, no page loads and the error is reported at once.
        arguments?.getString(URL, null)?.let {
            webview?.loadUrl(it)
        } ?: listener?.onReceiveError(CubeTagError.ERROR_WEB_ACCESS)
    }
}
