package com.obvovan.ptouch.lbxfinder

import android.content.Context
import android.net.Uri
import java.io.File

/**
 * Gives access only to entries under the root folder of the chosen type.
 */
class LbxFinder(context: Context, val type: LbxFinderRootDirectoryType) {

    companion object {
        const val thumbnailDpi = 180
    }
    val rootDirectory: Directory = Directory(type.directory(context))
    init {
        // The root folder is created when the finder is built.
        rootDirectory.createIfNeed()
    }

    fun directory(uri: Uri): Directory?{
        val urlPath = uri.path ?: return null
        val rootPath = rootDirectory.path.path ?: return null
        // The root must appear anywhere in the path, not only as a prefix. The entry must exist
        // now.
        return if (urlPath.contains(rootPath) && File(urlPath).isDirectory) {
            Directory(uri)
        } else {
            null
        }
    }

    fun lbxFile(uri: Uri): LbxFile?{
        val urlPath = uri.path ?: return null
        val rootPath = rootDirectory.path.path ?: return null
        return if (urlPath.contains(rootPath) && File(urlPath).isFile) {
            LbxFile(uri)
        } else {
            null
        }
    }
}
