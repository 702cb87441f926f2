/*
 * Downloads one user-posted label as an .lbx file into the app cache. It asks the API for a
 * download URL by label id, fetches the file through the interactor's download manager, then tells
 * the presenter on the main thread whether the file arrived. It returns true only when the file
 * was saved.
 */
package com.obvovan.ptouch.designandprint2.module.connected

import android.net.Uri
import com.obvovan.ptouch.designandprint2.model.FileDownloadManager
import com.obvovan.ptouch.designandprint2.oldstructure.logics.BrPrintLabelApp
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import retrofit2.Response
import java.io.File

internal class DownloadLbxFileJob  (private val labelData: UserPostedLabelData, private val interactor: ConnectedInteractor)  {

    suspend operator fun CoroutineScope.invoke(): Boolean {
        // A missing id, a reply that is not a 2xx Response, or a body without download_url returns
        // false without calling the presenter, unlike a failed file download.
        val id = labelData.id ?: return false
        val apiProvider = ConnectedAPIProvider()
        val apiType = ConnectedApiType.Labels.UserPostedLabelID.Download.Post(id)
        val backObj = apiProvider.callAPIAsync(apiType, this).await() as? Response<*> ?: return false
        if (backObj.code() !in 200..299) return false

        // The body has no fixed type, so it is serialized back to JSON and parsed as DownloadURL
        // to read download_url.
        val downloadURL = Gson().fromJson(Gson().toJson(backObj.body()), DownloadURL::class.java)?.download_url ?: return false

        val fileName = labelData.name
        // A missing label name falls back to downloadLabel before the name is passed to
        // truncateFileName with 16.
        val lbxFileName = with(interactor) { (fileName ?: "downloadLabel").truncateFileName(16) }
        val fullDownloadFilePath = BrPrintLabelApp.getInstance().baseContext.cacheDir.toString() + "/" + lbxFileName + ".lbx"
        val downloadFile = File(fullDownloadFilePath)

        val result = interactor.downloadManager.downloadAsync(downloadURL, downloadFile, this).await()
        if (result && downloadFile.exists()) {
            // Presenter calls are launched on the main dispatcher and not awaited, so true can be
            // returned before selectedLbxDidDownload runs.
            CoroutineScope(Dispatchers.Main).launch {
                interactor.presenter?.get()?.selectedLbxDidDownload(Uri.fromFile(downloadFile))
            }
        } else {
            CoroutineScope(Dispatchers.Main).launch {
                interactor.presenter?.get()?.downloadDidFail()
            }
            return false
        }
        return true
    }
}
