/*
 * Handles the app's connected-service work: token refresh, user info fetch, content
 * synchronisation, label and content downloads, and building the payload for posting a label. Most
 * steps are wrapped in Callables that run suspend jobs through runBlocking and are queued on
 * downloadJobManager in the order this class builds them. Content id updates go to a separate
 * updateContentsIdJobManager. The isSynchronizing flag is shared by the sync, download and cancel
 * paths and stops a second sync job from being queued while one is marked active. Results reach
 * the presenter through a weak reference.
 */
package com.obvovan.ptouch.designandprint2.module.connected

import android.net.Uri
import android.util.Base64
import com.obvovan.ptouch.designandprint2.BuildConfig
import com.obvovan.ptouch.designandprint2.extension.StringExtension
import com.obvovan.ptouch.designandprint2.extension.mediaType
import com.obvovan.ptouch.designandprint2.model.AppPreferences
import com.obvovan.ptouch.designandprint2.model.DownloadFontData
import com.obvovan.ptouch.designandprint2.model.ExecutorServiceJobManager
import com.obvovan.ptouch.designandprint2.model.FileDownloadManager
import com.obvovan.ptouch.designandprint2.model.SavedContentsType
import com.obvovan.ptouch.designandprint2.model.labelsetting.MediaType
import com.obvovan.ptouch.designandprint2.oldstructure.entities.ProductFlavor
import com.obvovan.ptouch.designandprint2.oldstructure.logics.BrPrintLabelApp
import com.obvovan.ptouch.lbxfinder.LbxFile
import com.google.gson.Gson
import java.io.File
import java.lang.ref.WeakReference
import java.util.concurrent.Callable
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

/**
 * connectedの状況を管理するクラス
 *
 * Features
 *   - API Request for Interface
 *   - Manage user status
 *   - Notify user data update
 *
 */
class ConnectedInteractor : ConnectedContracts.Interaction, StringExtension {

    companion object {
        private const val FONT_CACHE_DIR_NAME = "download_font"

        /**
         * Built from the application's cache directory when the companion is first used;
         * copyFontFileToAppStorage looks for downloaded fonts here before moving them to app
         * storage.
         */
        internal var fontCacheDir: String =
            "${BrPrintLabelApp.getInstance().baseContext.cacheDir.path}/$FONT_CACHE_DIR_NAME"

        /**
         * The system property "url.connected" overrides the flavor default when it is set.
         * Otherwise DEVELOPMENT and STAGING get their own hosts, and every other flavor falls to
         * the production host.
         */
        fun getBaseURL(): String {

            when (BuildConfig.PRODUCT_FLAVOR) {
                ProductFlavor.DEVELOPMENT -> return System.getProperty("url.connected", "https://dev.example/")

                ProductFlavor.STAGING -> return System.getProperty("url.connected", "https://staging.example/")

                else -> return System.getProperty("url.connected", "https://production.example/")
            }
        }

        /**
         * Exposes the URL to Java as baseURL(). The getter calls getBaseURL on each access, so a
         * property changed at runtime is picked up.
         */
        @get:JvmName("baseURL")
        val baseURL: String
            get() = getBaseURL()

        private const val MEDIA_TYPE = "PT"
        const val APP_NAME = "P-touch Design&Print 2"
    }

    /**
     * Set true inside the sync job. It is cleared when that job fails, when every downloaded entry
     * is function data, after a non-new content download job, or by cancelJob.
     */
    private var isSynchronizing = false
    /**
     * Held weakly so this interactor does not keep the presenter alive; callbacks are silently
     * dropped once it has been collected.
     */
    override var presenter: WeakReference<ConnectedContracts.InteractionCallback>? = null

    /**
     * download file from URL
     */
    internal val downloadManager = FileDownloadManager()
    /**
     * cancelJob clears only this manager, which holds the token, user info, sync and non-new
     * download jobs.
     */
    private val downloadJobManager = ExecutorServiceJobManager()
    /**
     * Serial queue for content id updates; cancelJob leaves it untouched.
     */
    private val updateContentsIdJobManager = ExecutorServiceJobManager()

