/*
 * Receives the file the user tapped in a saved-files list.
 */
package com.obvovan.ptouch.designandprint2.module.listlbxfiles.savedfiles

interface SavedFilesListAdapterListener {
    fun onClickItem(savedFile: SavedFilesEntity)
}
