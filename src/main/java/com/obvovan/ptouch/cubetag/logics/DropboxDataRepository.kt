/*
 * Keeps records of Dropbox uploads in a local SQLite table named uploadData, using Anko's database
 * helpers. add inserts a row only when the original URL is non-empty and not stored yet.
 * appendShortUrl later writes the short URL into that row. Both go through findBy, which matches
 * rows on originalURL.
 */
package com.obvovan.ptouch.cubetag.logics

import android.content.Context
import com.obvovan.ptouch.cubetag.entities.DataInDropbox
import com.obvovan.ptouch.cubetag.entities.DataInDropboxOpenHelper
import org.jetbrains.anko.db.insert
import org.jetbrains.anko.db.parseList
import org.jetbrains.anko.db.select
import org.jetbrains.anko.db.update

class DropboxDataRepository(val context: Context) {

    val databaseHelper: DataInDropboxOpenHelper = DataInDropboxOpenHelper(context)

    fun add(data: DataInDropbox) {

        // Records with an empty original URL are dropped silently.
        if (data.originalUrl.isEmpty()) return

        val result = findBy(databaseHelper, data.originalUrl)

        // A URL that is already stored is ignored, so the first row saved for it is kept.
        if (result.isNotEmpty()) return

        databaseHelper.use {
            insert(
                "uploadData",
                "originalUrl" to data.originalUrl,
                "shortUrl" to data.shortUrl,
                "linkedFileId" to data.linkedFileId,
                "token" to data.token
            )
        }
    }

    fun appendShortUrl(originalUrl: String, shortUrl: String) {

        val result = findBy(databaseHelper, originalUrl)

        // If no row matches, nothing is written.
        result.firstOrNull() ?: return

        databaseHelper.use {
            update("uploadData", "shortUrl" to shortUrl)
                .whereSimple("originalURL == ?", originalUrl)
                .exec()
        }
    }

    /**
     * Returns every row whose originalURL equals the argument, parsed by DataInDropboxParser; an
     * empty list means there was no match.
     */
    private fun findBy(databaseHelper: DataInDropboxOpenHelper, originalUrl: String): List<DataInDropbox> {

        return databaseHelper.use {
            databaseHelper.readableDatabase.select("uploadData")
                .whereSimple("originalURL == ?", originalUrl)
                .exec { parseList(DataInDropboxParser()) }
        }
    }
}
