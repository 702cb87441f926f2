package com.obvovan.ptouch.designandprint2.oldstructure.views.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * Text field of the length inputs (repeat length, label length). Its callers set filters, input
 * type and text and move the focus, all as on a plain EditText.
 */
class EditTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, style: Int = androidx.appcompat.R.attr.editTextStyle) : AppCompatEditText(context, attrs, style)
