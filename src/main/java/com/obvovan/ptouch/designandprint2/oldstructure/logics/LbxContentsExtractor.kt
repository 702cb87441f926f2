/*
 * Maps a content type and an lbx file path to an LbxContent. Simple labels get a fixed name,
 * templates have their values parsed from the file name, and every other type gets the empty
 * default.
 */
package com.obvovan.ptouch.designandprint2.oldstructure.logics

import com.obvovan.ptouch.designandprint2.oldstructure.entities.Type
import kotlin.text.Regex

/**
 * Lbxファイルのパスからコンテンツ情報を抽出する
 */
object LbxContentsExtractor {

    @JvmStatic
    fun extract(type: Type, filePath: String): LbxContent = when (type) {
        Type.SimpleLabel -> LbxContent(contentName = "simplelabel")
        Type.Template -> extractTemplateContent(filePath)
        else -> LbxContent()
    }

    /**
     * Extract Template name, content id and its version from lbx path
     */
    fun extractTemplateContent(filePath: String): LbxContent {
        // Only the last "/" segment, which is the file name, is parsed.
        val filenameRawData = filePath.split(Regex("/")).lastOrNull() ?: return LbxContent()
        return Regex("(.*),(.*),(.*)_(.*)")
            .matchEntire(filenameRawData)?.groupValues
            ?.let {
                // The regex is greedy, so the name "a,b,c_d_e" gives groups "a", "b", "c_d" and
                // "e". Splitting group 3 on "_" then gives the version "c". A name that does not
                // match gives the default LbxContent.
                LbxContent(it[1], it[2], it[3].split(Regex("_")).firstOrNull() ?: "")
            } ?: LbxContent()
    }
}