    /**
     * Does nothing when the connected feature is unavailable.
     */
    override fun setup() {
        if (!BrPrintLabelApp.getInstance().availableConnected()) {
            return
        }
        // initialize user data from preference
        // Token is refreshed if it is expired
        syncDownloadContentsIfNeeded()
    }

    /**
     * Pending jobs are cancelled first, so the forced token refresh is the first job for the new
     * user and runs ahead of the user info and sync jobs queued after it.
     */
    override fun setupUserData() {
        // abort all active job
        cancelJob()

        // Refresh token for new user
        val refreshTokenJob = requestTokenJob(true)
        downloadJobManager.updateAndAddJobList(refreshTokenJob)
        // Update UserData
        syncDownloadContentsIfNeeded()
    }

    override fun abortProcess() {
        cancelJob()
    }

    /**
     * The user data and current user info jobs are queued on every call, even while a sync is
     * active; only the sync job itself is skipped.
     */
    override fun syncDownloadContentsIfNeeded() {
        updateUserDataIfNeeded()
        getCurrentUserInfo()
        if (isSynchronizing) {
            return
        }
        // API Callback
        val job = Callable<Boolean> {
            isSynchronizing = true
            val result = runBlocking {

                syncDownloadContentsResult(this)
            }
            // A successful result leaves the flag set; downloadContents or the non-new download
            // job clears it later.
            if (result != true) {
                isSynchronizing = false
            }
            result
        }
        downloadJobManager.updateAndAddJobList(job)
    }

    /**
     * Runs in its own IO coroutine outside both job managers, so cancelJob does not stop it. With
     * no token it tries an unforced refresh; on failure it prompts login on the main thread and
     * skips the download.
     */
    override fun downloadLbxFile(labelData: UserPostedLabelData) {
        CoroutineScope(Dispatchers.IO).launch {
            if (!ConnectedAPIProvider.checkTokenExistence()) {
                val refreshTokenJob = requestTokenJob(false)
                val isSuccess = refreshTokenJob.call()
                if (isSuccess != true) {
                    CoroutineScope(Dispatchers.Main).launch {
                        ConnectedPresenter.promptLoginForDownload(this@ConnectedInteractor)
                    }
                    return@launch
                }
                downloadLbxFileJob(labelData).call()
            } else {
                downloadLbxFileJob(labelData).call()
            }
        }
    }

    private fun downloadLbxFileJob(labelData: UserPostedLabelData): Callable<Boolean> {
        return Callable {
            // runBlocking lets the suspend invoke run inside a plain Callable that the caller runs
            // synchronously with call().
            runBlocking { with(DownloadLbxFileJob(labelData, this@ConnectedInteractor)) { invoke() } }
        }
    }

    /**
     * Each entry is a JSON string. Function entries only switch preference flags, and all other
     * entries are downloaded. Example: one function entry and two other entries gives one flag
     * update and a download of the two remaining strings.
     */
    override fun downloadContents(contentDataList: List<String>, isNew: Boolean) {
        // Parse function data from list
        val functionContentDataList = arrayListOf<DownloadContentData>()
        val otherContentsList = arrayListOf<String>()
        contentDataList.forEach {
            // An entry that parses to null is skipped, and it is not counted in either list.
            val currentDownContent = Gson().fromJson(it, DownloadContentData::class.java) ?: return@forEach
            // A missing content type is passed to valueFromContentsType as an empty name.
            val contentType = currentDownContent.content_type?.name ?: ""
            when (SavedContentsType.valueFromContentsType(contentType)) {
                SavedContentsType.Function -> functionContentDataList.add(currentDownContent)
                else -> otherContentsList.add(it)
            }
        }
        if (functionContentDataList.isNotEmpty()) {
            updateFunctionContentsState(functionContentDataList)
        }
        // Stop download process if everything is function data
        if (otherContentsList.isEmpty()) {
            // No download job will run to clear the flag, so it is cleared here.
            isSynchronizing = false
            return
        }

        // Execute Download Async if new
        if (isNew) {
            // New contents are downloaded at once on IO, bypassing the queue. downloadContentJob
            // does not clear isSynchronizing when isNew is true.
            CoroutineScope(Dispatchers.IO).launch {
                if (!ConnectedAPIProvider.checkTokenExistence()) {
                    val refreshTokenJob = requestTokenJob(false)
                    val isSuccess = refreshTokenJob.call()
                    if (isSuccess != true) {
                        CoroutineScope(Dispatchers.Main).launch {
                            ConnectedPresenter.promptLoginForContents(this@ConnectedInteractor)
                        }
                        return@launch
                    }
                    downloadContentJob(otherContentsList, true).call()
                } else {
                    downloadContentJob(otherContentsList, true).call()
                }
            }
            return
        }
        // refresh Token if expired
        if (!ConnectedAPIProvider.checkTokenExistence()) {
            val refreshTokenJob = requestTokenJob(false)
            downloadJobManager.updateAndAddJobList(refreshTokenJob)
        }
        val updateContentsIdJob = downloadContentJob(otherContentsList, false)
        downloadJobManager.updateAndAddJobList(updateContentsIdJob)
    }

