/*
 * Maps Uris to Directory or LbxFile objects only when they resolve inside a root folder chosen by
 * the root type. The root folder is created at construction, and both lookups share the same
 * containment check.
 */
package com.obvovan.ptouch.lbxfinder

import android.content.Context
import android.net.Uri
import java.io.File

class LbxFinder(context: Context, val type: LbxFinderRootDirectoryType) {

    companion object {
        const val thumbnailDpi = 180
    }
    val rootDirectory: Directory = Directory(type.directory(context))
    init {
        rootDirectory.createIfNeed()
    }

    /**
     * Returns null when either path is missing, the path is outside the root, or it is not an
     * existing folder.
     */
    fun directory(uri: Uri): Directory?{
        val urlPath = uri.path ?: return null
        val rootPath = rootDirectory.path.path ?: return null
        // The resolved path must be the root or lie beneath it. The entry must exist
        // now.
        return if (isUnderRoot(urlPath, rootPath) && File(urlPath).isDirectory) {
            Directory(uri)
        } else {
            null
        }
    }

    /**
     * Same rules as directory, but the path must be an existing regular file.
     */
    fun lbxFile(uri: Uri): LbxFile?{
        val urlPath = uri.path ?: return null
        val rootPath = rootDirectory.path.path ?: return null
        return if (isUnderRoot(urlPath, rootPath) && File(urlPath).isFile) {
            LbxFile(uri)
        } else {
            null
        }
    }

    /**
     * Canonical paths resolve ".." and symbolic links. Adding the separator means root "/a/b" does
     * not accept "/a/bc". canonicalPath can throw IOException.
     */
    private fun isUnderRoot(urlPath: String, rootPath: String): Boolean {
        val path = File(urlPath).canonicalPath
        val root = File(rootPath).canonicalPath
        return path == root || path.startsWith(root + File.separator)
    }
}
