/*
 * Serializable locale entry for content: name, country, language and series name.
 */
package com.obvovan.ptouch.designandprint2.module.connected

import java.io.Serializable

data class ContentsLocaleInfo(
    val name: String?,
    val country: DetailedInfo?,
    val language: DetailedInfo?,
    val series_name: String?
) : Serializable
