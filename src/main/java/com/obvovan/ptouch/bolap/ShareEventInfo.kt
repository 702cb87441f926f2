/*
 * Logs the number of shared files as one entry whose value is the count as text, such as "4".
 */
package com.obvovan.ptouch.bolap

data class ShareEventInfo(
    val fileCount: Int,
) {
    fun toLog(): MutableMap<String, String> {
        return mutableMapOf(
            bfDP2ShareEventKey to fileCount.toString(),
        )
    }

    companion object {
        const val bfDP2ShareEventKey = "dp2.share.count"
    }
}
