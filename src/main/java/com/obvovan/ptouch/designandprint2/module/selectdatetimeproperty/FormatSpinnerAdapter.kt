/*
 * Feeds a list of format strings into a spinner and restyles only the collapsed selected view,
 * giving it black text at a fixed size.
 */
package com.obvovan.ptouch.designandprint2.module.selectdatetimeproperty

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.obvovan.ptouch.designandprint2.R

class FormatSpinnerAdapter(context: Context, resource: Int, list: ArrayList<String>) : ArrayAdapter<String>(context, resource, list) {
    companion object {
        /** spinnerのテキストサイズ */
        private const val SPINNER_TITLE_SIZE = 22f
    }

    // ドロップダウンリスト以外
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {

        // The styling is reapplied on every call because a recycled convertView may come back
        // without it.
        val v = super.getView(position, convertView, parent)

        if (v is TextView) {
            v.setTextColor(context.getColor(R.color.black))
        }

        if (v is TextView) {
            // The single-argument setTextSize treats 22 as scaled pixels (sp), so the size follows
            // the user's font scale.
            v.setTextSize(SPINNER_TITLE_SIZE)
        }

        return v
    }
}
