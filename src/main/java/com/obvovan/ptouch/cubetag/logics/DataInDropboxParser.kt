/*
 * Maps one database row, given as a map from column name to value, into a DataInDropbox object.
 */
package com.obvovan.ptouch.cubetag.logics

import com.obvovan.ptouch.cubetag.entities.DataInDropbox
import org.jetbrains.anko.db.MapRowParser

class DataInDropboxParser : MapRowParser<DataInDropbox> {
    override fun parseRow(columns: Map<String, Any?>): DataInDropbox {
        // Each cast throws if its column is missing or null, since every target is a non-null
        // String.
        val originalUrl: String = columns["originalUrl"] as String
        val shortUrl: String = columns["shortUrl"] as String
        val linkedFileId: String = columns["linkedFileId"] as String
        val token: String = columns["token"] as String
        return DataInDropbox(originalUrl, shortUrl, linkedFileId, token)
    }

}
