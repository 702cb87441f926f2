/*
 * Backs a RecyclerView of fonts with three row layouts, picked from each entity's flags: ordinary
 * font rows, a how-to-add row that forwards taps to the listener, and a how-to-download row with
 * no binding. Single selection lives in lastCheckedPosition. A tap checks the tapped row,
 * refreshes the previously checked row, notifies the listener and then records the new position.
 * Category helpers resolve each item's string resource so callers can tell where a new category
 * begins.
 */
package com.obvovan.ptouch.designandprint2.module.selecttableitem.selectfont

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.obvovan.ptouch.designandprint2.R

class SelectFontAdapter(
    val context: Context,
    private val items: List<SelectFontEntity>,
    val listener: OnFontItemClickListener
) : RecyclerView.Adapter<SelectFontViewHolder>() {
    /**
     * -1 means no row is checked, and getSelection then returns null.
     */
    private var lastCheckedPosition = -1

    companion object {
        internal const val TypeNormal = 0
        internal const val TypeHowToAdd = 1
        internal const val TypeHowToDownload = 2
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectFontViewHolder {
        return when (viewType) {
            TypeHowToDownload -> SelectFontViewHolder(LayoutInflater.from(context).inflate(R.layout.view_font_how_to_download_item, parent,false))
            TypeHowToAdd -> SelectFontViewHolder(LayoutInflater.from(context).inflate(R.layout.view_font_how_to_add_item, parent, false))
            else -> SelectFontViewHolder(LayoutInflater.from(context).inflate(R.layout.view_font_list_item, parent,false))
        }
    }

    override fun onBindViewHolder(holder: SelectFontViewHolder, position: Int) {
        // How-to-download rows get neither data nor a click listener.
        if (items[position].isHowToDownloadItem) return
        if (items[position].isHowToAddItem) {
            holder.itemView.setOnClickListener {
                listener.onHowToAddClick()
            }
            return
        }

        holder.setData(context, items[position], ContextCompat.getColor(context, R.color.black))
        holder.setChecked(position == lastCheckedPosition)

        holder.itemView.setOnClickListener {
            holder.setChecked(true)
            // This runs before lastCheckedPosition is reassigned, so the old position is
            // refreshed. Its rebind then sees the new value and draws the row unchecked: with 3
            // checked and 5 tapped, row 5 is checked directly and row 3 rebinds as unchecked.
            notifyItemChanged(lastCheckedPosition)
            listener.onFontItemClick(items[position])
            lastCheckedPosition = position
        }
    }

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int): Int {
        return when {
            items[position].isHowToDownloadItem -> TypeHowToDownload
            items[position].isHowToAddItem -> TypeHowToAdd
            else -> TypeNormal
        }
    }

    /**
     * Position 0 is always a header. Any other position is a header when its resolved category
     * text differs from the previous item's, and an out-of-range index gives false. For categories
     * A, A, B, positions 0 and 2 are headers.
     */
    fun isItemHeader(position: Int): Boolean {
        return if (position == 0) {
            true
        } else if (items.size == 1) {
            false
        } else {
            try {
                context.getString(items[position-1].categoryId) != context.getString(items[position].categoryId)
            } catch (e: IndexOutOfBoundsException) {
                false
            }
        }
    }

    /**
     * An out-of-range position yields an empty string instead of throwing.
     */
    fun getCategory(position: Int): String {
        return try {
            context.getString(items[position].categoryId)
        } catch (e: IndexOutOfBoundsException) {
            ""
        }
    }

    /**
     * This only stores the index and triggers no redraw, so the checkmark appears on the next
     * bind.
     */
    fun setSelection(position: Int) {
        lastCheckedPosition = position
    }

    fun getSelection(): SelectFontEntity? {
        return if (lastCheckedPosition >= 0 && lastCheckedPosition < items.size) items[lastCheckedPosition] else null
    }
}
