/*
 * Inflates the tap-to-edit layout straight into this FrameLayout at construction, and has no state
 * or behavior of its own.
 */
package com.obvovan.ptouch.designandprint2.module.editlabel.widgets

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout

import com.obvovan.ptouch.designandprint2.databinding.ViewTapToEditBinding

/**
 * The "tap to edit" hint shown under the label; the activity places, fades and removes it.
 */
class TapToEditView(context: Context) : FrameLayout(context) {
    init {
        // With attachToRoot set to true, the layout's views become children of this frame.
        ViewTapToEditBinding.inflate(LayoutInflater.from(context), this, true)
    }
}
