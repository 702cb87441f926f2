/*
 * Callback that receives a single flag whenever visibility changes.
 */
package com.obvovan.ptouch.designandprint2.extension

interface OnKeyboardVisibilityListener {
    fun onVisibilityChanged(visible: Boolean)
}
