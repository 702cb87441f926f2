/*
 * Removes the downloaded image directory and each listed font's info file and content file,
 * setting isDeleted to true when any of them was removed.
 */
package com.obvovan.ptouch.designandprint2.module.connected

import com.obvovan.ptouch.designandprint2.model.DownloadFontData
import com.obvovan.ptouch.designandprint2.model.SavedContentsType
import java.io.File
import kotlin.jvm.internal.Ref

internal suspend fun ConnectedInteractor.deleteOldContentsJob(imageDir: File, isDeleted: Ref.BooleanRef) {
    if (imageDir.exists()) {
        imageDir.deleteRecursively()
        isDeleted.element = true
    }
    
    SavedContentsType.DownloadFont.getList<DownloadFontData>()?.mapNotNull {
        SavedContentsType.DownloadFont.deleteInfoFile(it.id)
        SavedContentsType.DownloadFont.getContentsFile(it.id)
    }?.takeIf { it.isNotEmpty() }?.let {
        deleteFiles(it)
        isDeleted.element = true
    }
}
