/*
 * Mutable record matching the four uploadData table columns, all defaulting to empty.
 */
package com.obvovan.ptouch.cubetag.entities

data class DataInDropbox(
    var originalUrl: String = "",
    var shortUrl: String = "",
    var linkedFileId: String = "",
    var token: String = ""
)
