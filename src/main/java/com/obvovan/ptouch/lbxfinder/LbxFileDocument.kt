/*
 * Holds one label document (an Lbx) with the Uri it was last opened from or saved to. It saves the
 * document as an lbx file, an optional csv copy and, for lbxs files, a json record. It also keeps
 * undo snapshots as temporary lbx files in the external cache. save calls writeCsvIfNeeded, then
 * writeLbx, then writeLbxs only when the saved file is of lbxs type. An undo point saves a
 * snapshot into this instance's cache folder and registers an action that reopens that snapshot.
 */
package com.obvovan.ptouch.lbxfinder

import android.content.Context
import android.net.Uri
import com.obvovan.ptouch.lbxwrapper.Lbx
import com.obvovan.ptouch.lbxwrapper.LbxError
import org.json.JSONObject
import java.io.File
import java.util.UUID

open class LbxFileDocument {
    companion object {
        const val Extension = "lbx"
        const val LbxsExtension = "lbxs"
        /**
         * createLbxJsonFile rejects any json path that contains this text.
         */
        private val relativePath = "../"
        /**
         * Folder under the external cache that holds the snapshot folders of every instance.
         */
        private const val historyDirName = "editHistory"
    }

    /** Lbxsファイル形式で関連付けられた追加ファイルの種類 */
    enum class LbxsFileType(val value: String) {
        CSV("csv"),
        JSON("json"),
    }

    /**
     * Keys written into the lbxs json. DEFAULT_VERSION_VALUE is the version used when no valid old
     * json is found.
     */
    private enum class LbxsJsonFileContentType(val value: String) {
        VERSION("Version"),
        CURRENT_LBX("CurrentLbx"),
        CURRENT_CSV("CurrentCsv"),
        DEFAULT_VERSION_VALUE("1.0")
    }

    /** JSONファイルの内容を保持 */
    data class LbxsJson(
        var version: String = "1.0",
        var currentLbx: String? = null,
        var currentCsv: String? = null
    )

    /**
     * open sets this before loading. writeLbx sets it after the lbx file is written.
     */
    var fileUri: Uri? = null
        private set
    val lbx: Lbx = Lbx()

    val undoManager = LbxUndoManager()
    /**
     * Set once by getCacheDirUri and then reused for the life of the instance.
     */
    private var cacheDirUri: Uri? = null

    /**
     * fileUri is assigned even if loading fails. A Uri with no path returns without loading, and
     * only the LBXOpenFailed result raises an exception.
     */
    open fun open(url: Uri) {
        fileUri = url
        val path = url.path ?: return
        if (lbx.open(path) == LbxError.LBXOpenFailed) {
            throw LBXFileOpenException()
        }
    }

    /**
     * oldFileUri is captured first because writeLbx overwrites fileUri, and writeLbxs needs the
     * old location to find the previous json. The first failure stops the later steps but keeps
     * files already written, and the callback then gets false.
     */
    open fun save(url: Uri, completion: ((Boolean) -> Unit)?) {
        val oldFileUri = fileUri
        var result = runCatching {
            writeCsvIfNeeded(lbx, url)
            writeLbx(lbx, url)
            // With no path, the lbxs step is skipped and the save still reports success.
            val path = url.path ?: return@runCatching
            if (lbx.fetchLbxFileType(path).isLbxs()) {
                writeLbxs(url, oldFileUri)
            }
        }.isSuccess
        completion?.invoke(result)
    }

