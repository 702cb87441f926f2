package com.obvovan.ptouch.lbxfinder

import android.content.Context
import android.net.Uri

/**
 * Each constant parses a plain filesystem path as a Uri with no scheme, not a content or file Uri.
 */
enum class LbxFinderRootDirectoryType {
    /**
     * App specific directory.(External storage)
     *
     * Falls back to an empty path when the external files directory is unavailable.
     */
    AppSpecific {
        override fun directory(context: Context): Uri =
            Uri.parse(context.getExternalFilesDir(null)?.absolutePath ?: "")
    },

    /**
     * Caches directory of full path.(Internal storage)
     */
    Caches {
        override fun directory(context: Context): Uri =
            Uri.parse(context.cacheDir.absolutePath)
    };

    /**
     * Root directory of this type as a Uri.
     */
    abstract fun directory(context: Context): Uri
}
