/*
 * Keeps a cloud category's template contents in app storage, one folder per content type, paper
 * type and category. startDownloadTemplate asks ContentsSynchronizer for the category listing,
 * then starts one CloudDownloadContentSynchronizer per listed content. Each completion bumps that
 * category's ContentsCounter under a lock, and the last one reports the failed ids through the
 * Listener. The category id stays in runningStateSet from the start until it finishes or fails,
 * and isRunning reads that set. getContentFilePath then resolves a content to its listed path or
 * to a file already cached.
 */
package com.obvovan.ptouch.designandprint2.oldstructure.network

import android.content.Context
import android.net.Uri
import com.obvovan.ptouch.designandprint2.model.NetworkConnection
import com.obvovan.ptouch.designandprint2.oldstructure.logics.BrPrintLabelApp
import com.obvovan.ptouch.designandprint2.oldstructure.logics.Storage
import com.obvovan.ptouch.escloud.EsCloudConnection
import com.obvovan.ptouch.lbxfinder.Directory
import com.obvovan.ptouch.lbxfinder.LbxFinder
import com.obvovan.ptouch.lbxfinder.LbxFinderException
import com.obvovan.ptouch.lbxfinder.LbxFinderRootDirectoryType
import java.io.File

class CloudFileManager private constructor(context: Context, private val mListener: Listener) {

    companion object {
        /**
         * Holds the instance made by the latest getInstance call; isRunning and getContentFilePath
         * read state from it, not from the instance they are called on.
         */
        private var manager: CloudFileManager? = null
        @JvmStatic
        fun getInstance(context: Context, listener: Listener): CloudFileManager {
            // Each call builds a new manager rather than reusing the stored one, so an earlier
            // instance's running set stops being visible to isRunning.
            return CloudFileManager(context, listener)
                    .also { manager = it }
        }

        @JvmStatic
        fun isRunning(categoryId: String): Boolean {
            return manager?.runningStateSet?.contains(categoryId) ?: false
        }
    }

    /**
     * Category ids are added when startDownloadTemplate is called and removed on every finishing
     * path: network or storage failure, an empty listing, or the last download completed.
     */
    private var runningStateSet: MutableSet<String> = mutableSetOf()
    /**
     * One counter per category with downloads in flight; completions for a category with no entry
     * are ignored.
     */
    private val contentsCounterMap: MutableMap<String, ContentsCounter> = mutableMapOf()
    /**
     * Listing from the latest completed ContentsSynchronizer, replaced by whichever category's
     * listing arrived last.
     */
    private var contentInfoArray: Array<EsCloudConnection.ContentInfo>? = null
    private val lbxFinder = LbxFinder(context, LbxFinderRootDirectoryType.AppSpecific)

    /**
     * Any status from Storage.checkSdCard other than 3 counts as full, which blocks both folder
     * creation and the start of downloads.
     */
    private fun isSdCardFull(): Boolean {
        return Storage.checkSdCard() != 3
    }

    /**
     * Returns null when the storage root has no path, or when neither the listing nor the category
     * folder yields a file.
     */
    fun getContentFilePath(contentId: String, contentType: String, paperType: String, categoryId: String): String? {
        val contentDir = getContentDir(contentType, paperType, categoryId)
                ?: return null
        val contentInfo = manager?.contentInfoArray?.firstOrNull { it.contentId == contentId }
        if (contentInfo != null) {
            val path = CloudDownloadContentSynchronizer.getContentFilePath(contentDir, contentInfo)
            if (path != null) {
                return path
            }
        }
        // Falls back to a file already in the category folder when the content is not in the
        // listing. A listed content's path comes back even while its file is absent, so that the
        // caller downloads the listed version.
        return searchCacheTemplate(contentDir, contentId)
    }

    /**
     * Matches on a substring of the file name and takes the first hit in listFiles order; a
     * missing folder makes listFiles return null, so the result is null.
     */
    private fun searchCacheTemplate(dir: String, contentId: String): String? {
        return File(dir).listFiles()
                ?.firstOrNull { it.name.contains(contentId) }
                ?.absolutePath
    }

    /**
     * With total 3 and one failed download, three completions bring currentNum to 3, isFinished
     * turns true and failedContentList holds that one id.
     */
    data class ContentsCounter(
        val total: Int,
        var currentNum: Int,
        val failedContentList: MutableList<String> = mutableListOf()
    ) {
        val isFinished: Boolean
            get() = currentNum >= total
    }

    interface Listener {
        fun onCompletedSyncCategory(success: Boolean)
        fun onSyncContentsFailed()
        fun onCompletedGetContents(categoryId: String, downloadFailedContentsList: List<String>)
    }

