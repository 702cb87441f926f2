/*
 * Holds a content name, an id and a version; by default the name is empty and the others are null.
 */
package com.obvovan.ptouch.designandprint2.oldstructure.logics

data class LbxContent(
    val contentName: String = "",
    val contentId: String? = null,
    val version: String? = null,
)
