/*
 * Binds import items to rows of the label list layout, showing each file's last path segment, a
 * checkbox for its selection and a thumbnail. Rows are diffed by the nested callback, which treats
 * the file path as identity and path plus selection as content.
 */
package com.obvovan.ptouch.designandprint2.module.listlbxfiles.importfiles

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.obvovan.ptouch.designandprint2.R
import com.obvovan.ptouch.designandprint2.databinding.LabelListItemBinding
import com.obvovan.ptouch.lbxfinder.LbxFile

class ImportFilesAdapter : ListAdapter<ImportFilesAdapter.ImportFileItem, ImportFilesAdapter.ImportFilesViewHolder>(ImportFileItem.ImportFilesEntityDiffCallback()) {

    /**
     * Holds only the root view, so child views are looked up again on each bind.
     */
    class ImportFilesViewHolder(val view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImportFilesViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        val itemBinding = LabelListItemBinding.inflate(inflater, parent, false)

        return ImportFilesViewHolder(itemBinding.root)
    }

    override fun onBindViewHolder(holder: ImportFilesViewHolder, position: Int) {
        val item = getItem(position) ?: return

        holder.view.findViewById<TextView>(R.id.lli_label_file_name).text = item.lbxFile.path.lastPathSegment
        holder.view.findViewById<CheckBox>(R.id.lli_label_check_image).isChecked = item.isSelected

        // Create the thumbnail when none is stored yet; a failure leaves the image empty
        val bitmap = item.lbxFile.loadThumbnail() ?: runCatching  {
            // This runs during binding, so any thumbnail creation happens on the thread that binds
            // rows.
            item.lbxFile.createThumbnail()
            item.lbxFile.loadThumbnail() }.getOrNull()

        holder.view.findViewById<ImageView>(R.id.lli_label_image).setImageBitmap(bitmap)
    }

    /**
     * The activity builds new items for every change it makes, even though isSelected is a var, so
     * the diff sees old and new values.
     */
    data class ImportFileItem(
            val lbxFile: LbxFile,
            var isSelected: Boolean
    ) {
        class ImportFilesEntityDiffCallback : DiffUtil.ItemCallback<ImportFileItem>()
        {
            override fun areItemsTheSame(oldItem: ImportFileItem, newItem: ImportFileItem): Boolean
            {
                // Rows are the same when their file paths match, so two items with one path share
                // an identity.
                return oldItem.lbxFile.path == newItem.lbxFile.path
            }

            override fun areContentsTheSame(oldItem: ImportFileItem, newItem: ImportFileItem): Boolean
            {
                // Only path and selection are compared, so other changes inside LbxFile, such as a
                // new thumbnail, do not trigger a rebind.
                return oldItem.lbxFile.path == newItem.lbxFile.path && oldItem.isSelected == newItem.isSelected
            }

        }
    }
}
