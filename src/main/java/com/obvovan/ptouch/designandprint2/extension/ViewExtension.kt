package com.obvovan.ptouch.designandprint2.extension

import android.app.Activity
import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * ビュー系拡張
 */
interface ViewExtension {

    fun View.blockMashing(): Unit {
        isClickable = false
        isEnabled = false
        // Blocks repeated taps for 800 ms; this scope is not tied to any lifecycle, so the view is
        // re-enabled even after its screen is gone.
        CoroutineScope(Dispatchers.Main).launch {
            delay(800L)
            isClickable = true
            isEnabled = true
        }
    }

    companion object {
        fun View.fixEdgeToEdgeScreen(activity: Activity):Unit {
            fitWindowSize(activity)
        }
    }
}
