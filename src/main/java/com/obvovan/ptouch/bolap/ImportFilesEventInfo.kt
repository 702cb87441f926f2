/*
 * Wraps a file count as a one-entry log map, and toLog writes it in decimal, so 3 becomes "3",
 * under dp2.importFiles.count.
 */
package com.obvovan.ptouch.bolap

data class ImportFilesEventInfo(
    val fileCount: Int,
) {
    fun toLog(): MutableMap<String, String> {
        return mutableMapOf(
            bfDP2ImportFilesEventKey to fileCount.toString(),
        )
    }

    companion object {
        const val bfDP2ImportFilesEventKey = "dp2.importFiles.count"
    }
}
