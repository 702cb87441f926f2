/*
 * Downloads one cloud content item into a contents folder as an .lbx file, replacing an older
 * version of the same content. start builds a task, keeps it in a companion field and runs it on
 * the shared thread pool. doInBackground then scans the folder, compares the stored version with
 * the cloud one, downloads when needed and reports the outcome to the listener. File names carry
 * the display name, content id, version and release date, so stored items are read back from their
 * paths and old versions are found by name prefix. A companion cancel flag is checked between
 * steps; when set, it stops the callback and is cleared.
 */
package com.obvovan.ptouch.designandprint2.oldstructure.network

import com.obvovan.ptouch.cubetag.logics.AsyncTaskExecutor
import com.obvovan.ptouch.designandprint2.oldstructure.logics.Storage
import com.obvovan.ptouch.escloud.EsCloudConnection
import com.obvovan.ptouch.escloud.EsCloudConnection.ContentInfo
import com.obvovan.ptouch.lbxfinder.Directory
import java.io.File

/**
 * A class to synchronize content contents.
 * i.e. Download and remove content contents.
 */
class CloudDownloadContentSynchronizer private constructor(
    private val contentInfo: ContentInfo?,
    private val contentsPath: String,
    private val paperTypeDirectory: Directory
) : Synchronizer() {

    private val esCloudConnection = EsCloudConnection()
    /**
     * Starts false, so an exit before any download is attempted reports failure.
     */
    private var isSuccess = false
    private var listener: Listener? = null

    companion object {

        /**
         * Holds only the most recently started task, because each start call replaces it.
         */
        private var downloadContentSynchronizer: CloudDownloadContentSynchronizer? = null

        private var isSynchronizerCancelled = false

        /**
         * @param contentInfo Content info.
         */
        @JvmStatic
        fun getContentFilePath(path: String, contentInfo: ContentInfo?): String {
            // For display name "Tag", id "42" and version "3" the result is "path/Tag,42,3_"
            // followed by the date string and ".lbx"; a null info gives an empty string.
            return if (contentInfo == null) {
                ""
            } else {
                ("$path/" + contentInfo.displayName + "," + contentInfo.contentId + ","
                        + contentInfo.version + "_" + getDateString(contentInfo.releaseDate) + ".lbx")
            }
        }

        @JvmStatic
        fun start(contentInfo: ContentInfo, contentsPath: String, paperTypeDirectory: Directory, listener: Listener) {
            // Cleared before the new task runs, so a cancel left over from an earlier task does
            // not stop this one.
            isSynchronizerCancelled = false

            downloadContentSynchronizer = CloudDownloadContentSynchronizer(contentInfo, contentsPath, paperTypeDirectory)
            downloadContentSynchronizer?.listener = listener
            downloadContentSynchronizer?.executeOnExecutor(AsyncTaskExecutor.threadPoolExecutor)
        }

    }

    override fun doInBackground(params: ArrayList<Void>): Void? {
        if (contentInfo == null) return null

        val contentFiles = File(contentsPath).listFiles(Storage.LBX_FILENAME_FILTER)
        if (contentFiles == null) {
            listener?.onCompleted(isSuccess, contentInfo.contentId)
            return null
        }

        val contentInfoOldOrNull: ContentInfo? = if (contentFiles != null) {
            // Each file path is parsed back into a ContentInfo, and the first one with the same
            // content id counts as the stored copy.
            contentFiles
                .map { ContentInfo(it.absolutePath) }
                .firstOrNull { contentInfo.contentId == it.contentId }
        } else {
            null
        }

        if (contentInfoOldOrNull != null) {

            // A stored copy counts as success even when no download happens; an equal version
            // leaves everything as it is.
            isSuccess = true

            val isUpdated = contentInfo.version != contentInfoOldOrNull.version
            if (isUpdated) {

                val result: Boolean = getContentOnCloud(contentsPath, contentInfo)
                // Old files are deleted only after the new download succeeds, so a failed update
                // keeps the old copy in place.
                if (result) {
                    // Delete old content files when succeeded getting new content from cloud.
                    val oldContentRelatedFileName = "${contentInfoOldOrNull.displayName}," +
                            "${contentInfoOldOrNull.contentId}," +
                            "${contentInfoOldOrNull.version}_"
                    deleteContentRelatedFiles(oldContentRelatedFileName)
                } else {
                    isSuccess = false
                }
            }
        }

        // A cancelled task returns without calling the listener and resets the flag for the next
        // start.
        if (isSynchronizerCancelled) {
            isSynchronizerCancelled = false
            return null
        }

        if (contentInfoOldOrNull == null) {
            isSuccess = getContentOnCloud(contentsPath, contentInfo)
        }

        if (isSynchronizerCancelled) {
            isSynchronizerCancelled = false
            return null
        }

        listener?.onCompleted(isSuccess, contentInfo.contentId)
        return null
    }

    /**
     * Download lbx on cloud.
     *
     * @return {@code true} if getting lbx from cloud was succeeded, {@code otherwise} false.
     */
    private fun getContentOnCloud(contentsPath: String, contentInfo: ContentInfo): Boolean {
        val contentLabelText = getContentFilePath(contentsPath, contentInfo)
        return esCloudConnection.getContent(contentInfo.contentId, contentLabelText).success
    }

    /**
     * Delete all files in the paper type directory whose names start with the given prefix.
     */
    private fun deleteContentRelatedFiles(prefixContentFileName: String) {
        // The prefix ends in "_", so "Tag,42,1_" does not match files of version 10. The new
        // download carries the new version, so it does not match either.
        paperTypeDirectory.findFiles(true)
            .filter { it.name.startsWith(prefixContentFileName) }
            .forEach {
                it.remove()
            }
    }

    interface Listener {
        fun onCompleted(isSuccess: Boolean, contentId: String)
    }
}
