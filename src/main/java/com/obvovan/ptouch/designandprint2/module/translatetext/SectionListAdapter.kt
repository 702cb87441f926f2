/*
 * RecyclerView adapter listing translation languages under category headers, letting the user pick
 * up to MaxSelectoinCount of them. Rows are flat: each category gives one header row followed by
 * its languages, and getViewInfo maps a position back to either one. Picks are kept in
 * selectedLanguage in the order made, and each picked row shows a round badge with its 1-based
 * place in that order. A tap toggles the pick, then either rebinds all rows or renumbers the
 * visible badges, and finally notifies itemClickListener.
 */
package com.obvovan.ptouch.designandprint2.module.translatetext

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.util.Size
import android.util.SizeF
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.obvovan.ptouch.designandprint2.R
import com.obvovan.ptouch.designandprint2.extension.ViewGreyoutable
import com.obvovan.ptouch.designandprint2.oldstructure.logics.BrPrintLabelApp

class SectionListAdapter(
    private var data: Map<LanguageCategory, List<TranslateLanguage>> = mapOf()
): RecyclerView.Adapter<SectionListAdapter.SectionListViewHolder>(), ViewGreyoutable {

    var itemClickListener: OnItemClickListener? = null
    /**
     * Order of selection; a language's index here plus one is the number drawn on its badge.
     */
    val selectedLanguage: MutableList<TranslateLanguage> = mutableListOf()
    /**
     * Kept so reorderNumberBudge can find the holders of rows currently on screen.
     */
    private var recyclerView: RecyclerView? = null

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SectionListViewHolder {
        return when (viewType) {
            HEADER -> SectionListViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.view_translation_language_section,
                    parent,
                    false
                )
            )
            else -> {
                val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.view_translation_language_list_item,
                    parent,
                    false
                )
                view.setOnClickListener {

                    view ?: return@setOnClickListener
                    // The language is found from the row's displayed title, so the lookup follows
                    // whatever row the recycled view currently shows.
                    val textView = it.findViewById<TextView>(R.id.translation_language_text_view)
                    val viewInfo = getViewInfoOf(textView)
                    // Index of the tapped language in the selection, or -1 if it is not picked.
                    val selectedCountBefore = selectedLanguage.indexOf(viewInfo.language)
                    val enableLabelsBefore = selectedLanguage.size < MaxSelectoinCount

                    // Tapping a picked language removes it, so later picks move up one place; an
                    // unpicked language is appended at the end. Example: pick A then B, tap A
                    // again, and B's badge changes from 2 to 1.
                    if (selectedCountBefore >= 0) {
                        selectedLanguage.removeAt(selectedCountBefore)
                    } else {
                        viewInfo.language?.let { selectedLanguage.add(it) }
                    }
                    // Redraw every row when the selection limit is reached or left, otherwise only renumber the badges
                    val enableLabelsAfter = selectedLanguage.size < MaxSelectoinCount
                    if (enableLabelsBefore != enableLabelsAfter) {
                        notifyDataSetChanged()
                    } else {
                        reorderNumberBudge()
                    }
                    this.itemClickListener?.onClick(this, it)
                }
                SectionListViewHolder(view)
            }
        }
    }

    override fun onBindViewHolder(holder: SectionListViewHolder, position: Int) {
        val viewInfo = this.getViewInfo(position)
        setViewInfoTo(holder, viewInfo)
    }

    /**
     * Rebinds only visible non-header rows so their badges match the new indexes. Positions past
     * the last row give null from getViewInfo and are skipped, as are rows without a holder on
     * screen.
     */
    private fun reorderNumberBudge() {
        val itemCount = this.getItemCount()
        (0..itemCount).forEach {
            val viewInfo = getViewInfo(it) ?: return@forEach
            if (viewInfo.isHeader) return@forEach
            val viewHolder = recyclerView?.findViewHolderForAdapterPosition(it)
            if (viewHolder is SectionListViewHolder) {
                setViewInfoTo(viewHolder, viewInfo)
            }
        }
    }

    private fun createNumberBudge(number: Int, size: Size): BitmapDrawable {
        val resources = BrPrintLabelApp.getInstance().resources
        // Size is in dp and is converted to pixels; for example, IconSize 25 at density 2 gives a
        // 50 by 50 bitmap.
        val s = SizeF((size.width * resources.displayMetrics.density), (size.height * resources.displayMetrics.density))
        val bitmap: Bitmap = Bitmap.createBitmap(s.width.toInt(), s.height.toInt(), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)

        Paint().apply {
            this.color = ResourcesCompat.getColor(resources, R.color.accent, null)
            // Filled accent circle centred in the bitmap, with a radius of half the height.
            canvas.drawCircle((s.width / 2), (s.height / 2), (s.height / 2), this)
            this.color = Color.WHITE
            this.textSize = s.height * 0.7f

            this.textAlign = Paint.Align.CENTER
            val paintPosX: Float = s.width / 2.0.toFloat()
            // Subtracting the mean of ascent and descent from the centre puts the glyphs' vertical
            // middle on the circle's centre.
            val paintPosY: Float = (s.height / 2.0.toFloat() - (this.descent() + this.ascent()) / 2.0.toFloat())
            canvas.drawText(number.toString(), paintPosX, paintPosY, this)
        }

        return BitmapDrawable(resources, bitmap)
    }

    override fun getItemViewType(position: Int): Int {
        val viewInfo = getViewInfo(position)
        return if (viewInfo?.isHeader == true) HEADER else ITEM
    }

    /**
     * Writes the title and tag into the row's label; getViewInfoOf later reads the tag to tell
     * headers from items. A picked language gets its numbered badge and stays enabled. An unpicked
     * one loses any badge and is greyed out and disabled while the selection is full.
     */
    private fun setViewInfoTo(holder: SectionListViewHolder, info: SectionViewInfo?) {
        val label: TextView = if (info?.isHeader == true) {
            holder.view.findViewById(R.id.translation_language_section_title) as TextView
        } else {
            holder.view.findViewById(R.id.translation_language_text_view) as TextView
        }

        label.text = info?.title ?: ""
        label.tag = if (info?.isHeader == true) HEADER else ITEM

        if (info != null) {
            if (!info.isHeader) {
                val index = selectedLanguage.indexOf(info.language)
                if (index >= 0) {
                    val v = holder.view.findViewById<CheckedTextView>(R.id.translation_language_text_view)
                    v?.checkMarkDrawable = createNumberBudge(index + 1, IconSize)

                    holder.view.isGreyout = false
                    holder.view.isEnabled = true
                } else {
                    val v = holder.view.findViewById<CheckedTextView>(R.id.translation_language_text_view)
                    v?.checkMarkDrawable = null

                    if (selectedLanguage.size >= MaxSelectoinCount) {
                        holder.view.isGreyout = true
                        holder.view.isEnabled = false
                    } else {
                        holder.view.isGreyout = false
                        holder.view.isEnabled = true
                    }
                }
            }
        }
    }

    private fun getViewInfoOf(textView: TextView): SectionViewInfo {
        return SectionViewInfo(
            textView.tag == HEADER,
            textView.text.toString(),
            TranslateLanguage.valueOfTitle(textView.text.toString())
        )
    }

    override fun getItemCount(): Int {
        // One header row plus its languages per category; for example, 2 recent and 3 other
        // languages give 7 rows.
        return data.map { (data[it.key]?.size ?: 0) + 1 }.sum()
    }

    /**
     * Replaces the sections and rebinds all rows; selectedLanguage is left unchanged.
     */
    fun updateContents(data: Map<LanguageCategory, List<TranslateLanguage>>) {
        this.data = data
        notifyDataSetChanged()
    }

    /**
     * Walks the categories in map order, with limitUntil as the position after the current
     * section. Example with Recently [A, B] and Other [C, D, E]: 0 is the Recently header; 1 gives
     * index 1-3+2=0, which is A; 3 is the Other header; 5 gives index 5-7+3=1, which is D; 7 or
     * more gives null.
     */
    private fun getViewInfo(position: Int): SectionViewInfo? {

        var limitUntil = 0
        data.forEach { (key, items) ->
            if (position == limitUntil) return SectionViewInfo(true, key.title, null)

            limitUntil += 1 + items.size
            if (position < limitUntil) {
                items.getOrNull(position - limitUntil + items.size)?.let { item ->
                    return SectionViewInfo(false, item.title, item)
                }
                return null
            }
        }

        return null
    }

    private data class SectionViewInfo (
        val isHeader: Boolean,
        val title: String,
        val language: TranslateLanguage?
    )

    /**
     * ```ViewHolder``` for ```SectionListAdapter```
     */
    class SectionListViewHolder(val view: View) : RecyclerView.ViewHolder(view)

    /**
     * ```OnItemClickListener``` for ```SectionListAdapter```
     */
    interface OnItemClickListener {
        fun onClick(adapter: SectionListAdapter, view: View)
    }

}
