/*
 * A bare View subclass, built from code or XML through the generated constructor overloads, with a
 * display method.
 */
package com.obvovan.ptouch.designandprint2.oldstructure.views.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View

class SelectBindingContentView @JvmOverloads constructor(
    ctx: Context,
    attrs: AttributeSet? = null,
    style: Int = 0
) : View(ctx, attrs, style) {
    fun display() {

    }

}
