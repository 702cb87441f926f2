/*
 * Holds the label-length dialog state with lengths in pixels and turns them into display text in
 * the user's unit. Inch or millimetre is decided by BrPrintLabelApp each time a property is read,
 * and isRepeatTemplate chooses between two sets of string resources.
 */
package com.obvovan.ptouch.designandprint2.module.selectlabellength

import android.content.Context
import com.obvovan.ptouch.designandprint2.R
import com.obvovan.ptouch.designandprint2.oldstructure.logics.BrPrintLabelApp
import com.obvovan.ptouch.designandprint2.oldstructure.logics.LengthUnit
import com.obvovan.ptouch.lbxwrapper.Paper
import kotlin.math.ceil
import kotlin.math.round

data class SelectLabelLengthEntity(
    val isAutoLength: Boolean,
    val length: Float,
    val maxLength: Float = 0.0f,
    val minLength: Float = 0.0f,
    val isRepeatTemplate: Boolean = false
) {
    // region public property
    val minString: String
        get() = if (BrPrintLabelApp.isUsingInchCountry()) {
            // The minimum rounds up to the next hundredth so the shown bound is not below the real
            // one, e.g. 1.234 in gives 123.4, ceil 124, then 1.24.
            ceil(Paper.convertPixelToInch(minLength) * InchEssentialFigure) / InchEssentialFigure
        } else {
            ceil(Paper.convertPixelToMM(minLength)).toInt()
        }.toString()

    val maxString: String
        get() = if (BrPrintLabelApp.isUsingInchCountry()) {
            // The maximum uses round instead, e.g. 2.347 in gives 234.7, rounded 235, then 2.35;
            // millimetre bounds are whole numbers.
            round(Paper.convertPixelToInch(maxLength) * InchEssentialFigure) / InchEssentialFigure
        } else {
            round(Paper.convertPixelToMM(maxLength)).toInt()
        }.toString()

    val unit: LengthUnit
        get() = if (BrPrintLabelApp.isUsingInchCountry()) { LengthUnit.Inch } else { LengthUnit.MM }

    fun numericString(context: Context): String {
        val string = context.getString(if (isRepeatTemplate) {
            R.string.text_length_set_numeric
        } else {
            R.string.set_numeric
        })
        return String.format(string, context.getString(unit.valueId))
    }

    fun autoDescriptionText(context: Context): String =
        context.getString(if (isRepeatTemplate) {
            R.string.text_length_set_automatically
        } else {
            R.string.set_automatically
        })

    fun rangeDescriptionText(context: Context): String =
        if (isRepeatTemplate) {
            // The two format strings take the unit in different places: after both bounds here,
            // between them in the label text below.
            String.format(
                context.getString(R.string.text_length_range_message),
                minString, maxString, context.getString(unit.valueId)
            )
        } else {
            String.format(
                context.getString(R.string.label_length_range_message),
                minString, context.getString(unit.valueId), maxString
            )
        }

    fun rangeErrorText(context: Context): String =
        String.format(
            context.getString(R.string.error_input_invalid_label_length_value),
            minString, maxString
        )
    // endregion

    companion object {
        // Multiplier that keeps two decimal places in inch bounds.
        const val InchEssentialFigure = 100
    }
}
