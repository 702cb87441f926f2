/*
 * Downloads a URL into a file inside the caller's coroutine scope. For zip files, it extracts the
 * archive into a sibling directory named after it and then deletes the archive. Any exception
 * becomes a false result of the Deferred. Extraction skips entries whose resolved path falls
 * outside the target directory.
 */
package com.obvovan.ptouch.designandprint2.model

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.net.URL
import java.util.zip.ZipFile
import java.util.zip.ZipInputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async

class FileDownloadManager {

    fun downloadAsync(
        url: String,
        savedFile: File,
        coroutineScope: CoroutineScope,
        needUnzip: Boolean = true,
    ): Deferred<Boolean> =
        coroutineScope.async {
            // runCatching catches any Throwable, including the Error thrown for an empty
            // extraction, and turns it into false instead of letting it propagate.
            runCatching {
                if (savedFile.parentFile?.exists() != true) {
                    savedFile.parentFile?.mkdirs()
                }
                if (!savedFile.exists()) {
                    savedFile.createNewFile()
                }
                val inputStream = URL(url).openStream()
                inputStream.copyTo(FileOutputStream(savedFile))

                if (needUnzip) unzipIfNeeded(savedFile)
            }.isSuccess
        }

    // if file is zip, then unzip it
    internal fun unzipIfNeeded(file: File) {
        if (file.extension != "zip") return

        // For example, /a/b/data.zip gives the directory /a/b/data, and an existing one is wiped
        // first so that stale files do not remain.
        val unzippedPath = file.path.removeSuffix(".${file.extension}")
        val unzippedDirectory = File(unzippedPath)

        if (unzippedDirectory.exists()) {
            unzippedDirectory.deleteRecursively()
        }

        unzip(file, unzippedDirectory)

        // If extraction produced nothing, this throws, so the zip is kept and the download reports
        // false.
        if (unzippedDirectory.listFiles()?.size == 0) {
            throw Error()
        }
        // no failure, delete the zip file.
        file.delete()
    }

    private fun isInsideDirectory(directory: File, file: File): Boolean {
        val directoryPath = directory.canonicalFile.toPath()
        val filePath = file.canonicalFile.toPath()
        // Canonical paths resolve .. segments, so an entry like ../x lands outside dest and is
        // rejected. An entry resolving to dest itself is rejected too.
        return filePath != directoryPath && filePath.startsWith(directoryPath)
    }

    // unzip
    private fun unzip(zipFile: File, dest: File) {
        val zip = ZipFile(zipFile)
        dest.mkdirs()

        ZipInputStream(FileInputStream(zipFile))
            .use { zipIn ->
                var zipEntry = zipIn.nextEntry
                while (zipEntry != null) {
                    val filename = zipEntry.name
                    val newFile = dest.resolve(filename)
                    if (isInsideDirectory(dest, newFile)) {
                        // Only directory entries with a numeric name are created as directories.
                        // Opening a file stream on any directory entry fails, and runCatching
                        // swallows that failure so the loop moves on to the next entry.
                        val isNumberedDirectoryEntry =
                            zipEntry.isDirectory && newFile.nameWithoutExtension.toIntOrNull() != null

                        if (isNumberedDirectoryEntry) {
                            newFile.mkdirs()
                        }
                        runCatching {
                            zip.getInputStream(zipEntry).use { input ->
                                FileOutputStream(newFile).use { output -> input.copyTo(output) }
                            }
                        }
                    }
                    zipEntry = zipIn.nextEntry
                }
            }
    }
}
