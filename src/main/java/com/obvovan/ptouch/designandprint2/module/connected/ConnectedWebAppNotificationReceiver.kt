/*
 * Exposes methods that JavaScript in a WebView can call, and relays them to a listener in the form
 * it expects. Most events ignore the string payload. An opened label is parsed from JSON into
 * UserPostedLabelData, a token has its double quotes stripped, and purchase data passes through
 * unchanged. Every listener method has an empty default, so implementers override only the events
 * they handle. Copying to the clipboard is done here directly rather than relayed.
 */
package com.obvovan.ptouch.designandprint2.module.connected

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.webkit.CookieManager
import android.webkit.JavascriptInterface
import com.obvovan.ptouch.designandprint2.oldstructure.logics.BrPrintLabelApp
import com.google.gson.Gson

class ConnectedWebAppNotificationReceiver(val listener: ReceivedConnectedNotificationListener)
{
    interface ReceivedConnectedNotificationListener
    {
        fun onLogin() {}
        fun onClickSelectLabel() {}
        fun onClickOpenLabel(labelData: UserPostedLabelData) {}
        fun onPurchaseContent(contentData: String) {}
        fun onCallbackToRequestToken(token: String) {}
        fun onRequestQrCodeScan() {}
        fun onClickOpenContent() {}
    }
    //ここにJavaScriptから呼ばれる関数を定義していく
    @JavascriptInterface
    fun onLogin(data: String)
    {
        // Cookies are persisted to storage before the listener reacts, so the login session set by
        // the page survives.
        CookieManager.getInstance().flush()
        this.listener.onLogin()
    }

    @JavascriptInterface
    fun onClickSelectLabel(data: String)
    {
        this.listener.onClickSelectLabel()
    }

    @JavascriptInterface
    fun onClickOpenLabel(data: String)
    {
        // Gson throws on malformed JSON, and nothing here catches it.
        val labelData = Gson().fromJson(data, UserPostedLabelData::class.java)
        this.listener.onClickOpenLabel(labelData)
    }

    @JavascriptInterface
    fun onPurchaseContent(data: String)
    {
        this.listener.onPurchaseContent(data)
    }

    @JavascriptInterface
    fun onCallbackToRequestToken(data: String)
    {
        // Every double quote is removed, not just surrounding ones: "\"abc\"" becomes abc.
        this.listener.onCallbackToRequestToken(data.replace("\"", ""))
    }

    @JavascriptInterface
    fun onRequestQrCodeScan(data: String)
    {
        this.listener.onRequestQrCodeScan()
    }

    @JavascriptInterface
    fun onClickOpenContent(data: String)
    {
        this.listener.onClickOpenContent()
    }

    @JavascriptInterface
    fun onClickCopyToClipboard(text: String?)
    {
        // The application context is used, so copying works without any activity reference.
        val clipboard = BrPrintLabelApp.getInstance().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The clip is labelled URL whatever the text is, and the text may be null.
        val clip = ClipData.newPlainText("URL", text)

        clipboard.setPrimaryClip(clip)
    }
}
