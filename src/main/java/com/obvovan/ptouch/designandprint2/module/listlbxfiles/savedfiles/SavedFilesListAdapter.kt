/*
 * Shows saved label files in a RecyclerView list, diffing SavedFilesDiffEntity items so only
 * changed rows are rebound. Each row shows the file's thumbnail, made on the spot when none is
 * cached, and its name without ".lbx". The row background marks a selected file, and the checkbox
 * appears only in Select mode.
 */
package com.obvovan.ptouch.designandprint2.module.listlbxfiles.savedfiles

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.obvovan.ptouch.designandprint2.R
import com.obvovan.ptouch.designandprint2.extension.getMaximumTextureSize
import javax.microedition.khronos.egl.EGL10
import javax.microedition.khronos.egl.EGLContext

class SavedFilesListAdapter :
    ListAdapter<SavedFilesDiffEntity, SavedFilesItemViewHolder>(SavedFilesEntityDiffCallback()) {

    /**
     * Queried once on first use; 2048 stands in when the EGL query gives no value.
     */
    val maxTextureSize by lazy {
        val egl = EGLContext.getEGL() as EGL10
        egl.getMaximumTextureSize() ?: 2048
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SavedFilesItemViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.label_list_item, parent, false)
        return SavedFilesItemViewHolder(view)
    }

    @SuppressLint("NewApi")
    override fun onBindViewHolder(holder: SavedFilesItemViewHolder, position: Int) {
        val savedFilesDiff = getItem(position)

        // With no cached thumbnail, one is created and then loaded again; if either step throws,
        // the result is null.
        val bitmap = savedFilesDiff.savedFilesEntity.lbxFile.loadThumbnail() ?: kotlin.runCatching {
            savedFilesDiff.savedFilesEntity.lbxFile.createThumbnail()
            return@runCatching savedFilesDiff.savedFilesEntity.lbxFile.loadThumbnail()
        }.getOrNull()

        if (bitmap != null) {
            // Bitmaps wider than the texture limit can't be drawn with hardware acceleration
            if (bitmap.width > maxTextureSize) {
                (holder.imageView.parent as? View)?.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
            }
            holder.imageView.setImageBitmap(bitmap)
        } else {
            // Clearing matters because holders are reused, and a recycled row would otherwise keep
            // the previous file's image.
            holder.imageView.setImageBitmap(null)
        }
        holder.fileNameLabel.text =
            savedFilesDiff.savedFilesEntity.lbxFile.path.lastPathSegment?.removeSuffix(".lbx")

        val isSelected = savedFilesDiff.savedFilesEntity.isSelected
        if (isSelected) {
            holder.contentView.setBackgroundResource(R.color.gray_192)
        } else {
            holder.contentView.setBackgroundResource(android.R.color.transparent)
        }
        // In Normal mode the checkbox is also unchecked and hidden, so a holder reused from Select
        // mode shows no stale tick.
        when (savedFilesDiff.selectMode) {
            SavedFilesSelectMode.Normal -> {
                holder.checkbox.isChecked = false
                holder.checkbox.visibility = View.GONE
            }
            SavedFilesSelectMode.Select -> {
                holder.checkbox.isChecked = isSelected
                holder.checkbox.visibility = View.VISIBLE
            }
        }
    }
}
