/*
 * Lets implementers grey out any View by setting its alpha to 0.2 and restore it with 1.0; reading
 * returns true only when alpha is exactly 0.2.
 */
package com.obvovan.ptouch.designandprint2.extension

import android.view.View

interface ViewGreyoutable {

    var View.isGreyout: Boolean
        get() = alpha == disableAlpha
        set(value) {
            alpha = if (value) {
                disableAlpha
            } else {
                enableAlpha
            }
        }
}

private const val enableAlpha = 1.0f
private const val disableAlpha = 0.2f
