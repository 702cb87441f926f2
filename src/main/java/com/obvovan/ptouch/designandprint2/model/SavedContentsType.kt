/*
 * Describes each kind of downloaded content and where it is stored. Fonts go in the shared font
 * directory with their info under info/<id>; images go in a per-user directory with one folder per
 * size; Function has no files. Each kind's list lives in app preferences through getList and
 * setList. Each content ID can have an info.json, whose client-app version entries availableList
 * uses to drop content. For images the info file sits inside the content's own path, so the
 * content must be on disk before its info can be written or read.
 */
package com.obvovan.ptouch.designandprint2.model

import com.obvovan.ptouch.designandprint2.extension.StringExtension
import com.obvovan.ptouch.designandprint2.oldstructure.logics.BrPrintLabelApp
import com.obvovan.ptouch.designandprint2.R
import com.obvovan.ptouch.designandprint2.extension.SharedFileReceiver
import com.obvovan.ptouch.designandprint2.module.connected.DownloadContentData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.InputStreamReader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

/**
 * Keeps an entry only if its info data has an Android entry with the expected client app name and
 * versionCompare(app version, required version) is not negative. Entries with no info data, or a
 * null or empty version list, are dropped. A missing version is replaced by a fixed string, and
 * break stops at the first match so no entry is added twice.
 */
fun ArrayList<ContentsListDataInterface>.availableList(type: SavedContentsType): ArrayList<ContentsListDataInterface> {
    val result = arrayListOf<ContentsListDataInterface>()
    for (it in this) {
        val infoData = type.getInfoData(it.id) ?: continue
        val clientAppVersions = infoData.client_app_versions ?: continue
        if (clientAppVersions.isEmpty()) {
            continue
        }

        for (info in clientAppVersions) {
            if (info.os == "Android" && info.client_app?.name == "P-touch Design&Print 2" &&
                StringExtension.versionCompare(BrPrintLabelApp.getAppVersion(), info.version ?: "9999") >= 0
            ) {
                result.add(it)
                break
            }
        }
    }

    return result
}

/**
 * ダウンロード済みコンテンツの種類.
 */
enum class SavedContentsType(val baseType: BaseType) {
    /** フォント. */
    DownloadFont(BaseType.FONT),
    /** 画像. */
    DownloadSmallImage(BaseType.IMAGE),
    /** 画像. */
    DownloadMediumImage(BaseType.IMAGE),
    /** 画像. */
    DownloadLargeImage(BaseType.IMAGE),
    /** 機能. */
    Function(BaseType.FUNCTION),
    ;

    enum class BaseType {
        /** フォント. */
        FONT,
        /** 画像. */
        IMAGE,
        /** 機能. */
        FUNCTION,
    }

    /**
     * These match the strings valueFromContentsType accepts, and for images they name the storage
     * subfolder.
     */
    private val categoryName: String
        get() {
            return when (this) {
                DownloadFont -> "font"
                DownloadSmallImage -> "image_small"
                DownloadMediumImage -> "image_medium"
                DownloadLargeImage -> "image_large"
                Function -> "function"
            }
        }

    /** 画像カテゴリのアイコンリソースID */
    fun getCategoryIconResId(): Int {
        return when (this) {
            DownloadSmallImage -> R.drawable.ic_pointcontents_small
            DownloadMediumImage -> R.drawable.ic_pointcontents_medium
            DownloadLargeImage -> R.drawable.ic_pointcontents_large
            DownloadFont, Function -> R.drawable.category_dummy_icon
        }
    }

    /**
     * Returns the existing directory or creates it with its parents; returns null if creation
     * fails, and always for Function.
     */
    fun getAndCreateSaveDirectoryIfNeeded(): File? {
        val dir = if (baseType == BaseType.FONT) {
            // フォント共通フォルダのパス.
            val c = BrPrintLabelApp.getInstance().baseContext
            File(SharedFileReceiver.sharedFontSaveDir(c))
        } else if (baseType == BaseType.IMAGE) {
            File("${getDownloadContentsRootDir()}/${categoryName}")
        } else {
            // 機能はフォルダ保存形式ではないのでnull返して即return.
            return null
        }

        if (dir.isDirectory) {
            return dir
        }
        return if (dir.mkdirs()) dir else null
    }

    fun getContentsFile(contentsId: Int): File? {
        val dir = getAndCreateSaveDirectoryIfNeeded() ?: return null

        // Fonts look up their file name by ID in the stored font list and return null for an
        // unknown ID. Images use the ID itself as the file name.
        val result: File = when (this) {
            DownloadFont -> {
                val fileName = getList<DownloadFontData>()
                    ?.firstOrNull { it.id == contentsId }?.fontFileName
                    ?: return null
                File(dir.path, fileName)
            }

            DownloadSmallImage, DownloadMediumImage, DownloadLargeImage -> {
                File(dir.path, contentsId.toString())
            }

            Function -> return null  // 機能はコンテンツ保存形式ではない.
        }
        // A path that does not exist gives null, so callers only get files already on disk.
        if (!result.exists() && !result.isDirectory) {
            return null
        }
        return result
    }

    fun saveInfoData(contentsId: Int, data: String) {
        val infoFileDir = getInfoDir(contentsId)

        val infoFile = File(infoFileDir?.path, INFO_FILE_NAME)
        // The write runs in the background and errors are swallowed. The method returns before the
        // file is written, so an immediate getInfoData may still read the old contents.
        val scope = CoroutineScope(Dispatchers.IO)
        scope.launch {
            runCatching {
                if (!infoFile.exists()) infoFile.createNewFile()
                infoFile.writeText(data)
            }
        }
    }

