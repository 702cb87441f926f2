/*
 * Feeds a list of CubeTagItem entries to a grid, inflating one row per item that shows a title and
 * an optional image. updateList swaps in a whole new list and asks the grid to redraw. getView
 * reuses rows it was handed back by reading a ViewHolder stored in the row's tag, so that tag must
 * be set whenever a row is first inflated.
 */
package com.obvovan.ptouch.designandprint2.module.selectsharelabelcontent

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import com.obvovan.ptouch.designandprint2.R
import com.obvovan.ptouch.designandprint2.oldstructure.views.adapters.CubeTagItem

class CubeTagItemGridAdapter(
    val context: Context,
    private var cubeTagList: List<CubeTagItem>
) : BaseAdapter() {

    @SuppressLint("NotifyDataSetChanged")
    fun updateList(list: List<CubeTagItem>) {
        this.cubeTagList = list
        // The whole list was replaced, so the grid is told to refresh everything rather than a
        // single item.
        notifyDataSetChanged()
    }

    override fun getCount(): Int {
        return cubeTagList.size
    }

    override fun getItem(posision: Int): CubeTagItem {
        return cubeTagList[posision]
    }

    override fun getItemId(posision: Int): Long {
        // Ids are just positions, so the same id can point to a different item after updateList.
        return posision.toLong()
    }

    override fun getView(position: Int, convertview: View?, parent: ViewGroup): View {
        val view: View
        val holder: ViewHolder
        if (convertview == null) {
            val inflater = LayoutInflater.from(context)
            view = inflater.inflate(R.layout.view_cubetag_item, parent, false)
            holder = ViewHolder()
            holder.icon = view.findViewById<View>(R.id.cubetag_item_image) as ImageView
            holder.txt = view.findViewById<View>(R.id.cubetag_item_txt) as TextView
            // Storing the holder here lets later calls that pass this row back skip the
            // findViewById lookups.
            view.tag = holder
        } else {
            view = convertview
            holder = view.tag as ViewHolder
        }

        holder.txt?.setText(cubeTagList[position].titleResId)
        val imgRes = cubeTagList[position].imageResId
        holder.icon?.setBackgroundResource(imgRes)
        // An image id of 0 means there is no picture, so the icon is removed from the layout and
        // only the text is shown.
        holder.icon?.visibility = if (imgRes == 0) View.GONE else View.VISIBLE

        return view
    }

    class ViewHolder {
        var icon: ImageView? = null
        var txt: TextView? = null
    }
}
