/*
 * Logs a saved-file count as one entry, so fileCount 3 becomes "3" under the public key.
 */
package com.obvovan.ptouch.bolap

data class SaveEventInfo(
    val fileCount: Int,
) {
    fun toLog(): MutableMap<String, String> {
        return mutableMapOf(
            bfDPSavedFilesEventKey to fileCount.toString(),
        )
    }

    companion object {
        const val bfDPSavedFilesEventKey = "dp2.savedFiles.count"
    }
}
