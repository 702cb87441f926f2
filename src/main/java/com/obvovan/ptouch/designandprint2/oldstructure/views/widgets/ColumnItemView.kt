/*
 * A relative layout that inflates one checkable title row and hands the Checkable contract to its
 * inner CheckedTextView, so lists that check their item views see this row's state.
 */
package com.obvovan.ptouch.designandprint2.oldstructure.views.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Checkable
import android.widget.CheckedTextView
import android.widget.RelativeLayout
import com.obvovan.ptouch.designandprint2.R

class ColumnItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, style: Int = 0): RelativeLayout(context, attrs, style), Checkable {
    /**
     * The layout is attached to this view, so the lookup searches it; column_title must exist
     * there and be a CheckedTextView, or construction fails.
     */
    private val checkedTextBox: CheckedTextView = LayoutInflater.from(context).inflate(R.layout.view_column_item, this, true).findViewById(R.id.column_title)

    override fun isChecked(): Boolean {
        return checkedTextBox.isChecked
    }

    override fun toggle() {
        checkedTextBox.isChecked = !checkedTextBox.isChecked
    }

    override fun setChecked(checked: Boolean) {
        checkedTextBox.isChecked = checked
    }

}