    /**
     * For root /r, type T, paper P and category C this gives /r/T/P/C; createCategoryFolder builds
     * the same chain of folders.
     */
    private fun getContentDir(contentType: String, paperType: String, categoryId: String): String? {
        val path = lbxFinder.rootDirectory.path.path
                ?: return null
        return "$path/$contentType/$paperType/$categoryId"
    }

    /**
     * Only the completion is passed on; the running callback does nothing.
     */
    fun syncCategoryList(contentType: String, paperType: String) {
        CategorySynchronizer.start(
                lbxFinder.rootDirectory,
                contentType,
                paperType,
                object : CategorySynchronizer.Listener {
                    override fun onRunning() {
                    }

                    override fun onCompleted(success: Boolean) {
                        mListener.onCompletedSyncCategory(success)
                    }
                }
        )
    }

    fun startDownloadTemplate(contentType: String, categoryId: String, paperType: String, langId: String) {
        // Marked running before the listing is fetched, so isRunning is true for the whole sync.
        runningStateSet.add(categoryId)
        ContentsSynchronizer.start(contentType,
                paperType,
                categoryId,
                langId,
                object : ContentsSynchronizer.Listener {
                    override fun onProgress(categoryId: String) {
                    }

                    override fun onComplete(cloudContentInfoArray: Array<EsCloudConnection.ContentInfo>?) {
                        contentInfoArray = cloudContentInfoArray
                        // The counter is stored before any download starts, so completions that
                        // arrive at once still find it; total is the listing size.
                        contentsCounterMap[categoryId] = ContentsCounter(
                                total = cloudContentInfoArray?.size ?: 0,
                                currentNum = 0
                        )
                        // Checked after the listing arrives; on failure the counter and running
                        // flag are dropped so the category can be started again.
                        if (NetworkConnection.isConnectedNetwork(BrPrintLabelApp.getInstance()).not() || isSdCardFull()) {
                            runningStateSet.remove(categoryId)
                            contentsCounterMap.remove(categoryId)
                            mListener.onSyncContentsFailed()
                            return
                        }
                        // An empty listing starts no download, so the category is finished here.
                        if (cloudContentInfoArray.isNullOrEmpty()) {
                            runningStateSet.remove(categoryId)
                            contentsCounterMap.remove(categoryId)
                            mListener.onCompletedGetContents(categoryId, emptyList())
                            return
                        }
                        // Each item either starts a download or is counted as failed at once in
                        // getTemplateContent.
                        cloudContentInfoArray.forEach {
                            getTemplateContent(contentType, paperType, categoryId, it)
                        }
                    }
                }
        )
    }

    /**
     * Returns false when storage counts as full or when creating any level throws
     * LbxFinderException.
     */
    private fun createCategoryFolder(contentType: String, paperType: String, categoryId: String): Boolean {
        if (isSdCardFull()) return false
        try {
            lbxFinder.rootDirectory
                    .createDirectory(contentType)
                    .createDirectory(paperType)
                    .createDirectory(categoryId)
        } catch (e: LbxFinderException) {
            return false
        }
        return true
    }

    private fun getTemplateContent(contentType: String, paperType: String, categoryId: String, contentInfo: EsCloudConnection.ContentInfo) {
        val listener = object : CloudDownloadContentSynchronizer.Listener {
            override fun onCompleted(success: Boolean, contentId: String) {
                // One lock for the manager: downloads of any item complete on pool threads.
                synchronized(this@CloudFileManager) {
                    val contentsCounter = contentsCounterMap[categoryId]
                    contentsCounter?.let {
                        contentsCounter.currentNum += 1
                        if (success.not()) {
                            contentsCounter.failedContentList.add(contentId)
                        }
                        // The last completion clears the running flag and counter before
                        // notifying, so a new sync of the same category may begin from the
                        // callback.
                        if (contentsCounter.isFinished) {
                            runningStateSet.remove(categoryId)
                            contentsCounterMap.remove(categoryId)
                            mListener.onCompletedGetContents(categoryId, contentsCounter.failedContentList.toList())
                        }
                    }
                }
            }
        }

        // An item whose download can't start is counted as failed, so the category still finishes.
        val contentDir = getContentDir(contentType, paperType, categoryId)
                ?: return listener.onCompleted(false, contentInfo.contentId)
        val path = lbxFinder.rootDirectory.path.path
                ?: return listener.onCompleted(false, contentInfo.contentId)

        if (createCategoryFolder(contentType, paperType, categoryId)) {
            // The download gets the content-type folder as a Directory, alongside the full
            // category path.
            val directory = Directory(Uri.parse("$path/$contentType"))
            CloudDownloadContentSynchronizer.start(
                    contentInfo,
                    contentDir,
                    directory,
                    listener
            )
        } else {
            listener.onCompleted(false, contentInfo.contentId)
        }
    }
}
