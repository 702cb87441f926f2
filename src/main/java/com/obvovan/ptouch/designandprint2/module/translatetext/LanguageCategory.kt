/*
 * Sections of the translation language list. The title is read from the application context on
 * each access, and a category without a string id yields an empty title.
 */
package com.obvovan.ptouch.designandprint2.module.translatetext

import com.obvovan.ptouch.designandprint2.R
import com.obvovan.ptouch.designandprint2.oldstructure.logics.BrPrintLabelApp

enum class LanguageCategory(
    val titleId: Int?
) {
    Recently(R.string.translate_language_recently_header),
    Other(null);

    val title: String
        get() {
            val id = titleId

            return if (id != null) {
                BrPrintLabelApp.getInstance().applicationContext.getString(id)
            } else {
                ""
            }
        }

}
