package com.obvovan.ptouch.designandprint2.oldstructure.network

import android.net.Uri
import android.util.Log
import androidx.core.content.edit
import androidx.preference.PreferenceManager
import com.obvovan.ptouch.cubetag.logics.AsyncTaskExecutor
import com.obvovan.ptouch.designandprint2.oldstructure.logics.BrPrintLabelApp
import com.obvovan.ptouch.designandprint2.oldstructure.logics.CMSClient
import com.obvovan.ptouch.escloud.EsCloudConnection
import com.obvovan.ptouch.lbxfinder.Directory
import com.obvovan.ptouch.lbxfinder.FileSortKey
import java.io.BufferedWriter
import java.io.File
import java.io.FileReader
import java.io.FileWriter
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.HashMap
import java.util.Locale

/**
 *  A class to synchronize category set to be download.
 *  i.e. Scan to prepare arranged folders, and set category name and release date into each category folder.
 */
class CategorySynchronizer private constructor(
        private val contentType: String,
        private val paperType: String,
        private val paperTypeDirectory: Directory)
    : Synchronizer() {

    private val mEsCloudConnection = EsCloudConnection()

    companion object {
        private const val TAG = "CategorySynchronizer"
        private const val ENG_CATEGORY_NAME = "engCategoryName.txt"
        private const val CATEGORY_NAME = "categoryName.txt"
        private const val CATEGORY_RELEASE_DATE = "category_release_date.txt"
        private const val THIS_CATEGORY_WAS_TAPPED = "this_category_was_tapped"

        private var sListener : Listener? = null
        private val sCategorySynchronizerMap = HashMap<String, CategorySynchronizer>()
        private var isSynchronizerCancelled = false

        /**
         * Starts the category synchronization in the background.
         *
         * @return {@code false} if a synchronization for the content type is already running
         * or the root path is unavailable, otherwise {@code true}.
         */
        @JvmStatic
        fun start(rootDirectory : Directory, contentType: String, paperType: String, listener: Listener): Boolean {
            // The listener is replaced before the running check, so a rejected call still gets
            // onRunning, and an earlier caller stops receiving callbacks.
            sListener = listener

            val categorySynchronizer = sCategorySynchronizerMap[contentType]
            if (categorySynchronizer != null && categorySynchronizer.status == AsyncTaskExecutor.Status.RUNNING) {
                sListener?.onRunning()
                return false
            }

            // Without a filesystem path no folder can be built, so false is returned without
            // notifying the listener.
            val containerDirectoryPath = rootDirectory.path.path ?: return false
            val paperTypeDirectory = Directory(Uri.parse(containerDirectoryPath + "/" + contentType + "/" + paperType))

            // This runs before a new task starts, so stale category folders are gone before new
            // name and date files are written.
            deleteContentsIfLanguageChanged(contentType, paperTypeDirectory)

            // A task that exists but is neither RUNNING nor FINISHED is left in place, and true is
            // still returned.
            if (categorySynchronizer == null || categorySynchronizer.status === AsyncTaskExecutor.Status.FINISHED) {
                val task = CategorySynchronizer(contentType, paperType, paperTypeDirectory)
                task.executeOnExecutor(AsyncTaskExecutor.threadPoolExecutor)
                // The cancel flag is shared by every content type, so resetting it here affects
                // all tasks in the map.
                isSynchronizerCancelled = false

                sCategorySynchronizerMap[contentType] = task
            }

            return true
        }

        /**
         * Delete all content files of this CategoryGroup if an application language is changed.
         */
        private fun deleteContentsIfLanguageChanged(
                contentType: String,
                paperTypeDirectory: Directory) {
            val sharedPref = PreferenceManager.getDefaultSharedPreferences(BrPrintLabelApp.getInstance())

            // This is a three-letter ISO 639-2 code, and it is stored separately for each content
            // type.
            val currentAppLang = Locale.getDefault().isO3Language

            val languageOfContentTypeOld = sharedPref.getString("language_of_$contentType", null)
            if (currentAppLang != languageOfContentTypeOld) {
                val edit = sharedPref.edit()
                edit.putString("language_of_$contentType", currentAppLang)
                edit.apply()

                // On the first run no language is stored yet, so the language is only recorded and
                // nothing is deleted.
                if (languageOfContentTypeOld != null) {
                    paperTypeDirectory.remove()
                }
            }
        }

        /**
         * Read the category release date stored in the category folder.
         * @return {@code Date} category released date, or null if unavailable.
         */
        @JvmStatic
        fun getCategoryReleaseDate(path: String): Date? {
            var date: Date? = null

            val categoryReleaseDateFile = File("$path/$CATEGORY_RELEASE_DATE")
            if (categoryReleaseDateFile.exists()) {
                try {
                    val categoryReleaseDate = FileReader(categoryReleaseDateFile)
                            .readLines()
                            .firstOrNull()

                    if (categoryReleaseDate.isNullOrBlank()) {
                        return null
                    }

                    // This expects the unpadded year-month-day form written by
                    // createCategoryReleaseDateFile. A missing part or a non-number throws and is
                    // caught below, which yields null.
                    val dates = categoryReleaseDate.split("-")

                    val y = Integer.parseInt(dates[0])
                    val m = Integer.parseInt(dates[1])
                    val d = Integer.parseInt(dates[2])

                    // Calendar months are zero-based, so a stored month 3 becomes 2. The time of
                    // day is cleared to midnight, so two reads of the same file give equal dates.
                    date = Calendar.getInstance()
                            .apply {
                                clear()
                                set(y, m - 1, d)
                            }
                            .time
                } catch (th: Throwable) {
                }
            }

            return date
        }
    }

    /**
     * Listener callbacks arrive on the background thread. No completion is sent once the shared
     * cancel flag is set.
     */
    override fun doInBackground(params: ArrayList<Void>): Void? {
        Log.i(TAG, "Start to Category Synchronization.")

        // The flag is set on the class, not on mEsCloudConnection.
        EsCloudConnection.isCategoryOrContentsListWithThumnail = false
        val categoryInfoArray = mEsCloudConnection.getCategoryList(null, contentType, CMSClient.supportedLang(), paperType)
        // A null list means the request failed. Failure is reported only when the task is not
        // cancelled.
        if (categoryInfoArray == null) {
            if (!isSynchronizerCancelled) {
                sListener?.onCompleted(false)
            }

            return null
        }
        if (isSynchronizerCancelled) {
            return null
        }

        // Save category size
        PreferenceManager.getDefaultSharedPreferences(BrPrintLabelApp.getInstance()).edit {
            // The key is contentType/paperType. The count is saved before any folder work, so it
            // matches the cloud list even if later steps are cancelled.
            putInt("$contentType/$paperType", categoryInfoArray.size)
        }

        // Delete expired category folder.
        deleteCategoryFoldersExistOnCloud(categoryInfoArray)

        // Create category list.
        for (categoryInfo in categoryInfoArray) {
            // Using continue means that after a cancel the remaining categories are skipped
            // without work.
            if (isSynchronizerCancelled) {
                continue
            }
            prepareCategoryDirectory(categoryInfo)
        }

        if (!isSynchronizerCancelled) {
            sListener?.onCompleted(true)
        }

        Log.i(TAG, "Category Synchronization Completed.")

        return null
    }

    /**
     * Delete category folder that doesn't exist on cloud.
     */
    private fun deleteCategoryFoldersExistOnCloud(categoryInfoArray: Array<out EsCloudConnection.CategoryInfo>) {
        // A folder is kept only when its name equals a categoryId in the cloud list.
        val categoryDirectories = paperTypeDirectory.findSubDirectories(FileSortKey.Name, true)
        for (directory in categoryDirectories) {
            if (isSynchronizerCancelled) {
                continue
            }

            val hasCategoryItem = categoryInfoArray.any {
                directory.name == it.categoryId
            }
            if (!hasCategoryItem) {
                directory.remove()
                sListener?.onRunning()
            }
        }
    }

    /**
     * Arrange folders according to category list and set category name and release date into each category folder.
     */
    private fun prepareCategoryDirectory(categoryInfo: EsCloudConnection.CategoryInfo) {
        // If creating the folder throws or returns null, this category is skipped silently.
        val colorSequenceMaterialDirectory = runCatching {
            paperTypeDirectory.createDirectory(categoryInfo.categoryId)
        }.getOrNull() ?: return

        val categoryFolderPath = colorSequenceMaterialDirectory.path.path ?: return
        val categoryFolder = File(categoryFolderPath)

        // The localized displayName and the categoryName go into separate files.
        createCategoryNameFile(categoryFolder, CATEGORY_NAME, categoryInfo.displayName)
        createCategoryNameFile(categoryFolder, ENG_CATEGORY_NAME, categoryInfo.categoryName)
        createCategoryReleaseDateFile(categoryInfo, categoryFolderPath)

        sListener?.onRunning()
    }

    /**
     * Create *.txt file that has category names.
     */
    private fun createCategoryNameFile(categoryFolder: File, fileName: String, categoryName: String) {
        try {
            val categoryNameFile = File(categoryFolder.absolutePath + File.separator + fileName)
            // FileWriter truncates the file, so each sync replaces the previous name.
            val categoryNameWriter = BufferedWriter(FileWriter(categoryNameFile))

            categoryNameWriter.use {
                it.write(categoryName)
            }
        } catch (th: Throwable) {
        }
    }

    /**
     * Get category released date and create txt file that contains category release Date.
     * Delete the category "Tapped" flag file if there's category update because there may be new category contents in that category.
     */
    private fun createCategoryReleaseDateFile(categoryInfo: EsCloudConnection.CategoryInfo, categoryFolderPath: String) {
        // Categories without a release date keep whatever date file they already have.
        val latestCategoryReleaseDate = categoryInfo.contentReleaseDate ?: return

        val existedCategoryReleaseDate = getCategoryReleaseDate(categoryFolderPath)
        val latestCategoryReleaseDay = Calendar.getInstance().apply {
            time = latestCategoryReleaseDate
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }.time
        // The file is rewritten when nothing readable is stored or when the cloud date falls on a
        // later day. A stored date on the same or a later day is kept.
        if (existedCategoryReleaseDate == null || existedCategoryReleaseDate.before(latestCategoryReleaseDay)) {
            val latestCategoryReleaseGregorianCalendar = GregorianCalendar()
            latestCategoryReleaseGregorianCalendar.time = latestCategoryReleaseDate

            val year = latestCategoryReleaseGregorianCalendar.get(Calendar.YEAR)
            // MONTH is zero-based, so adding 1 matches the m - 1 in getCategoryReleaseDate.
            val month = latestCategoryReleaseGregorianCalendar.get(Calendar.MONTH) + 1
            val day = latestCategoryReleaseGregorianCalendar.get(Calendar.DAY_OF_MONTH)

            try {
                val categoryReleaseDateWriter = BufferedWriter(FileWriter("$categoryFolderPath/$CATEGORY_RELEASE_DATE"))
                categoryReleaseDateWriter.use {
                    it.write("$year-$month-$day")
                }

                // delete the category "Tapped" flag file because there may be new category contents in that category
                File("$categoryFolderPath/$THIS_CATEGORY_WAS_TAPPED").delete()
            } catch (th: Throwable) {
            }
        }
    }

    interface Listener {
        fun onRunning()
        fun onCompleted(isSuccess: Boolean)
    }
}
