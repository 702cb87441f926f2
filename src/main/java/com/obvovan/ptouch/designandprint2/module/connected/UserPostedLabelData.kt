package com.obvovan.ptouch.designandprint2.module.connected

import java.io.Serializable

/**
 * A label posted on the web service, as the page passes it to onClickOpenLabel: its id selects
 * the download and its name becomes the cached file's name.
 */
data class UserPostedLabelData(
    val id: Int?,
    val name: String?
) : Serializable
