/*
 * Extension methods, inherited by a class that receives shared files, take the file URI that an
 * Intent carries in its data or EXTRA_STREAM extra and classify it as a label, font or other file
 * by its display-name extension. They then copy it into app storage. Each copy runs the same path:
 * originalFileName gives the name, a path helper builds the target path, pathInDir keeps that path
 * inside its directory, and copyFile streams the content there and returns a file Uri or null.
 * Labels and other files go to the cache "shared" directory, which cleanSharedLbxDirectory wipes,
 * and fonts go to the files "sharedfonts" directory.
 */
package com.obvovan.ptouch.designandprint2.extension

import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.OpenableColumns
import com.obvovan.ptouch.lbxconverter.extension.generateRandomString
import java.io.File
import java.io.FileOutputStream

/**
 * 共有ファイルを受け取るクラスで使う拡張機能
 */
interface SharedFileReceiver {

    /**
     * 共有されているファイルの種類を判別
     */
    fun Intent.getShareFileType(context: Context): ShareFileType? {
        // Only the name's extension decides the type, ignoring case, and .lbx is checked before
        // the font extensions; null means the Intent carries no URI.
        val uri = getProvidedUri() ?: return null
        return when {
            uri.isLbxFile(context) -> ShareFileType.LbxFile
            uri.isFontFile(context) -> ShareFileType.FontFile
            else -> ShareFileType.Other
        }
    }

    /**
     * 古い共有ファイルを削除
     */
    fun Intent.cleanSharedLbxDirectory(context: Context) {
        // Deletes the whole cache "shared" directory with everything copied into it, so call it
        // only when earlier shared labels and other files are no longer needed.
        File(sharedFileTempDir(context)).apply {
            if (exists()) deleteRecursively()
        }
    }

    /**
     * 共有されたラベルを内部ストレージに保存
     */
    fun Intent.saveSharedLbx(context: Context): Uri? =
        getProvidedUri()?.copyFile(context, ShareFileType.LbxFile)

    /**
     * 共有されたラベルを内部ストレージに保存
     */
    fun Intent.saveSharedLbxList(context: Context): List<Uri>? {
        return if (hasLbxFileUriList(context)) {
            // Files whose copy fails are dropped, so the result can be shorter than the shared
            // list; a list holding any non-.lbx name gives an empty list.
            getProvidedUriList()?.mapNotNull { it.copyFile(context, ShareFileType.LbxFile) }
        } else {
            emptyList()
        }
    }

    /**
     * 共有されたフォントを内部ストレージに保存
     */
    fun Intent.saveSharedFont(context: Context): Uri? =
        getProvidedUri()?.copyFile(context, ShareFileType.FontFile)

    private fun Intent.hasLbxFileUriList(context: Context): Boolean {
        // all() is true on an empty list, so an empty EXTRA_STREAM list passes; a missing list
        // gives false.
        return getProvidedUriList()?.all { it.isLbxFile(context) } ?: false
    }

    private fun Intent.getProvidedUriList(): List<Uri>? {
        return getParcelableArrayListExtraOfOS(Intent.EXTRA_STREAM)
    }

    private fun Intent.getProvidedUri(): Uri? {
        val streamUri: Uri? = getParcelableExtraOfOS(Intent.EXTRA_STREAM)
        val dataUri = data
        // When both are set, the data URI wins over EXTRA_STREAM.
        return dataUri ?: streamUri
    }

    private fun Uri.isLbxFile(context: Context): Boolean {
        return this.originalFileName(context).endsWith(".lbx", true)
    }

    private fun Uri.isFontFile(context: Context): Boolean {
        return this.originalFileName(context).endsWith(".ttf", true) || this.originalFileName(context).endsWith(".otf", true)
    }

