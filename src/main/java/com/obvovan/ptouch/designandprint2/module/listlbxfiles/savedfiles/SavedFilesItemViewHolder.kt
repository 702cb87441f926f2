/*
 * Holds the views of one saved-file row, binding the layout once when the holder is built so that
 * onBindViewHolder only has to fill in the file name, thumbnail, background and checkbox.
 */
package com.obvovan.ptouch.designandprint2.module.listlbxfiles.savedfiles

import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obvovan.ptouch.designandprint2.databinding.LabelListItemBinding

class SavedFilesItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val binding = LabelListItemBinding.bind(itemView)
    val fileNameLabel: TextView = binding.lliLabelFileName
    val imageView: ImageView = binding.lliLabelImage
    val contentView: View = binding.lliLabelContent
    val checkbox: CheckBox = binding.lliLabelCheckImage
}
