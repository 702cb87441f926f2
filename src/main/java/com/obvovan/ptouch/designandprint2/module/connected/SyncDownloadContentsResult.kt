/*
 * Fetches the user's purchased contents, splits the body into per-item JSON strings keyed by their
 * parsed data, and hands only new or updated items to downloadContents, stamping today's sync
 * date. Returns false when the call or parsing fails, true when something was downloaded, and null
 * otherwise.
 */
package com.obvovan.ptouch.designandprint2.module.connected

import com.obvovan.ptouch.designandprint2.model.AppPreferences
import com.obvovan.ptouch.designandprint2.model.SavedContentsType
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.ObjectMapper
import com.google.gson.Gson
import java.time.LocalDate
import kotlinx.coroutines.CoroutineScope

/*
 * @fun syncDownloadContentsResult
 * @brief ダウンロード済みのコンテンツを同期
 */
internal suspend fun ConnectedInteractor.syncDownloadContentsResult(scope: CoroutineScope): Boolean? {
    val response = ConnectedAPIProvider().callAPIAsync(ConnectedApiType.Users.Own.PointContents.Purchases.Get, scope).await()
    // A null response counts as code 0, so it returns false like any non-2xx status.
    if ((response?.code() ?: 0) !in 200..299) {
        return false
    }

    val json = response?.body() ?: ""
    // The body is turned back into JSON text so Jackson can read it as a list of generic maps; a
    // body that is not such a list returns false.
    val downloadContentsJsonString = Gson().toJson(json)

    val mapper = ObjectMapper()
    val listType = object : TypeReference<List<Map<String, Any>>>() {}
    val contentDataList = runCatching {
        mapper.readValue<List<Map<String, Any>>>(downloadContentsJsonString, listType)
    }
        .getOrNull()
        ?.toList()
        ?: return false

    // Each map is rewritten as JSON and parsed into DownloadContentData; toMap keeps only the last
    // of any items whose parsed keys are equal.
    val contentsDataListByJson = contentDataList.mapNotNull {
        val jsonStr = mapper.writeValueAsString(it)
        val data = jsonStr?.let {
            Gson().fromJson(it, DownloadContentData::class.java)
        }

        return@mapNotNull data?.let { contentData -> Pair(contentData, jsonStr) }
    }.toMap()

    val savedListAll = SavedContentsType.getSavedAllContentsIdList()
    var isDataUpdated = false

    // 未取得のコンテンツと更新されたコンテンツのみ同期する
    val shouldDataSync = AppPreferences.Connected.LastSyncContentsDate.value == LocalDate.now()

    val contentsDataListOfJsonStrForSyncInstalledContents = contentsDataListByJson.mapNotNull {
        when {
            savedListAll.isEmpty() -> it.value
            it.key.id == null || savedListAll.containsKey(it.key.id).not() -> it.value
            shouldDataSync -> null
            else -> {
                // Looks up the saved record by content type name and id; a missing type or record
                // means the item is downloaded again.
                val saveType = SavedContentsType.valueFromContentsType(it.key.content_type?.name.orEmpty())
                val savedContentData = saveType?.getInfoData(it.key.id ?: 0)
                val savedUpdatedAt = savedContentData?.owner_updated_at
                when {
                    saveType == null || savedContentData == null ->  it.value
                    savedUpdatedAt == null -> it.value
                    // A missing downloaded owner_updated_at is not treated as newer.
                    it.key.owner_updated_at?.let { downloadedAt -> savedUpdatedAt < downloadedAt } == true -> it.value
                    else -> null
                }
            }
        }
    }

    if (contentsDataListOfJsonStrForSyncInstalledContents.isNotEmpty()) {
        downloadContents(contentsDataListOfJsonStrForSyncInstalledContents, false)

        // 最終同期日を更新
        AppPreferences.Connected.LastSyncContentsDate.value = LocalDate.now()

        isDataUpdated = true
    }

    // takeIf turns false into null, so "nothing to sync" differs from the failure result false.
    return isDataUpdated.takeIf { it }
}
