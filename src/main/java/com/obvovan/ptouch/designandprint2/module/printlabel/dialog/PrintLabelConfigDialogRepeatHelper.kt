/*
 * Converts the document's label length between pixels and a user-facing millimetre or inch value,
 * validates typed repeat lengths, and passes repeat previews to a callback. The unit, input filter
 * and input type all follow BrPrintLabelApp.isUsingInchCountry(), so display, typing and parsing
 * use one unit. changeRepeatLength runs isValidLength before it writes document.labelRepeatLength,
 * and both read the same minString that is shown to the user. Set view before onResume, or the
 * preview built there has no receiver.
 */
package com.obvovan.ptouch.designandprint2.module.printlabel.dialog

import android.content.Context
import android.graphics.Bitmap
import android.text.InputFilter
import android.text.InputType
import com.obvovan.ptouch.designandprint2.R
import com.obvovan.ptouch.designandprint2.model.LbxDocument
import com.obvovan.ptouch.designandprint2.oldstructure.logics.BrPrintLabelApp
import com.obvovan.ptouch.designandprint2.oldstructure.logics.LengthUnit
import com.obvovan.ptouch.lbxwrapper.LbxRepeatInterface
import com.obvovan.ptouch.lbxwrapper.Paper
import java.lang.ref.WeakReference
import kotlin.math.floor
import kotlin.math.round

class PrintLabelConfigDialogRepeatHelper(val document: LbxDocument) : LbxRepeatInterface {
    /**
     * The printable width plus a margin on each side, clamped to the maximum so the range is never
     * inverted.
     */
    private val _labelLengthMin get() = minOf(document.marginPixel * 2 + document.lbx.sheet.paper.printRect.width(), _labelLengthMax)

    private val _labelLengthMax get() = document.lbx.sheet.paper.paperLengthMax - 28

    /**
     * The rounded text the user sees, which is also compared against typed input to recognise the
     * minimum.
     */
    private val minString get() = getRepeatLengthText(_labelLengthMin)

    private val maxString get() = getRepeatLengthText(_labelLengthMax)

    val unit: LengthUnit
        get() {
            return if (BrPrintLabelApp.isUsingInchCountry()) {
                LengthUnit.Inch
            } else {
                LengthUnit.MM
            }
        }

    val filter: Array<InputFilter>
        get() {
            return if (BrPrintLabelApp.isUsingInchCountry()) {
                // Inch input allows five characters, enough for a value such as 12.34, and
                // millimetre input allows three digits.
                arrayOf<InputFilter>(InputFilter.LengthFilter(5))
            } else {
                arrayOf<InputFilter>(InputFilter.LengthFilter(3))
            }
        }

    val inputType: Int
        get() {
            return if (BrPrintLabelApp.isUsingInchCountry()) {
                // Only inch input accepts a decimal point; millimetres are typed as whole numbers.
                InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
            } else {
                InputType.TYPE_CLASS_NUMBER
            }
        }

    val repeatLengthString: String
        get() {
            // Non-repeat templates show an empty field.
            if (!isRepeatTemplate) return ""
            return getRepeatLengthText(document.labelRepeatLength)
        }

    val isRepeatTemplate: Boolean
        get() {
            return document.lbx.isRepeat
        }

    /**
     * Held weakly so the helper does not keep the screen alive; once it is collected, previews are
     * dropped.
     */
    var view: WeakReference<RepeatHelperCallback>? = null

    fun onResume() {
        if (isRepeatTemplate) {
            startMakeRepeatPreview()
        }
    }

    /**
     * The preview is built on the calling thread and passed on as is, even when it is null.
     */
    fun startMakeRepeatPreview() {
        val bitmap = document.lbx.getRepeatPreview()
        view?.get()?.onMakeRepeatPreviewFinished(bitmap)
    }

    fun getRangeDescriptionText(context: Context): String {
        return if (isRepeatTemplate) {
            String.format(context.getString(R.string.print_confirm_dialog_label_length_description), minString, context.getString(unit.valueId), maxString)
        } else {
            String.format(context.getString(R.string.label_length_range_message), minString, context.getString(unit.valueId), maxString)
        }
    }

    /**
     * Returns false and leaves the document unchanged when the length is out of range.
     */
    fun changeRepeatLength(repeatLength: Float): Boolean {
        if (!isValidLength(repeatLength)) {
            return false
        }
        document.labelRepeatLength = if (BrPrintLabelApp.isUsingInchCountry()) {
            Paper.convertInchToPixel(repeatLength)
        } else if (repeatLength == minString.toFloat()) {
            _labelLengthMin
        } else {
            Paper.convertMMToPixel(repeatLength)
        }
        return true
    }

    private fun isValidLength(length: Float): Boolean {
        val convertPixel = if (BrPrintLabelApp.isUsingInchCountry()) {
            // Truncates to two decimals before converting, so 1.239 in is checked as 1.23 in.
            val length_2point = floor(length * InchEssentialFigure) / InchEssentialFigure
            Paper.convertInchToPixel(length_2point)
        } else {
            if (length == minString.toFloat()) {
                _labelLengthMin
            } else {
                Paper.convertMMToPixel(length)
            }
        }
        // Allow a small pixel tolerance on both ends of the range
        return convertPixel in (_labelLengthMin - 4)..(_labelLengthMax + 4)
    }

    fun getRangeErrorText(context: Context): String {
        return String.format(context.getString(R.string.error_input_invalid_label_length_value), minString, maxString)
    }

    /**
     * Inches are rounded to two decimals (1.234 gives "1.23"), and millimetres are rounded to a
     * whole number.
     */
    private fun getRepeatLengthText(length: Float): String {
        return if (BrPrintLabelApp.isUsingInchCountry()) {
            (round(Paper.convertPixelToInch(length) * InchEssentialFigure) / InchEssentialFigure).toString()
        } else {
            round(Paper.convertPixelToMM(length)).toInt().toString()
        }
    }

    interface RepeatHelperCallback {
        fun onMakeRepeatPreviewFinished(preview: Bitmap?)
    }

    companion object {
        /**
         * Scale for keeping two decimal places in inch values.
         */
        const val InchEssentialFigure = 100
    }
}
