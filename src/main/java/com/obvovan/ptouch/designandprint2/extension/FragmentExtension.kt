/*
 * Fragment helpers for inflating views under a chosen theme and for opening a URL with an
 * ACTION_VIEW intent.
 */
package com.obvovan.ptouch.designandprint2.extension

import android.content.Intent
import android.net.Uri
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import androidx.fragment.app.Fragment

fun Fragment.localInflater(themeResId: Int): LayoutInflater {
    // Wrapping the host activity in the theme and cloning the inflater makes the views it inflates
    // use that theme.
    val context = ContextThemeWrapper(activity, themeResId)
    return layoutInflater.cloneInContext(context)
}

/**
 * Webに遷移する。
 *
 * @param url URL
 */
fun Fragment.goToWeb(url: String) {
    val uri = Uri.parse(url)
    val intent = Intent(Intent.ACTION_VIEW, uri)
    startActivity(intent)
}
