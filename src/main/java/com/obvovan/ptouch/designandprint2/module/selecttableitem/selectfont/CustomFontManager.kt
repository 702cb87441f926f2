/*
 * Decides whether custom fonts are offered, and moves font files between a shared font folder and
 * a hidden one to match. Availability comes from the stored purchase country and, for a connected
 * device, a stored feature flag. Every move goes through moveFilesTo, which copies each regular
 * file into the destination with overwrite and then deletes the source. Any reported move sets
 * hasUnregisteredFont on the app instance.
 */
package com.obvovan.ptouch.designandprint2.module.selecttableitem.selectfont

import com.obvovan.ptouch.designandprint2.extension.SharedFileReceiver
import com.obvovan.ptouch.designandprint2.model.AppPreferences
import com.obvovan.ptouch.designandprint2.model.DownloadFontData
import com.obvovan.ptouch.designandprint2.oldstructure.logics.BrPrintLabelApp
import java.io.File
import java.util.Locale

object CustomFontManager {
    /**
     * Only a default locale that is exactly ko_KR yields the two names; Korean without a country
     * gives an empty array.
     */
    fun getLocaleCustomFontNameList() : Array<String> {
        return if (Locale.getDefault() == Locale.KOREA) arrayOf("Noto Sans CJK KR", "Noto Serif CJK KR") else arrayOf()
    }

    private val availableLocale get() = AppPreferences.AppInfo.BuyLabelCountry.value == "KR"

    /**
     * && binds tighter than ||, so a KR purchase country alone enables custom fonts; otherwise
     * both a connection and the CustomFont flag are needed.
     */
    val availableCustomFont get() : Boolean = availableLocale || BrPrintLabelApp.getInstance().availableConnected() && AppPreferences.Connected.EnableFunction.CustomFont.value

    val visibleAddedFontSection get() = availableLocale || BrPrintLabelApp.getInstance().availableConnected()

    /**
     * Enabled and connected restores all hidden files. Neither hides all shared files. Otherwise
     * everything is hidden first, and only the files named in the stored list for the active case
     * are moved back.
     */
    fun moveAddedFontFileIfNeeded() {
        val sharedFontDir = File(SharedFileReceiver.sharedFontSaveDir(BrPrintLabelApp.getInstance().baseContext))
        val hiddenFontDir = File(SharedFileReceiver.hiddenFilesDir(BrPrintLabelApp.getInstance().baseContext))

        val peripheralSupportDevice = BrPrintLabelApp.getInstance().availableConnected()
        if (availableCustomFont && peripheralSupportDevice) {
            kotlin.runCatching {
                val isMoved = moveFilesTo(hiddenFontDir, sharedFontDir)
                if (isMoved) {
                    BrPrintLabelApp.getInstance().hasUnregisteredFont = true
                }
            }
        } else if (!availableCustomFont && !peripheralSupportDevice) {
            kotlin.runCatching {
                // moveFilesTo moves nothing and returns false if the destination is not an
                // existing directory.
                if (!hiddenFontDir.exists()) {
                    hiddenFontDir.mkdirs()
                }
                val isMoved = moveFilesTo(sharedFontDir, hiddenFontDir)
                if (isMoved) {
                    BrPrintLabelApp.getInstance().hasUnregisteredFont = true
                }
            }
        } else {
            kotlin.runCatching {
                if (!hiddenFontDir.exists()) {
                    hiddenFontDir.mkdirs()
                }
                val isMoved = moveFilesTo(sharedFontDir, hiddenFontDir)
                if (isMoved) {
                    BrPrintLabelApp.getInstance().hasUnregisteredFont = true
                }
            }
            val fontFileList = if (availableLocale) {
                val fontNameList = AppPreferences.AppInfo.AddedFontList.value
                // Listed names with no file in the hidden folder are dropped.
                fontNameList.mapNotNull { fontFileName -> File(hiddenFontDir.path, fontFileName).takeIf { it.exists() } }
            } else if (peripheralSupportDevice) {
                val fontNameList = AppPreferences.Connected.Assets.FontList.value
                fontNameList.mapNotNull { fontData -> File(hiddenFontDir.path, fontData.fontFileName).takeIf { it.exists() } }
            } else return
            fontFileList.takeIf { it.isNotEmpty() }?.let {
                kotlin.runCatching {
                    val isMoved = moveFilesTo(it, sharedFontDir)
                    if (isMoved) {
                        BrPrintLabelApp.getInstance().hasUnregisteredFont = true
                    }
                }
            }
        }
    }

    private fun moveFilesTo(dir: File, destDir: File) : Boolean {
        if (!dir.isDirectory || !destDir.isDirectory) {
            return false
        }

        // Only regular files directly inside dir are taken; a null listing returns false.
        val fileList = dir.listFiles()?.mapNotNull { it.takeIf { file -> file.isFile } }?.toList() ?: return false
        return moveFilesTo(fileList, destDir)
    }

    private fun moveFilesTo(files: List<File>, destDir: File) : Boolean {
        if (files.isEmpty() || !destDir.isDirectory) {
            return false
        }

        // An exception stops the remaining files but is caught here, so true is still returned.
        kotlin.runCatching {
            files.map { file ->
                file.copyTo(File(destDir.path, file.name), overwrite = true)
                file.delete()
            }
        }

        return true
    }
}
