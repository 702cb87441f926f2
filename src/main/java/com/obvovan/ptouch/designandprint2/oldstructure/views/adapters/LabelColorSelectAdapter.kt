/*
 * Feeds a list view of label colors, where each row shows a SelectColorEntity's bitmap, color name
 * and product-number text. getView inflates a row layout only when no recycled view is offered,
 * keeps its child views in a holder stored in the view's tag, and reuses that holder on later
 * calls. updateAppearanceList replaces the backing list and asks the list to redraw.
 */
package com.obvovan.ptouch.designandprint2.oldstructure.views.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView

import com.obvovan.ptouch.designandprint2.R
import com.obvovan.ptouch.designandprint2.module.selectcolor.SelectColorEntity

class LabelColorSelectAdapter(private val context: Context?, private var selectColorEntityArray: List<SelectColorEntity>) : BaseAdapter() {
    override fun getCount(): Int =
            selectColorEntityArray.size

    /**
     * Items are identified only by position, because every position yields a null item and ID 0.
     */
    override fun getItem(position: Int): Nothing? =
            null

    override fun getItemId(position: Int): Long =
            0

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view: View
        val holder: LabelColorSelectItemViewHolder

        if (convertView == null) {
            view = LayoutInflater.from(context).inflate(R.layout.view_list_item_with_image, parent, false)

            holder = LabelColorSelectItemViewHolder()

            holder.imageView = view.findViewById(R.id.list_image)
            holder.textView = view.findViewById(R.id.list_text)
            holder.productNumberTextView = view.findViewById(R.id.product_number_text)

            view.tag = holder

        } else {
            view = convertView

            // The cast holds because every view this adapter inflates gets its holder tag before
            // being returned.
            holder = convertView.tag as LabelColorSelectItemViewHolder
        }

        holder.imageView?.setImageBitmap(selectColorEntityArray[position].displayImage)
        holder.textView?.text = selectColorEntityArray[position].displayColorName
        // This passes a string resource ID, while the line above sets a plain string.
        holder.productNumberTextView?.setText(selectColorEntityArray[position].productNumberResId)

        return view
    }

    fun updateAppearanceList(appearances: List<SelectColorEntity>) {
        this.selectColorEntityArray = appearances
        notifyDataSetChanged()
    }

    class LabelColorSelectItemViewHolder {
        var imageView: ImageView? = null
        var textView: TextView? = null
        var productNumberTextView: TextView? = null
    }

}
