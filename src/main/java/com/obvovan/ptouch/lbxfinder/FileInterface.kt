/*
 * Shared behaviour for files and directories whose Uri path names a local file. Existence, name,
 * parent and sort order all turn path.path into a java.io.File on each access, so they show the
 * disk as it is at call time. compare tells whether this entry orders before another under a
 * FileSortKey and returns null on a tie.
 */
package com.obvovan.ptouch.lbxfinder

import android.net.Uri
import java.io.File
import java.io.IOException
import java.nio.file.FileSystems
import java.nio.file.Files
import java.nio.file.attribute.BasicFileAttributes
import java.nio.file.attribute.FileTime

interface FileInterface {
    val exists: Boolean
        get() {
            val path = path.path ?: return false
            return File(path).exists()
        }

    val name: String
        get() {
            path.lastPathSegment?.let {
                return it
            }
            return ""
        }

    val path: Uri

    val parentDirectory: Directory?
        get() {
            val path = path.path ?: return null
            val parentPath = File(path).parent ?: return null
            val parentFile = Directory(Uri.parse(parentPath))
            // Returns a parent only if it exists on disk.
            if (!parentFile.exists) {
                return null
            }
            return parentFile
        }

    fun compare(file: FileInterface, key: FileSortKey): Boolean? {
        // If either side has no path, the result is false, so this entry sorts after the other
        // instead of tying.
        val oldPath = path.path ?: return false
        val newPath = file.path.path ?: return false

        return when (key) {
            FileSortKey.Name -> {
                val name = File(oldPath).name
                val otherName = File(newPath).name
                compareTo(name, otherName, key.descending)
            }
            FileSortKey.CreationDate -> {
                // Reads the creation time through NIO attributes; Files.readAttributes throws
                // IOException if the file cannot be read.
                val creationDate = getCreatedFileTime(File(oldPath))
                val otherCreateDate = getCreatedFileTime(File(newPath))
                compareTo(creationDate, otherCreateDate, key.descending)
            }
            FileSortKey.LastModificationDate -> {
                val modificationDate = File(oldPath).lastModified()
                val otherModificationDate = File(newPath).lastModified()
                compareTo(modificationDate, otherModificationDate, key.descending)
            }
        }
    }

    @Throws(IOException::class)
    fun copy(uri: Uri, overrideIfNeeded: Boolean)

    fun remove()

    /**
     * Ascending returns a < b and descending returns a > b; for example, 3 against 5 gives true
     * ascending and false descending.
     */
    private fun <T: Comparable<T>> compareTo(a: T, b: T, descending: Boolean): Boolean? {
        return if (a == b) {
            null
        }
        else if (descending) {
            a > b
        }
        else {
            a < b
        }
    }

    private fun getCreatedFileTime(file: File): FileTime {
        val path = FileSystems.getDefault().getPath(file.path.toString())
        val attr = Files.readAttributes(path, BasicFileAttributes::class.java)
        val creationTime = attr.creationTime()
        return creationTime
    }

}