    private fun Uri.originalFileName(context: Context): String {
        return when (scheme) {
            ContentResolver.SCHEME_CONTENT -> {
                context.contentResolver.query(this, null, null, null, null, null)?.use { cursor ->
                    if (cursor.moveToFirst()) {
                        with(cursor) {
                            getColumnIndex(OpenableColumns.DISPLAY_NAME)
                                .takeIf { it >= 0 }
                                ?.let { getString(it) } ?: ""
                        }
                    } else ""
                }
            }

            else -> lastPathSegment
        } ?: ""
    }

    /**
     * ファイルの種類に応じた保存先へファイルをコピーする
     */
    fun Uri.copyFile(context: Context, type: ShareFileType): Uri? {
        // Any exception, including the IllegalArgumentException from pathInDir, makes the result
        // null.
        return runCatching {
            val path = when (type) {
                ShareFileType.FontFile -> savePathForSharedFont(context, this)
                ShareFileType.LbxFile -> tempPathForSharedLabel(context, this)
                ShareFileType.Other -> tempPathForSharedFile(context, this)
            }

            // A file already at the target path is deleted first, so sharing a same-named label or
            // font replaces the old copy.
            val file = File(path).apply { if (exists()) delete() }
            file.parentFile?.mkdirs()
            // 外部からもらったファイルを保存先にコピー
            context.contentResolver.openInputStream(this)?.use { input ->
                FileOutputStream(file).use { output ->
                    input.copyTo(output)
                }
            }
            Uri.fromFile(file)
        }.getOrNull()
    }

    enum class ShareFileType {
        LbxFile, FontFile, Other
    }

    companion object {
        /**
         * 渡されたパスが共有ディレクトのものか判定
         */
        fun containsSharedDir(context: Context, path: String): Boolean {
            // Case-sensitive substring test against the cache "shared" path, trailing separator
            // included.
            return path.contains(sharedFileTempDir(context), ignoreCase = false)
        }

        /**
         * 共有ファイル一時格納先のディレクトリ
         */
        private fun sharedFileTempDir(context: Context): String {
            // The trailing separator lets pathInDir append the file name directly.
            return context.cacheDir.path + File.separator + "shared" + File.separator
        }

        /**
         * 共有フォントファイル保存先のディレクトリ
         */
        fun sharedFontSaveDir(context: Context): String {
            return context.filesDir.path + File.separator + "sharedfonts" + File.separator
        }

        /**
         * 共有フォントファイル保存先の非表示ディレクトリ
         */
        fun hiddenFilesDir(context: Context): String {
            return sharedFontSaveDir(context) + File.separator + "hidden" + File.separator
        }

    }

    /**
     * 共有LBXの保存先
     */
    private fun tempPathForSharedLabel(context: Context, src: Uri): String {
        val orgFileName = src.originalFileName(context)
        return pathInDir(sharedFileTempDir(context), orgFileName)
    }

    /**
     * 共有ファイルの保存先
     */
    private fun tempPathForSharedFile(context: Context, src: Uri): String {
        val orgFileName = src.originalFileName(context)
        // The random 8-character prefix and hyphen keep same-named files from overwriting each
        // other.
        val pre = String.generateRandomString(8)
        return pathInDir(sharedFileTempDir(context), pre + "-" + orgFileName)
    }

    /**
     * 共有フォントの保存先
     */
    private fun savePathForSharedFont(context: Context, src: Uri): String {
        val orgFileName = src.originalFileName(context)
        return pathInDir(sharedFontSaveDir(context), orgFileName)
    }

    /**
     * ディレクトリ配下に収まるファイルパスを返す
     */
    private fun pathInDir(dir: String, name: String): String {
        val path = dir + name
        // canonicalPath resolves ".." segments, so a provider name "../x.lbx" resolves to the
        // parent of "shared/" and fails the check. An empty name fails too, because dir's
        // canonical path lacks the trailing separator that base adds.
        val base = File(dir).canonicalPath + File.separator
        require(File(path).canonicalPath.startsWith(base)) { "invalid file name." }
        return path
    }

}
