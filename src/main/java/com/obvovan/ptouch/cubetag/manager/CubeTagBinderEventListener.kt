/*
 * Callbacks through which CubeTagBinder reports results, progress, authentication, cancellation,
 * errors and URL page state to its host.
 */
package com.obvovan.ptouch.cubetag.manager

import com.obvovan.ptouch.cubetag.entities.CubeTagError

interface CubeTagBinderEventListener {
    fun onFinishedBinding(data: String)
    fun onAuthenticationComplete()
    fun onCancel()
    fun onSelectedURL(data: String)
    fun onError(error: CubeTagError)
    /**
     * count is 1-based, running from 1 up to max.
     */
    fun notifyProgress(count: Int, max: Int)
    fun onLoadFinished(canGoBack: Boolean)
    fun onInputURL(isBlank: Boolean)
}
