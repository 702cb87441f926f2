/*
 * Wraps a local directory, found through the path part of its Uri, for listing, searching,
 * creating and deleting lbx files and subdirectories. findFiles is the only routine that lists: it
 * scans the children, wraps .lbx files as LbxFile and folders as Directory, can recurse, and sorts
 * with FileInterface.compare. The find and search helpers only filter its result by type or name.
 * A Uri with no path gives empty lists and a removal that does nothing, and creation throws an
 * LbxFinderException.
 */
package com.obvovan.ptouch.lbxfinder

import android.net.Uri
import com.obvovan.ptouch.lbxwrapper.Lbx
import com.obvovan.ptouch.lbxwrapper.LbxError
import java.io.File

class Directory(override val path: Uri) : FileInterface {
    override fun remove() {
        // Deletes the children before the folder itself, because File.delete fails on a directory
        // that is not empty.
        fun recursiveDeleteFile(file: File) {
            if (!file.exists()) {
                return
            }
            if (file.isDirectory) {
                file.listFiles()?.forEach { recursiveDeleteFile(it) }
            }
            file.delete()
        }
        recursiveDeleteFile(File(path.path ?: return))
    }

    override fun copy(uri: Uri, overrideIfNeeded: Boolean) {
        // need not implement
    }

    fun findFiles(isRecursive: Boolean = false, sortKey: FileSortKey = FileSortKey.Name): List<FileInterface> {
        val path = path.path ?: return listOf()
        val files = mutableListOf<FileInterface>()
        File(path).listFiles()?.forEach {
            // Skips any child whose path equals this directory's own path.
            if (it.path == path) return@forEach

            if (it.isFile && it.extension == "lbx") {
                files.add(LbxFile(it.name, this))
            }
            else if (it.isDirectory) {
                Directory(Uri.parse(it.path)).also { dir ->
                    files.add(dir)

                    if (isRecursive) {
                        // Entries from nested folders are added to one flat list, and the final
                        // sort reorders the whole list, so the tree's nesting is not kept in the
                        // order.
                        files.addAll(dir.findFiles(isRecursive, sortKey))
                    }
                }
            }
        }
        // compare gives true when a goes first, false otherwise and null on a tie, which maps to
        // -1, 1 and 0. For example, ascending names "a" and "b" give true, so the result is -1.
        return files.sortedWith { a, b ->
            a.compare(b, sortKey)?.let {
                if (it) {
                    -1
                }
                else {
                    1
                }
            }?: 0
        }
    }

    fun findLbxFiles(isRecursive: Boolean = false, sortKey: FileSortKey = FileSortKey.Name): List<LbxFile> {
        return findFiles(isRecursive, sortKey).mapNotNull { it as? LbxFile }
    }
    fun searchLbxFile(name: String, isRecursive: Boolean = false, sortKey: FileSortKey = FileSortKey.Name, ignoreCase: Boolean = true): List<LbxFile> {
        return findLbxFiles(isRecursive, sortKey).filter { it.name.equals(name, ignoreCase = ignoreCase) }
    }

    fun findSubDirectories(sortKey: FileSortKey = FileSortKey.Name, isRecursive: Boolean = false): List<Directory> {
        return findFiles(isRecursive, sortKey).mapNotNull { it as? Directory }
    }

    fun searchSubDirectories(name: String, isRecursive: Boolean = false, sortKey: FileSortKey = FileSortKey.Name, ignoreCase: Boolean = true): List<Directory> {
        return findSubDirectories(sortKey, isRecursive).filter { it.name.equals(name, ignoreCase = ignoreCase) }
    }

    @Throws(LbxFinderException::class)
    fun createDirectory(name: String): Directory {
        val path = path.path ?: throw LbxFinderException.CreateDirectoryFailed
        // createIfNeed uses mkdirs, so a name with slashes creates every missing level.
        return Directory(Uri.parse("$path/$name")).also { it.createIfNeed() }
    }
    fun createIfNeed() {
        path.path?.let { File(it).mkdirs() }
    }

    fun createLbxFile(name: String, lbx: Lbx): LbxFile {
        val path = path.path ?: throw LbxFinderException.CreateLbxFileFailed
        // Makes sure the folder exists before lbx.save writes into it.
        createIfNeed()
        return if (lbx.save(Uri.parse("$path/$name").path ?: throw LbxFinderException.CreateLbxFileFailed) == LbxError.NoError) {
            LbxFile(name, this)
        }
        else {
            throw LbxFinderException.CreateLbxFileFailed
        }
    }
}