    private fun updateFunctionContentsState(contentDataList: List<DownloadContentData>) {
        contentDataList.forEach {
            // Only these two ids are recognised, and other ids are ignored. The flags are only
            // ever set to true here.
            when (it.function_id) {
                "custom_font_dp2" -> AppPreferences.Connected.EnableFunction.CustomFont.value = true
                "saved_file_count_dp2" -> AppPreferences.Connected.EnableFunction.SavedFileCount.value =
                    true
            }
        }
    }

    private fun downloadContentJob(contentDataList: List<String>, isNew: Boolean = true): Callable<Boolean> {
        return Callable {
            val result = runBlocking { with(DownloadContentResult(contentDataList, this@ConnectedInteractor, isNew)) { invoke() } }
            // Only the non-new (sync) path ends the synchronisation.
            if (!isNew) {
                isSynchronizing = false
            }
            return@Callable result
        }
    }

    /**
     * Returns false when the font is not in the cache directory; otherwise the result reflects
     * whether the copy on IO returned non-null.
     */
    internal suspend fun copyFontFileToAppStorage(fontFileName: String): Boolean {
        val srcFile = File("$fontCacheDir/$fontFileName")
        if (!srcFile.exists()) {
            return false
        }
        val dstDir = SavedContentsType.DownloadFont.getAndCreateSaveDirectoryIfNeeded()
        val dstFile = File("${dstDir?.path}/$fontFileName")
        val result = withContext(Dispatchers.IO) {
            CopyFontFileToAppStorage(srcFile, dstFile)()
        }
        // Success means the copy returned a non-null result.
        return result != null
    }

    // Delete file handle exception inside
    internal fun deleteFiles(files: List<File>) {
        // Errors are caught per file, so one failure does not stop the rest. Directories are
        // removed recursively and missing paths are ignored.
        files.forEach {
            try {
                if (it.exists()) {
                    if (it.isDirectory) {
                        it.deleteRecursively()
                    } else {
                        it.delete()
                    }
                }
            } catch (throwable: Throwable) {
                return@forEach
            }
        }
    }

    /* 
    コンテンツの id 更新は updateContentsIdJobManager を使用して直列で実行する。
     */

    internal fun onDownloadFont(fontData: DownloadFontData) {
        // Queued on the serial manager so this font's id update does not overlap other content id
        // updates.
        updateContentsIdJobManager.updateAndAddJobList(Callable {
            runBlocking {
                addDownloadedFontJob(fontData)
            }
        })
    }

    internal fun onDownloadImage(contentsList: ArrayList<DownloadContentData>, isNew: Boolean) {
        // An empty list queues nothing.
        if (contentsList.isEmpty()) {
            return
        }
        updateContentsIdJobManager.updateAndAddJobList(Callable {
            runBlocking {
                filterDownloadedImagesJob(contentsList, isNew)
            }
        })
    }

    /**
     * Queued on downloadJobManager, so it runs before the jobs that syncDownloadContentsIfNeeded
     * adds after it.
     */
    private fun updateUserDataIfNeeded() {
        val updateUserDataJob = Callable {
            runBlocking { userInfoJob(this) }
        }
        downloadJobManager.updateAndAddJobList(updateUserDataJob)
    }

