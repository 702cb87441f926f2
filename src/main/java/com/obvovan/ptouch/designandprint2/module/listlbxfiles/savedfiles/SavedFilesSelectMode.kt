/*
 * Tells whether the saved-files list is in normal mode or selection mode.
 */
package com.obvovan.ptouch.designandprint2.module.listlbxfiles.savedfiles

enum class SavedFilesSelectMode {
    Normal,
    Select
}
