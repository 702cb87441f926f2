/*
 * Copies the cache file over the storage file; on failure it deletes the target and returns null,
 * otherwise the copied file.
 */
package com.obvovan.ptouch.designandprint2.module.connected

import java.io.File

/**
 * キャッシュに保存したフォントファイルをAppStorageに保存する
 */
class CopyFontFileToAppStorage(private val cacheFile: File, private val storageFile: File) {
    operator fun invoke(): File? {
        val res = runCatching { cacheFile.copyTo(storageFile, true) }
        res.onFailure { runCatching { storageFile.delete() } }
        return res.getOrNull()
    }
}
