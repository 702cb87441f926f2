/*
 * Merges downloaded image ids into the saved lists for the small, medium and large image types,
 * marking each added entry with isNew; always returns true.
 */
package com.obvovan.ptouch.designandprint2.module.connected

import com.obvovan.ptouch.designandprint2.model.ContentsListData
import com.obvovan.ptouch.designandprint2.model.SavedContentsType

internal suspend fun ConnectedInteractor.filterDownloadedImagesJob(
    contentsList : ArrayList<DownloadContentData>,
    isNew : Boolean
) : Boolean {
    listOf(
        SavedContentsType.DownloadSmallImage,
        SavedContentsType.DownloadMediumImage,
        SavedContentsType.DownloadLargeImage
        ).forEach { targetType ->
            val newContentsIdList = contentsList
                .filter { data ->
                    data.id != null && SavedContentsType.valueFromContentsType(data.content_type?.name ?: "") == targetType
                }
                .map { ContentsListData(it.id ?: 0, isNew) }
            
            // A null saved list skips that type; nothing is created.
            targetType.getList<ContentsListData>()?.let {
                // Adds only ids not yet saved: saved [1,2] with new [2,3] gives [1,2,3].
                it.addAll(newContentsIdList.filter { data -> it.none { item -> item.id == data.id }})
                targetType.setList(it)
            }
        }
    return true
}
