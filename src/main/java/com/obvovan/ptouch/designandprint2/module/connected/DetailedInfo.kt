/*
 * Serializable id-and-name pair used for content type, country and language.
 */
package com.obvovan.ptouch.designandprint2.module.connected

import java.io.Serializable

data class DetailedInfo(
    val id: Int?,
    val name: String?
) : Serializable
