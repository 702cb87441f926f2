/*
 * Downloads one content described by a JSON string: it parses the string, asks the API for a
 * download URL, picks a save path from the content type and lets the interactor's download manager
 * fetch the file. On success it records the content once in the shared downloaded list, registers
 * fonts with the interactor, saves the info data and returns the file with the parsed data. Each
 * failed check returns a DownloadFailed result.
 */
package com.obvovan.ptouch.designandprint2.module.connected

import com.obvovan.ptouch.designandprint2.model.AppPreferences
import com.obvovan.ptouch.designandprint2.model.DownloadFontData
import com.obvovan.ptouch.designandprint2.model.SavedContentsType
import com.google.gson.Gson

import java.io.File
import java.net.URL

import kotlinx.coroutines.CoroutineScope

/**
 * ダウンロード処理
 */
class DownloadJob(private val content: String, private val interactor: ConnectedInteractor, private val isNew: Boolean) {

    suspend operator fun invoke(scope: CoroutineScope): Result<ResultData> {

        // DLコンテンツ情報を復元
        val data = Gson().fromJson(content, DownloadContentData::class.java) ?: return Result.failure(DownloadFailed())

        val contentId = data.id ?: return Result.failure(DownloadFailed())

        // DLのURLと記録ファイル名を取得
        val response = ConnectedAPIProvider()
            .callAPIAsync(ConnectedApiType.PointContents.PointContentId.Download.Post(contentId), scope)
            .await() ?: return Result.failure(DownloadFailed())

        // DLのURLと記録ファイル名を復元
        if (response.code() !in 200..299) {
            return Result.failure(DownloadFailed())
        }

        // Re-serializes the body and parses it as DownloadURL, mapping its fields by name.
        val urlData = Gson().fromJson(Gson().toJson(response.body()), DownloadURL::class.java)
            ?: return Result.failure(DownloadFailed())

        val downloadUrl = urlData.download_url ?: return Result.failure(DownloadFailed())
        val urlPath = URL(downloadUrl).path
        val contentType = data.content_type?.name ?: ""

        // A content type with no matching saved type fails the job.
        val saveFileType = SavedContentsType.valueFromContentsType(contentType)
            ?: return Result.failure(DownloadFailed())

        // 保存ファイル名を種類に応じて作成
        val savedFile: File = when (saveFileType.baseType) {
            SavedContentsType.BaseType.FONT -> {
                // Fonts keep the URL's last path segment as the file name in the font cache dir,
                // e.g. /a/Font.ttf gives Font.ttf.
                val fontFileName = urlPath!!.substringAfterLast('/', "")
                File(ConnectedInteractor.fontCacheDir + "/" + fontFileName)
            }
            SavedContentsType.BaseType.IMAGE -> {
                val dir = saveFileType.getAndCreateSaveDirectoryIfNeeded()?.path
                // Images are named by content id plus the path's extension, e.g. id 42 with
                // /x/pic.png gives 42.png.
                val extension = urlPath!!.substringAfterLast('.', "")
                File("$dir/" + contentId + "." + extension)
            }
            SavedContentsType.BaseType.FUNCTION -> {
                // Function contents are not downloaded.
                return Result.failure(DownloadFailed())
            }
        }

        // ダウンロード実行
        val result = interactor.downloadManager.downloadAsync(downloadUrl, savedFile, scope).await()

        // ダウンロード成功時の処理
        if (result) {

            // ダウンロード済みコンテンツリストへ追加（必ず一番最後に追加する）
            synchronized(AppPreferences.Connected.AllDownloadedContentList) {
                // Read, append only if the id is new, then write back, all under the lock so jobs
                // running this block can't add the same id twice.
                val downloadedList = AppPreferences.Connected.AllDownloadedContentList.value
                val isExists = downloadedList.any { it.id == data.id }
                if (!isExists) {
                    downloadedList.add(data)
                    AppPreferences.Connected.AllDownloadedContentList.value = downloadedList
                }
            }

            // ダウンロードコンテンツごとの処理
            when (saveFileType.baseType) {
                // Only fonts get further registration; isNew is passed along with the file name
                // and id.
                SavedContentsType.BaseType.FONT -> {
                    // フォント管理リストに登録
                    interactor.onDownloadFont(DownloadFontData(savedFile.name, contentId, isNew))
                }
                else -> {
                    // 特に何もしない
                }
            }

            // 共通処理
            saveFileType.saveInfoData(contentId, content)

            return Result.success(ResultData(savedFile, data))
        }

        // Reached when the download manager reports false.
        return Result.failure(DownloadFailed())
    }

}
