/*
 * Downloads a batch of saved contents concurrently, then sorts the finished downloads by base
 * type. Fonts become DownloadFontData and flag the app to register them, while images are handed
 * to the interactor as info data. Any failure is reported once through the presenter. A sync
 * notice is posted on the main thread only when nothing failed and at least one font or image
 * arrived.
 */
package com.obvovan.ptouch.designandprint2.module.connected

import com.obvovan.ptouch.designandprint2.model.DownloadFontData
import com.obvovan.ptouch.designandprint2.model.SavedContentsType
import com.obvovan.ptouch.designandprint2.oldstructure.logics.BrPrintLabelApp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

internal class DownloadContentResult  (private val contentDataList: List<String>, private val interactor: ConnectedInteractor, private val isNew: Boolean) {

    suspend operator fun CoroutineScope.invoke(): Boolean {


        val deferredList = contentDataList.map {
            // Each entry starts its own DownloadJob at once in GlobalScope, so all downloads run
            // in parallel and are not tied to the receiver scope. Awaiting in list order below
            // only orders the collecting, not the downloads.
            GlobalScope.async { DownloadJob(it, interactor, isNew)(this) }
        }

        var isError = false
        val downloadFontDataList = ArrayList<DownloadFontData>()
        val downloadInfoDataList = ArrayList<DownloadContentData>()
        deferredList.forEach {
            try {
                val result = it.await()
                result.onSuccess { downloadInfoData ->
                    val contentId = downloadInfoData.infoData.id ?: return@forEach
                    val contentTypeString = downloadInfoData.infoData.content_type?.name ?: ""
                    val baseType = SavedContentsType.valueFromContentsType(contentTypeString)?.baseType ?: return@forEach
                    // Base types other than FONT and IMAGE fall into the empty else branch and are
                    // dropped.
                    when (baseType) {
                        SavedContentsType.BaseType.FONT -> {
                            downloadFontDataList.add(DownloadFontData(downloadInfoData.savedFile.name, contentId, isNew))
                        }
                        SavedContentsType.BaseType.IMAGE -> {
                            downloadInfoDataList.add(downloadInfoData.infoData)
                        }
                        else -> {
                        }
                    }
                }
                // A failed download marks the whole batch as failed
                if (result.exceptionOrNull() != null) {
                    isError = true
                }
            } catch (e: Exception) {
                // An exception thrown while awaiting counts the same as a failed Result.
                isError = true
            }
        }

        if (isError) {
            interactor.presenter?.get()?.downloadDidFail()
        }

        if (downloadFontDataList.isNotEmpty()) {
            BrPrintLabelApp.getInstance().hasUnregisteredFont = true
            BrPrintLabelApp.getInstance().reInitLbxIfNeeded()
        }
        if (downloadInfoDataList.isNotEmpty()) {
            interactor.onDownloadImage(downloadInfoDataList, isNew)
        }
        // For example, with one font, one image and one failed item, the presenter hears
        // downloadDidFail, fonts and images are still handled, but no sync notice is sent.
        if (!isError && (downloadFontDataList.isNotEmpty() || downloadInfoDataList.isNotEmpty())) {
            CoroutineScope(Dispatchers.Main).launch { NotifyContentsSynced(interactor)() }
        }

        // The result is always true, so callers learn of failures only through downloadDidFail.
        return true
    }
}
