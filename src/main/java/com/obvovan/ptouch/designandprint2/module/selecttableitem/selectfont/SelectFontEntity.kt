/*
 * Describes one font picker row, either a real font or a how-to-add or how-to-download
 * placeholder. Its companion splits the bundled list of font postscript names by the device's
 * default locale. Both list functions read the same raw JSON resource, and their filters are exact
 * complements, so together they partition the file while keeping its order.
 */
package com.obvovan.ptouch.designandprint2.module.selecttableitem.selectfont

import android.content.res.Resources
import com.obvovan.ptouch.designandprint2.R
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.Locale

data class SelectFontEntity(
    val fontName: String,
    val filePath: String,
    val postscriptName: String,
    val categoryId: Int,
    val isSelected: Boolean,
    val isDefaultSystemFont: Boolean = false,
    val isHowToAddItem: Boolean = false,
    val isHowToDownloadItem: Boolean = false
) {
    companion object {
        /**
         * Gson fills these fields by name, so they must match the JSON keys.
         */
        private data class AppFontInfo (
            val fontPostscriptName: String,
            val locale: List<String>
        )

        /**
         * An entry is kept when its locale list is empty or contains the default language,
         * language-script or language-country tag. For example, a locale with language zh, script
         * Hant and country TW matches "zh", "zh-Hant" or "zh-TW".
         */
        fun currentLocaleFontPostscriptNameList(resources: Resources): List<String> {
            return readFontInfoJson(resources, R.raw.font_postname_order)
                .filter {
                    it.locale.isEmpty()
                            || it.locale.contains(Locale.getDefault().language)
                            || it.locale.contains("${Locale.getDefault().language}-${Locale.getDefault().script}")
                            || it.locale.contains("${Locale.getDefault().language}-${Locale.getDefault().country}")
                }
                .map { it.fontPostscriptName }
        }

        /**
         * This keeps only entries with tags, none of which match the current locale.
         */
        fun currentLocaleDisableFontPostscriptNameList(resources: Resources): List<String> {
            return readFontInfoJson(resources, R.raw.font_postname_order)
                .filter {
                    it.locale.isNotEmpty()
                            && !it.locale.contains(Locale.getDefault().language)
                            && !it.locale.contains("${Locale.getDefault().language}-${Locale.getDefault().script}")
                            && !it.locale.contains("${Locale.getDefault().language}-${Locale.getDefault().country}")
                }
                .map { it.fontPostscriptName }
        }

        /**
         * The lines are joined without separators before parsing. The anonymous TypeToken keeps
         * the List element type that erasure would otherwise lose.
         */
        private fun readFontInfoJson(resources: Resources, fileId: Int): List<AppFontInfo> {
            val buffer = StringBuilder()
            resources.openRawResource(fileId).bufferedReader().forEachLine { buffer.append(it) }
            val gson = Gson()
            return gson.fromJson(buffer.toString(), object : TypeToken<List<AppFontInfo>>() {}.type)
        }
    }
}
