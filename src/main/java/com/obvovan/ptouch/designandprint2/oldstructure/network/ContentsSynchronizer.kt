/*
 * Fetches the content listing of one category from EsCloudConnection on the thread pool and hands
 * it to a listener on completion. Tasks are kept in a shared map keyed by content type plus
 * category id, so a start for a key whose task has not finished launches nothing new. The listener
 * and the cancel flag are shared by all tasks, so the listener from the latest start call receives
 * every result.
 */
package com.obvovan.ptouch.designandprint2.oldstructure.network

import android.util.Log
import com.obvovan.ptouch.cubetag.logics.AsyncTaskExecutor
import com.obvovan.ptouch.escloud.EsCloudConnection
import java.util.ArrayList
import java.util.HashMap

class ContentsSynchronizer private constructor(
    private val contentType: String,
    private val paperType: String,
    private val categoryId: String,
    private val langId: String
) : AsyncTaskExecutor<Void, Void, Array<EsCloudConnection.ContentInfo>>() {

    companion object {
        private const val TAG = "ContentsSynchronizer"
        private var sListener: Listener? = null
        private var isSynchronizerCancelled = false
        private val sContentsSynchronizerMap = HashMap<String, ContentsSynchronizer>()

        fun start(contentType: String, paperType: String, categoryId: String, langId: String,
                  listener: Listener) {

            // Replaced even when no new task is launched, so a task already running for this key
            // reports to this listener.
            sListener = listener

            // The key is plain concatenation; for example, type T and category C1 give TC1.
            val contentsSynchronizer = sContentsSynchronizerMap[contentType + categoryId]

            if (contentsSynchronizer == null || contentsSynchronizer.status == AsyncTaskExecutor.Status.FINISHED) {
                ContentsSynchronizer(
                    contentType,
                    paperType,
                    categoryId,
                    langId
                )
                    .apply {
                        executeOnExecutor(threadPoolExecutor)
                        isSynchronizerCancelled = false
                        sContentsSynchronizerMap[contentType + categoryId] = this
                    }
            }
        }
    }

    interface Listener {
        fun onProgress(categoryId: String)
        fun onComplete(cloudContentInfoArray: Array<EsCloudConnection.ContentInfo>?)
    }

    private val esCloudConnection: EsCloudConnection = EsCloudConnection()

    override fun doInBackground(params: ArrayList<Void>): Array<EsCloudConnection.ContentInfo> {
        Log.i(TAG, "Start to Contents Synchronization.")

        EsCloudConnection.isCategoryOrContentsListWithThumnail = false

        // A set cancel flag yields an empty array and is cleared, so only one run is skipped.
        if (isSynchronizerCancelled) {
            isSynchronizerCancelled = false
            return emptyArray()
        }

        sListener?.onProgress(categoryId)

        val cloudContentInfoArray = esCloudConnection.getContentList(
            null,
            categoryId,
            contentType,
            langId,
            "",
            paperType,
            ""
        )

        // Checked again after the network call, since the flag may have been set while the request
        // ran.
        if (isSynchronizerCancelled) {
            isSynchronizerCancelled = false
            return emptyArray()
        }

        isSynchronizerCancelled = false
        Log.i(TAG, "Contents Synchronization Completed.")

        // A null listing becomes empty, which CloudFileManager reports as a finished category with
        // no failures.
        return cloudContentInfoArray ?: emptyArray()
    }

    override fun onPostExecute(result: Array<EsCloudConnection.ContentInfo>) {

        sListener?.onComplete(result)
    }
}
