/*
 * Maps each saved-file category to a named subdirectory under the app-specific root of a shared
 * LbxFinder, creating that subdirectory the first time it is looked up. The companion can also
 * classify a file URI back to its category by matching the URI path against each category's
 * directory path.
 */
package com.obvovan.ptouch.designandprint2.module.editbar

import android.content.Context
import android.net.Uri
import com.obvovan.ptouch.designandprint2.oldstructure.logics.BrPrintLabelApp
import com.obvovan.ptouch.lbxfinder.Directory
import com.obvovan.ptouch.lbxfinder.LbxFinder
import com.obvovan.ptouch.lbxfinder.LbxFinderRootDirectoryType

enum class SavedFilesType {
    SavedLabel, PrintLog;

    companion object {
        /**
         * Built once for the enum. Any failure leaves it null, and then every directory lookup
         * returns null.
         */
        private val finder: LbxFinder? = try {
            LbxFinder(
                BrPrintLabelApp.getInstance() as Context,
                LbxFinderRootDirectoryType.AppSpecific
            )
        } catch (e: Throwable) {
            null
        }

        fun valueFromChildFilePath(uri: Uri): SavedFilesType? {
            val childFilePath = uri.path ?: return null
            values().forEach {
                // The first category whose directory path occurs in the URI path wins, and a
                // category with no directory is skipped. This lookup may create directories as a
                // side effect.
                if (childFilePath.contains(it.getSaveDirectory()?.path?.path ?: return@forEach)) return it
            }

            return null
        }
    }

    private fun getDirectoryName(): String =
        when (this) {
            SavedLabel -> "SavedLabel"
            PrintLog -> "PrintLog"
        }

    fun getSaveDirectory(): Directory? {
        val rootDirectory = finder?.rootDirectory

        // A failed search is treated as not found, so it falls through to creating the directory.
        val saveDirectory = try {
            finder?.rootDirectory?.searchSubDirectories(getDirectoryName())?.firstOrNull()
        } catch (e: Throwable) {
            null
        }

        return if (saveDirectory != null) {
            saveDirectory
        } else {
            rootDirectory?.createDirectory(getDirectoryName())
        }
    }
}
