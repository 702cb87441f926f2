/*
 * Turns a content Uri into its display name and an open input stream, both read in the
 * constructor.
 */
package com.obvovan.ptouch.cubetag.logics

import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import java.io.FileNotFoundException
import java.io.InputStream

class UriHelpers @Throws(FileNotFoundException::class) constructor(
    val context: Context,
    val uri: Uri
) {
    var fileName: String? = null
    var inputStream: InputStream? = null

    init {
        val projection = arrayOf(MediaStore.MediaColumns.DISPLAY_NAME)
        val contentResolver = context.contentResolver
        val cursor = contentResolver.query(uri, projection, null, null, null)

        cursor?.use {
            // If reading the name fails, fileName stays null and construction continues.
            runCatching {
                if (it.moveToFirst()) {
                    fileName = it.getString(0)
                }
            }
        }

        // Throws FileNotFoundException when the Uri cannot be opened. The stream is left open for
        // the caller to close.
        inputStream = contentResolver.openInputStream(uri)
    }
}
