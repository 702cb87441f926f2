/*
 * Reports the on-screen keyboard height through a zero-width, full-height popup whose layout
 * changes follow the IME. Construction pads the parent by the IME inset and registers the layout
 * listener. start sets the callback and shows the popup once the parent is attached, and stop
 * unregisters the listener, dismisses the popup and drops the callback.
 */
package com.obvovan.ptouch.designandprint2.model

import android.graphics.Rect
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowInsets
import android.view.WindowManager
import android.widget.PopupWindow

class KeyboardDetector(private val parentView: View) :
    PopupWindow(),
    ViewTreeObserver.OnGlobalLayoutListener {
    private var listener: ((Int) -> Unit)? = null

    init {
        parentView.fitsSystemWindows = true
        // Pad the parent view by the height of the IME
        parentView.setOnApplyWindowInsetsListener { _, windowInsets ->
            val imeHeight = windowInsets.getInsets(WindowInsets.Type.ime()).bottom
            parentView.setPadding(0, 0, 0, imeHeight)

            windowInsets.getInsets(
                WindowInsets.Type.ime() or WindowInsets.Type.systemGestures()
            )
            windowInsets
        }

        softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
        inputMethodMode = INPUT_METHOD_NEEDED
        contentView = View(parentView.context)
        width = 0
        height = ViewGroup.LayoutParams.MATCH_PARENT

        contentView.viewTreeObserver.addOnGlobalLayoutListener(this)
    }

    override fun onGlobalLayout() {
        listener?.invoke(calcKeyboardHeight())
    }

    private fun calcKeyboardHeight(): Int {
        val visibleBounds = Rect()
        contentView.getWindowVisibleDisplayFrame(visibleBounds)
        // The height is the screen height minus the bottom of the visible frame, plus the top
        // cutout inset. For example, 2400 − 1500 + 80 gives 980.
        return parentView.context.resources.displayMetrics.heightPixels - visibleBounds.bottom + notchAreaHeight()
    }

    private fun notchAreaHeight() =
        parentView.rootWindowInsets.displayCutout?.safeInsetTop ?: 0

    fun start(listener: (height: Int) -> Unit) {
        this.listener = listener
        // Showing the popup needs a window token, so calling start before the parent is attached
        // only stores the listener.
        if (!isShowing && parentView.windowToken != null) {
            showAtLocation(parentView, Gravity.NO_GRAVITY, 0, 0)
        }
    }

    fun stop() {
        contentView.viewTreeObserver.removeOnGlobalLayoutListener(this)
        dismiss()
        listener = null
    }
}
