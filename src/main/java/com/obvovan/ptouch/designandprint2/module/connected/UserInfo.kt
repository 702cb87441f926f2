/*
 * Serializable holder for a user's id, display name, language and country.
 */
package com.obvovan.ptouch.designandprint2.module.connected

import java.io.Serializable

data class UserInfo(
    val id: Int,
    val display_name: String,
    val language: DetailedInfo,
    val country: DetailedInfo
)  : Serializable
