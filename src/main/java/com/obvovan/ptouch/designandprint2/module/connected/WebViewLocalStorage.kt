/*
 * Adds a WebView extension that writes one localStorage entry by running a short script in the
 * current page.
 */
package com.obvovan.ptouch.designandprint2.module.connected

import android.webkit.WebView
import org.json.JSONObject

/**
 * Stores a value in the loaded page's localStorage, where the web app reads the client details.
 * Key and value are quoted as JavaScript strings.
 */
fun WebView.setLocalStorage(key: String, value: String) {
    // The script runs asynchronously in whatever page is loaded, and the null callback discards
    // its result.
    evaluateJavascript("localStorage.setItem(${JSONObject.quote(key)}, ${JSONObject.quote(value)});", null)
}