    /**
     * info情報の取得
     */
    fun getInfoData(contentsId: Int): DownloadContentData? {
        val infoFile = File(getInfoDir(contentsId)?.path, INFO_FILE_NAME)
        if (!infoFile.exists()) return null
        // Blocks the caller until the read on the IO dispatcher finishes; unreadable or unparsable
        // JSON gives null.
        return runBlocking {
            withContext(Dispatchers.IO) {
                runCatching {
                    val json = BufferedReader(
                        InputStreamReader(FileInputStream(infoFile), Charsets.UTF_8)
                    ).use {
                        it.readText()
                    }
                    return@runCatching Gson().fromJson<DownloadContentData>(
                        json,
                        object : TypeToken<DownloadContentData>() {}.type
                    )
                }.getOrNull()
            }
        }
    }

    /**
     * info情報の削除
     */
    fun deleteInfoFile(contentsId: Int) {
        val infoFileDir = getInfoDir(contentsId)
        if (infoFileDir?.exists() != true) return
        val scope = CoroutineScope(Dispatchers.IO)
        scope.launch {
            runCatching {
                // For images the info directory is the content path itself, so this deletes the
                // downloaded image together with its info.
                infoFileDir.deleteRecursively()
            }
        }
    }

    /**
     * info情報の保存先の取得
     */
    private fun getInfoDir(contentsId: Int): File? {
        var infoFileDir: File? = null
        // For fonts this creates the info/<id> folder even when only reading. For images it is
        // null until the content exists, and Function always gets null.
        if (baseType == BaseType.FONT) {
            infoFileDir = getAndCreateSaveDirectoryIfNeeded() ?: return null
            infoFileDir = File(infoFileDir.path + "/" + FONT_INFO_FILE_DIR, contentsId.toString())
            if (!infoFileDir.exists()) infoFileDir.mkdirs()
        } else if (baseType == BaseType.IMAGE) {
            infoFileDir = getContentsFile(contentsId)
        }
        return infoFileDir
    }
    companion object {
        private const val FONT_INFO_FILE_DIR = "info"
        private const val INFO_FILE_NAME = "info.json"

        fun valueFromContentsType(name: String): SavedContentsType? {
            return when (name) {
                "font" -> DownloadFont
                "image_small" -> DownloadSmallImage
                "image_medium" -> DownloadMediumImage
                "image_large" -> DownloadLargeImage
                "function" -> Function
                else -> null
            }
        }

        /**
         * Lists merge in the order font, small, medium, large, so an ID present in several lists
         * maps to the last type. Function adds nothing.
         */
        fun getSavedAllContentsIdList(): Map<Int, SavedContentsType> {
            val map = mutableMapOf<Int, SavedContentsType>()
            DownloadFont.getList<DownloadFontData>()?.forEach {
                map[it.id] = DownloadFont
            }
            DownloadSmallImage.getList<ContentsListData>()?.forEach {
                map[it.id] = DownloadSmallImage
            }
            DownloadMediumImage.getList<ContentsListData>()?.forEach {
                map[it.id] = DownloadMediumImage
            }
            DownloadLargeImage.getList<ContentsListData>()?.forEach {
                map[it.id] = DownloadLargeImage
            }
            return map
        }

        fun getDownloadContentsRootDir(): String {
            // The path includes the signed-in user's ID, so each user has separate image folders.
            val currentUserId = AppPreferences.Connected.ConnectedUserInfo.value.id
            return BrPrintLabelApp.getInstance().filesDir.path + "/connected" + "/" + currentUserId
        }
    }
    /**
     * 種別で取得
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : ContentsListDataInterface> getList() : ArrayList<T>? {
        // A failed preference read, or a value that is not an ArrayList, gives null; Function
        // always gives null.
        return runCatching {
            when(this) {
                DownloadFont -> AppPreferences.Connected.Assets.FontList.value
                DownloadSmallImage -> AppPreferences.Connected.Assets.SmallImageList.value
                DownloadMediumImage -> AppPreferences.Connected.Assets.MediumImageList.value
                DownloadLargeImage -> AppPreferences.Connected.Assets.LargeImageList.value
                Function  -> null
            } as? ArrayList<T>
        }.getOrNull()
    }

    /**
     * 種別で取得(使用可能なもののみ)
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : ContentsListDataInterface> getAvailableList() : ArrayList<T>? {
        // Null when the stored list is missing, otherwise the list filtered by availableList.
        val list = getList<ContentsListDataInterface>() ?: return null
        return list.availableList(this) as? ArrayList<T>
    }

    /**
     * 種別で格納
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> setList(list: ArrayList<T>) {
        // Function is ignored, and any exception from the cast or the preference write is
        // swallowed.
        runCatching {
            when(this) {
                DownloadFont -> AppPreferences.Connected.Assets.FontList.value = list as ArrayList<DownloadFontData>
                DownloadSmallImage -> AppPreferences.Connected.Assets.SmallImageList.value = list as ArrayList<ContentsListData>
                DownloadMediumImage -> AppPreferences.Connected.Assets.MediumImageList.value = list as ArrayList<ContentsListData>
                DownloadLargeImage -> AppPreferences.Connected.Assets.LargeImageList.value = list as ArrayList<ContentsListData>
                Function  -> {}
            }
        }
    }

}
