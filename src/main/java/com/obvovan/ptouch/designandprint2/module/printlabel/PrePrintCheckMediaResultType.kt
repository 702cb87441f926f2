/*
 * Models each possible outcome of the pre-print media check as a sealed hierarchy. Every outcome
 * carries a string resource id and a flag saying whether its message asks the user to confirm.
 * Callers get display text through getErrorMessage, which each subtype implements against a
 * Resources instance. The singleton outcomes read their own id, while the data classes either pick
 * an id from their fields or format text with them.
 */
package com.obvovan.ptouch.designandprint2.module.printlabel

import android.content.res.Resources
import com.obvovan.ptouch.designandprint2.R
import com.obvovan.ptouch.designandprint2.model.labelsetting.LabelWidth
import com.obvovan.ptouch.designandprint2.oldstructure.entities.LabelAppearance
import com.obvovan.ptouch.designandprint2.oldstructure.logics.UnitSettingManager

/**
 * Subtypes whose text depends on their own fields pass -1 as errorMessageId and choose the real id
 * inside getErrorMessage, so for them errorMessageId alone does not identify the text.
 */
sealed class PrePrintCheckMediaResultType(val errorMessageId: Int, val isConfirmingMessage: Boolean) {

    /**
     * Of the four singleton outcomes, only this one sets isConfirmingMessage to true.
     */
    object OutSideObject : PrePrintCheckMediaResultType(errorMessageId = R.string.message_obj_not_fit, isConfirmingMessage = true) {
        override fun getErrorMessage(resources: Resources): String {
            return resources.getString(errorMessageId)
        }
    }

    object MediaNotSupported : PrePrintCheckMediaResultType(errorMessageId = R.string.error_unsupport_cassette, isConfirmingMessage = false) {
        override fun getErrorMessage(resources: Resources): String {
            return resources.getString(errorMessageId)
        }
    }

    object MediaNotSupportHighResolution : PrePrintCheckMediaResultType(errorMessageId = R.string.error_unsupport_high_resolution, isConfirmingMessage = false) {
        override fun getErrorMessage(resources: Resources): String {
            return resources.getString(errorMessageId)
        }
    }

    object NoError : PrePrintCheckMediaResultType(errorMessageId = -1, isConfirmingMessage = false) {
        override fun getErrorMessage(resources: Resources): String {
            return resources.getString(errorMessageId)
        }
    }


    data class LabelLengthOverPrinterCapability(
        val maxWidth: String
    ) : PrePrintCheckMediaResultType(errorMessageId = R.string.message_length_not_match_cassette, isConfirmingMessage = false) {
        override fun getErrorMessage(resources: Resources): String {
            // Fills two placeholders in order: first maxWidth exactly as given, then the unit name
            // that UnitSettingManager returns for its initial unit index.
            return String.format(resources.getString(errorMessageId), maxWidth, UnitSettingManager.getUnitName(UnitSettingManager.getInitialUnitIndex()))
        }
    }

    /**
     * @param [correctMedia]        印刷対象のメディア情報
     * @param [correctAppearance]   印刷対象のメディアに一致させるための正しい [LabelAppearance]
     * @param [changeable]          メディアを変更することができるかどうか
     */
    data class MediaDifference(
        val correctMedia: LabelWidth,
        val correctAppearance: LabelAppearance?,
        val changeable: Boolean
    ) : PrePrintCheckMediaResultType(errorMessageId = -1, isConfirmingMessage = changeable) {

        /**
         * isConfirmingMessage follows changeable, so the confirming flag and the chosen text stay
         * in step: message_not_match_cassette when the media can be changed,
         * message_not_match_cassette1 otherwise.
         */
        override fun getErrorMessage(resources: Resources): String {
            val id = if (changeable) {
                R.string.message_not_match_cassette
            } else {
                R.string.message_not_match_cassette1
            }
            return resources.getString(id)
        }

    }

    /**
     * Unlike MediaDifference, this result is always confirming whatever changeable holds;
     * changeable only switches between the two colour message strings.
     */
    data class ColorDifference(
        val correctAppearance: LabelAppearance,
        val changeable: Boolean
    ) : PrePrintCheckMediaResultType(errorMessageId = -1, isConfirmingMessage = true) {
        override fun getErrorMessage(resources: Resources): String {
            val id = if (changeable) {
                R.string.message_colour_not_recognized1
            } else {
                R.string.message_colour_not_recognized3
            }
            return resources.getString(id)
        }
    }


    /**
     * Resolves the user-facing text; for subtypes holding -1 in errorMessageId, this is the only
     * place their text is chosen.
     */
    abstract fun getErrorMessage(resources: Resources): String
}
