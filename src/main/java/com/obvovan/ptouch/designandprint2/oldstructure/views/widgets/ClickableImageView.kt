/*
 * Re-checks on every drawable state change and sets the image alpha to 0x80 of 0xFF while pressed
 * or disabled, and to full otherwise. Only the image dims, not the background.
 */
package com.obvovan.ptouch.designandprint2.oldstructure.views.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * Image button that dims while pressed or disabled, so a tap on a plain image shows feedback.
 */
class ClickableImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, style: Int = 0) : AppCompatImageView(context, attrs, style) {

    override fun drawableStateChanged() {
        super.drawableStateChanged()
        imageAlpha = if (isPressed || !isEnabled) DimmedAlpha else 0xFF
    }

    private companion object {
        const val DimmedAlpha = 0x80
    }
}
