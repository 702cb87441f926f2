package com.obvovan.ptouch.designandprint2.module.selecttableitem.selectfont

import android.content.Context
import android.graphics.Typeface
import android.view.View
import android.widget.CheckedTextView

import androidx.recyclerview.widget.RecyclerView

import com.obvovan.ptouch.designandprint2.R

import java.io.File

/**
 * @brief this class provides implementation detail about how a font name would be displayed or formatted
 */
class SelectFontViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * @brief creating a view for internal use of class like apply text color, string and font name
     */
    private val fontNameView = itemView.findViewById<CheckedTextView>(R.id.font_checked_text_view)

    fun setData(context: Context, data: SelectFontEntity, textColor: Int) {
        // The float setter takes scaled pixels, so the font name is drawn at 20 sp.
        fontNameView.textSize = DefaultTextSize
        fontNameView.setTextColor(textColor)
        // The default system font shows a localized label instead of its own font name.
        fontNameView.text = if(data.isDefaultSystemFont) context.resources.getString(R.string.font_default) else data.fontName
        val file = File(data.filePath)
        // A missing font file falls back to Typeface.DEFAULT. A new typeface is created on every
        // bind.
        fontNameView.typeface = if (file.exists()) Typeface.createFromFile(file) else Typeface.DEFAULT
    }

    fun setChecked(isCheck: Boolean) {
        fontNameView.isChecked = isCheck
    }

    companion object {
        const val DefaultTextSize = 20f
    }
}
