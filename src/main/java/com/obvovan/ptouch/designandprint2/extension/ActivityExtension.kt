/*
 * Builds a global-layout listener that detects the soft keyboard by comparing the root view height
 * with the visible window frame. It must be registered on a view tree observer to receive
 * callbacks. It returns null when the content view has no child.
 */
package com.obvovan.ptouch.designandprint2.extension

import android.app.Activity
import android.graphics.Rect
import android.util.TypedValue
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.core.view.children

/**
 * キーボードリスナーを作成する。
 */
fun Activity.createKeyboardVisibilityListener(onKeyboardVisibilityListener:OnKeyboardVisibilityListener) : ViewTreeObserver.OnGlobalLayoutListener? {
    //親Viewを探す
    val parentView = findViewById<ViewGroup>(android.R.id.content)?.children?.firstOrNull()
    parentView?.let {
        return object : ViewTreeObserver.OnGlobalLayoutListener {

            /**
             * A 148 dp threshold, converted to pixels on every layout pass with the current
             * display metrics.
             */
            private val EstimatedKeyboardDP = 100 + 48
            private val defaultKeyboardHeightDP = 100
            private var alreadyOpen = false

            override fun onGlobalLayout() {
                val estimatedKeyboardHeight = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    EstimatedKeyboardDP.toFloat(),
                    parentView.resources.displayMetrics
                )
                val rect = Rect()
                //デコレーションのサイズを取得
                parentView.getWindowVisibleDisplayFrame(rect)
                //デコレーションとrootのサイズの差分をキーボードのサイズとみなす
                val isShown = parentView.rootView.height - (rect.bottom - rect.top) >= estimatedKeyboardHeight

                // Only changes are reported. Because alreadyOpen starts false, the first callback
                // comes when the keyboard is first detected as shown.
                if (isShown == alreadyOpen) {
                    return
                }
                alreadyOpen = isShown
                onKeyboardVisibilityListener.onVisibilityChanged(isShown)
            }
        }
    }
    return null
}
