/*
 * Represents one .lbx file together with a PNG thumbnail beside it that has the same base name.
 * loadLbx opens the Lbx wrapper on demand. createThumbnail renders the label and writes the PNG,
 * and loadThumbnail decodes that PNG into the cached thumbnail field, which getThumbnailSize
 * reuses. remove deletes both files, and equality compares paths only.
 */
package com.obvovan.ptouch.lbxfinder

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.Size
import com.obvovan.ptouch.lbxwrapper.Lbx
import com.obvovan.ptouch.lbxwrapper.LbxError
import com.obvovan.ptouch.lbxwrapper.LbxRepeatInterface
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

class LbxFile(override val path: Uri) : FileInterface, LbxRepeatInterface {
    var thumbnail: Bitmap? = null
    /**
     * A directory Uri without a path gives "" + "/" + name, so the path becomes "/name".
     */
    constructor(name: String, directory: Directory) : this(Uri.parse((directory.path.path ?: "") + "/" + name))

    /**
     * Uses the cached bitmap, or loads it from disk; a missing PNG gives a size of 0x0.
     */
    fun getThumbnailSize(): Size {
        (thumbnail ?: loadThumbnail())?.let {
            return Size(it.width, it.height)
        }
        return Size(0, 0)
    }

    fun getThumbnailPath(): Uri? {
        val path = path.path ?: return null
        val parent = File(path).extension
        // Replaces the extension at the end of the path, so "dir/a.lbx" becomes "dir/a.png".
        val regex = (parent + "$").toRegex()
        return Uri.parse(path.replace(regex, "png"))
    }

    override fun remove() {
        path.path?.let { File(it).delete() }
        getThumbnailPath()?.path?.let { File(it).delete() }
    }

    @Throws(IOException::class)
    override fun copy(uri: Uri, overrideIfNeeded: Boolean) {
        val path = path.path ?: return
        // Kotlin's copyTo throws if the target exists and overrideIfNeeded is false.
        File(path).copyTo(File(uri.path ?: return), overrideIfNeeded)
    }

    fun loadLbx(): Lbx {
        val path = path.path ?: throw LbxFinderException.UnknownError
        val lbx = Lbx()
        // Any open result other than NoError throws an LbxFinderException.
        if (lbx.open(path) == LbxError.NoError) {
            return lbx
        }
        else {
            throw LbxFinderException.CoreSaveFailed
        }
    }

    fun loadThumbnail(): Bitmap? {
        thumbnail = loadThumbnailImageFile()
        return thumbnail
    }

    private fun loadThumbnailImageFile(): Bitmap? {
        return try {
            getThumbnailPath()?.path?.let {
                // use closes the stream after decoding; a missing PNG is caught below and gives
                // null.
                FileInputStream(File(it)).use { fis ->
                    BitmapFactory.decodeStream(fis)
                }
            }
        }
        catch (e: FileNotFoundException) {
            null
        }
    }

    @Throws(
        LbxFinderException::class,
        IllegalArgumentException::class,
        FileNotFoundException::class,
        SecurityException::class
    )
    fun createThumbnail(dpi: Int = LbxFinder.thumbnailDpi) {
        val filePath = getThumbnailPath()?.path ?: throw LbxFinderException.UnknownError
        val lbx = loadLbx()
        // Repeat labels use the repeat thumbnail; other labels pass dpi / 720 as the second
        // argument, so a dpi of 180 gives 0.25.
        val thumbnail: Bitmap = (if (lbx.isRepeat) {
            lbx.getRepeatThumbnail(dpi)
        }
        else {
            lbx.getThumbnailImage(dpi, dpi / 720f)
        }) ?: throw LbxFinderException.UnknownError

        try {
            FileOutputStream(File(filePath)).use {
                thumbnail.compress(Bitmap.CompressFormat.PNG, 100, it)
            }
        }
        finally {
            // Frees the local bitmap even if writing fails; this bitmap is separate from the
            // cached thumbnail field.
            thumbnail.recycle()
        }
    }

    override fun equals(other: Any?): Boolean {
        (other as? LbxFile)?.let {
            return path == it.path
        }
        return false
    }
}
