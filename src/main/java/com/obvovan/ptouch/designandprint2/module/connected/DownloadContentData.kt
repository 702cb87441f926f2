/*
 * Serializable record of one downloadable content item: its type, file path, update time, locale
 * entries with a default, and client app versions. Every field may be null.
 */
package com.obvovan.ptouch.designandprint2.module.connected

import java.io.Serializable
import java.util.Date

data class DownloadContentData(
    val id: Int?,
    val series_id: String?,
    val content_type: DetailedInfo?,
    val content_file_path: String?,
    val function_id: String?,
    val owner_updated_at: Date?,
    val locale_info_list: List<ContentsLocaleInfo>?,
    val default_locale_info: ContentsLocaleInfo?,
    val client_app_versions: List<ClientAppVersionsInfo>?,
    val ip_name: String?
) : Serializable
