/*
 * Serializable holder of nullable version, OS, client app details and id fields.
 */
package com.obvovan.ptouch.designandprint2.module.connected

import java.io.Serializable

data class ClientAppVersionsInfo (
        val version: String?,
        val os: String?,
        val client_app: DetailedInfo?,
        val id: Int?
) : Serializable