    /// csvを書き込む。
    private fun writeCsvIfNeeded(lbx: Lbx, newLbxUri: Uri) {
        if (!lbx.sheet.databaseManager.hasDatabase) {
            return
        }
        val directory = Directory(newLbxUri)

        var saveName = newLbxUri.lastPathSegment ?: throw LbxFinderException.UnknownError
        if (saveName.endsWith(".${LbxsExtension}")) {
            saveName = saveName.removeSuffix(".${LbxsExtension}")
        }
        val currentCSVFile = File(lbx.sheet.databaseManager.filePath)
        val newCSVFile = File(newLbxUri.path, "${saveName}.${LbxsFileType.CSV.value}")

        // The database already uses this exact file, so there is nothing to copy or reconnect.
        if (currentCSVFile == newCSVFile) {
            return
        }

        // A failed copy stops the save before the connection below moves to the new path.
        directory.createIfNeed()
        currentCSVFile.copyTo(newCSVFile, true)

        // The field list is read before connect and assigned back after it, so the list in use
        // before the switch is kept.
        val fields = lbx.sheet.databaseManager.fieldList
        lbx.sheet.databaseManager.connect(newCSVFile.path)
        lbx.sheet.databaseManager.fieldList = fields
        // lbxObjectMergeFieldとlbxObjectを接続
        lbx.sheet.objectManager.allObjectList.filter { it.mergeField.isNotEmpty() }.forEach { lbxObject ->
            lbx.sheet.databaseManager.link(lbxObject, lbxObject.mergeField)
        }
    }

    /**
     * Writes the lbx into the folder named by url under the base name plus ".lbx", so
     * "/x/Label.lbxs" gives "Label.lbx" inside it. fileUri changes before the thumbnail is made,
     * so a thumbnail failure leaves it already updated.
     */
    fun writeLbx(lbx: Lbx, url: Uri) {
        val directory = Directory(url)
        var saveName = url.lastPathSegment ?: throw LbxFinderException.UnknownError
        if (saveName.endsWith(".${LbxsExtension}")) {
            saveName = saveName.removeSuffix(".${LbxsExtension}")
        }
        val newLbxFile = directory.createLbxFile("${saveName}.${Extension}", lbx)
        fileUri = url
        newLbxFile.createThumbnail()
    }

    fun writeLbxs(url: Uri, oldFileUri: Uri?) {
        val directory = Directory(url)
        var saveName = url.lastPathSegment ?: throw LbxFinderException.UnknownError
        if (saveName.endsWith(".${LbxsExtension}")) {
            saveName = saveName.removeSuffix(".${LbxsExtension}")
        }
        val newLbxsFilePath = directory.path.toString() + "/" + saveName + "." + LbxsExtension
        val newLbxsLbxPath = directory.path.toString() + "/" + saveName + "." + Extension
        // After writeCsvIfNeeded this is the copied csv. An empty string means no csv file exists.
        val newLbxsCsvPath = if (File(lbx.sheet.databaseManager.filePath).exists()) lbx.sheet.databaseManager.filePath else ""
        val newLbxsJsonPath = directory.path.toString() + "/" + saveName + "." + LbxsFileType.JSON.value

        // oldLbxを含むディレクトリを探索
        val oldLbxFileJsonList = oldFileUri?.let { uri ->
            uri.path?.let { path ->
                val oldLbxFile = File(path)
                // Looks in the folder that holds the previous fileUri path for files ending in
                // ".json", ignoring case. listFiles gives null on error, and only the first file
                // it returns is used.
                val oldLbxsUrl = oldLbxFile.parentFile
                if (oldLbxsUrl != null && oldLbxsUrl.exists() && oldLbxsUrl.isDirectory) {
                    val fildArray = oldLbxsUrl.listFiles { file ->
                        file.isFile && file.name.endsWith(".${LbxsFileType.JSON.value}", true)
                    }
                    return@let fildArray
                } else {
                    return@let null
                }
            }
        }
        // Create or Rewrite json
        saveLbxsJsonFile(oldLbxFileJsonList?.firstOrNull(), newLbxsJsonPath, saveName)
        // The json is written before saveLbxs, which receives all four paths.
        lbx.saveLbxs(newLbxsFilePath, newLbxsLbxPath, newLbxsCsvPath, newLbxsJsonPath)
    }

    /**
     * If the snapshot cannot be written, no undo action is registered.
     */
    fun registerUndoPoint(context: Context) {
        val path = saveTempLbx(context) ?: return
        undoManager.registerUndo { lbx.open(path) }
    }

    /**
     * The snapshot folder is emptied first, a fresh snapshot is taken, and then removeAllActions
     * runs on the undo manager.
     */
    fun clearUndoPoint(context: Context) {
        clearTempLbxDir(context)
        registerUndoPoint(context)
        undoManager.removeAllActions()
    }

