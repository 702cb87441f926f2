/*
 * Callbacks from a URL view: whether the input is blank, URL changes, load completion with
 * back-navigation state, cancellation and errors.
 */
package com.obvovan.ptouch.cubetag.logics

import com.obvovan.ptouch.cubetag.entities.CubeTagError

interface URLBindingViewEventListener {

    fun onInputURL(isBlank: Boolean)

    fun onChangeURL(url: String)

    fun onLoadFinished(canGoBack: Boolean)

    fun onCancelSelectedURL()

    fun onReceiveError(error: CubeTagError)
}