    private fun getCurrentUserInfo() {
        // refresh token
        if (!ConnectedAPIProvider.checkTokenExistence()) {
            val refreshTokenJob = requestTokenJob()
            downloadJobManager.updateAndAddJobList(refreshTokenJob)
        }
        // get current user data
        val currentUserInfoJob = Callable {
            runBlocking {
                currentUserInfoJob(this)
            }
        }
        downloadJobManager.updateAndAddJobList(currentUserInfoJob)
    }

    /**
     * Unforced by default; only setupUserData forces a refresh.
     */
    private fun requestTokenJob(force: Boolean = false): Callable<Boolean> {
        return Callable {
            runBlocking {
                requestTokenJob(this, force)
            }
        }
    }

    /**
     * Resetting the flag lets the next syncDownloadContentsIfNeeded queue a sync again.
     */
    internal fun cancelJob() {
        downloadJobManager.cancelAndClearJobList()
        isSynchronizing = false
    }

    /**
     * Reads the lbx file and its thumbnail and encodes each with Base64 NO_WRAP, giving one line
     * with no breaks. Both must be non-blank for success; otherwise createPostLabelDataDidFailed
     * is sent. The label name is the file name cut at its last dot, for example "label.lbx"
     * becomes "label".
     */
    override fun createPostLabelData(filePath: String) {
        val file = File(filePath)
        val lbxFile = LbxFile(Uri.fromFile(file))
        val loadedLbx = lbxFile.loadLbx()
        val lbxFilePath = File(filePath)
        val base64Lbx = when (lbxFilePath.exists()) {
            false -> String()
            true -> {
                val fileBytes = lbxFilePath.readBytes()
                Base64.encodeToString(fileBytes, Base64.NO_WRAP)
            }
        }
        val thumbNailFilePath = lbxFile.getThumbnailPath()?.path
        // A missing thumbnail path or file leaves this blank, which leads to the failure callback.
        val base64Base = if (thumbNailFilePath == null) {
            String()
        } else {
            val thumbNailFile = File(thumbNailFilePath)
            when (thumbNailFile.exists()) {
                true -> {
                    val fileBytes = thumbNailFile.readBytes()
                    Base64.encodeToString(fileBytes, Base64.NO_WRAP)
                }
                else -> String()
            }
        }
        if (base64Base.isNotBlank() && base64Lbx.isNotBlank()) {
            presenter?.get()?.let {
                it.postLabelDataDidCreate(
                    SelectedLabel(
                        base64Lbx,
                        "data:image/png;base64,$base64Base",
                        lbxFile.name.substring(0, lbxFile.name.lastIndexOf('.')),
                        loadedLbx.sheet.paper.mediaId,
                        MEDIA_TYPE,
                        loadedLbx.mediaType?.value ?: MediaType.Laminate.value,
                        loadedLbx.sheet.paper.paperColor and 0xFFFFFF, // keep RGB only
                        loadedLbx.sheet.paper.paperInk and 0xFFFFFF, // keep RGB only
                        APP_NAME
                    )
                )
            }
        } else {
            presenter?.get()?.createPostLabelDataDidFailed()
        }
    }

    /**
     * Order matters here. The new user info is saved first, and old contents are deleted on IO
     * before continuing. The cache clear is then queued with the deletion result, and pending jobs
     * are cancelled. A new sync starts only when the new user id is not 0.
     */
    internal suspend fun onChangeLoginUser(newUserInfo: UserInfo) {
        val downloadContentsDir = File(SavedContentsType.getDownloadContentsRootDir())
        AppPreferences.Connected.ConnectedUserInfo.value = newUserInfo
        // This is filled by deleteOldContentsJob and read later by the queued
        // clearCachedLoginDataJob.
        val isDeleted = Ref.BooleanRef()
        withContext(Dispatchers.IO) {
            deleteOldContentsJob(downloadContentsDir, isDeleted)
        }

        // Runs on the serial manager, after any content id updates already queued there, and reads
        // the flag that the deletion step set.
        updateContentsIdJobManager.updateAndAddJobList(Callable {
            runBlocking {
                clearCachedLoginDataJob(isDeleted)
            }
        })

        // clear all active job
        cancelJob()
        // Start synchronize if user data available
        if (AppPreferences.Connected.ConnectedUserInfo.value.id != 0) {
            syncDownloadContentsIfNeeded()
        }
    }
}
