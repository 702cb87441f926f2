/*
 * Tells DiffUtil how to match saved-file rows between list updates: two rows are the same item
 * when their file paths match, and their contents are the same when the whole entities are equal.
 */
package com.obvovan.ptouch.designandprint2.module.listlbxfiles.savedfiles

import androidx.recyclerview.widget.DiffUtil

/**
 * A row is the same file when the paths match; its contents are the same only when the selection
 * and the select mode match too, so either change rebinds the row.
 */
class SavedFilesEntityDiffCallback : DiffUtil.ItemCallback<SavedFilesDiffEntity>() {
    /**
     * Rows with the same path are treated as one item, so that row keeps its view holder across
     * updates.
     */
    override fun areItemsTheSame(oldItem: SavedFilesDiffEntity, newItem: SavedFilesDiffEntity): Boolean =
        oldItem.savedFilesEntity.lbxFile.path == newItem.savedFilesEntity.lbxFile.path

    override fun areContentsTheSame(oldItem: SavedFilesDiffEntity, newItem: SavedFilesDiffEntity): Boolean =
        oldItem == newItem
}
