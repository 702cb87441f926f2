/*
 * Names the database file, its version, the uploadData table and its four columns, for use by the
 * open helper.
 */
package com.obvovan.ptouch.cubetag.entities

internal object DataInDropboxDB {
    const val name = "DataInDropbox"
    const val version = 1

    object UploadDataTable {
        const val name = "uploadData"
        const val originalUrlColumn = "originalUrl"
        const val shortUrlColumn = "shortUrl"
        const val linkedFileIdColumn = "linkedFileId"
        const val tokenColumn = "token"
    }
}
