/*
 * Copies a downloaded font into app storage, may flag a new-font toast, then adds the font to the
 * saved font list; returns false only if the copy fails.
 */
package com.obvovan.ptouch.designandprint2.module.connected

import com.obvovan.ptouch.designandprint2.model.AppPreferences
import com.obvovan.ptouch.designandprint2.model.DownloadFontData

internal suspend fun ConnectedInteractor.addDownloadedFontJob(fontData: DownloadFontData): Boolean {
    if (!copyFontFileToAppStorage(fontData.fontFileName)) return false
    
    // フォント登録時のみToastを出す
    if (fontData.isNew) AppPreferences.Connected.IsNeedNewFontToast.value = true
    
    val localFontList = AppPreferences.Connected.Assets.FontList.value
    // IDが同じなら追加しない
    if (localFontList.any { it.id == fontData.id }) return true
    localFontList.add(fontData)
    // Reassigns the list so the updated font list is stored.
    AppPreferences.Connected.Assets.FontList.value = localFontList
    return true
}