    fun undo() {
        undoManager.undo()
    }

    fun redo() {
        undoManager.redo()
    }

    /**
     * The random UUID is chosen once, so every snapshot of this instance shares one folder.
     */
    private fun getCacheDirUri(context: Context): Uri  {
        if (cacheDirUri == null) {
            cacheDirUri = Uri.parse("${context.externalCacheDir}/$historyDirName/${UUID.randomUUID()}")
        }
        return cacheDirUri ?: Uri.EMPTY
    }

    /**
     * Errors while removing the folder are ignored.
     */
    private fun clearTempLbxDir(context: Context) {
        runCatching {
            Directory(getCacheDirUri(context)).remove()
        }
    }

    /**
     * Removes the whole history folder, including folders that belong to other instances.
     */
    fun cleanEditHistoryDir(context: Context) {
        runCatching {
            Directory(Uri.parse("${context.externalCacheDir}/$historyDirName")).remove()
        }
    }

    /**
     * Each snapshot gets a new random file name. Any failure gives null instead of a path.
     */
    private fun saveTempLbx(context: Context): String? {
        var fileName = "${UUID.randomUUID()}.${Extension}"
        val newLbxFile = runCatching {
            val directory = Directory(getCacheDirUri(context))
            directory.createIfNeed()
            directory.createLbxFile(fileName, lbx)
        }.getOrNull()

        return newLbxFile?.path?.path
    }

    /** Jsonファイルを作成または再作成 */
    private fun saveLbxsJsonFile(oldJsonInfoUrl: File?, newJsonFilePath: String, fileName: String) {
        if (oldJsonInfoUrl != null) {
            // jsonの内容を読み込み
            val oldFileContents: String = oldJsonInfoUrl.readText()
            try {
                val oldLbxsJsonObj = JSONObject(oldFileContents)
                val version = oldLbxsJsonObj.getString(LbxsJsonFileContentType.VERSION.value)
                val currentLbxPath: String? = oldLbxsJsonObj.optString(LbxsJsonFileContentType.CURRENT_LBX.value)
                val currentCsvPath: String? = oldLbxsJsonObj.optString(LbxsJsonFileContentType.CURRENT_CSV.value)
                val newLbxsJson = LbxsJson(
                    version,
                    currentLbxPath,
                    currentCsvPath
                )
                // jsonファイルを作成
                createLbxJsonFile(newJsonFilePath, fileName, newLbxsJson.version)
            } catch (e: Exception) {
                  // JSONファイルのデータが書き換えられて異常データになっている場合
                  createLbxJsonFile(newJsonFilePath, fileName, LbxsJsonFileContentType.DEFAULT_VERSION_VALUE.value)
              }
        } else {
            createLbxJsonFile(newJsonFilePath, fileName, LbxsJsonFileContentType.DEFAULT_VERSION_VALUE.value)
        }
    }

    /** jsonファイル作成 */
    private fun createLbxJsonFile(newJsonFilePath: String, fileName: String, version: String) {
        val newLbxsJsonObj = LbxsJson(
            currentLbx = fileName + "." + Extension,
            currentCsv = if (File(lbx.sheet.databaseManager.filePath).exists()) fileName + "." + LbxsFileType.CSV.value else ""
        )
        val newLbxsJsonStr =
            "{\"" + LbxsJsonFileContentType.VERSION.value + "\":\"" + version + "\"," +
                "\"" + LbxsJsonFileContentType.CURRENT_LBX.value + "\":\"" + newLbxsJsonObj.currentLbx + "\"," +
                "\"" + LbxsJsonFileContentType.CURRENT_CSV.value + "\":\"" + newLbxsJsonObj.currentCsv + "\"}"
        // 相対参照の排除
        if (newJsonFilePath.contains(relativePath)) {
            throw LbxFinderException.UnknownError
        }
        // 既存のファイルを削除
        val newJsonFilePathFile = File(newJsonFilePath)
        if (newJsonFilePathFile.exists()) {
            newJsonFilePathFile.delete()
        }
        // ファイル作成
        newJsonFilePathFile.writeText(newLbxsJsonStr)
    }
}
