/*
 * Names translation failures; each one holds a string resource id that getTitle resolves through
 * the app-wide context.
 */
package com.obvovan.ptouch.designandprint2.module.translatetext

import com.obvovan.ptouch.designandprint2.R
import com.obvovan.ptouch.designandprint2.oldstructure.logics.BrPrintLabelApp

enum class TranslateTextInteractionError(val titleId: Int) {

    NetworkConnection(R.string.error_ocr_offline),
    NoTranslateionText(R.string.message_translation_failed);

    fun getTitle(): String {
        return BrPrintLabelApp.getInstance().applicationContext.getString(titleId)
    }
}
