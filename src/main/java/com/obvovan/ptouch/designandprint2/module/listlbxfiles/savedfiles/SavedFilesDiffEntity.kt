/*
 * Pairs an entity with its select mode, so data-class equality also registers mode changes.
 */
package com.obvovan.ptouch.designandprint2.module.listlbxfiles.savedfiles

data class SavedFilesDiffEntity(
    val savedFilesEntity: SavedFilesEntity,
    val selectMode: SavedFilesSelectMode
)
