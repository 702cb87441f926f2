/*
 * Lists what a print confirmation dialog must do when driven: show or hide the resolution, feed,
 * cut option, auto cut and cut mark controls, set up and update the repeat length input, report an
 * invalid repeat length and show a preview bitmap.
 */
package com.obvovan.ptouch.designandprint2.oldstructure.views.widgets

import android.graphics.Bitmap

interface PrintConfirmDialogView {
    fun updateResolutionVisibility(visibility: Int)
    fun updateCutOptionImage(imageResource: Int)
    fun updateFeedSettingDescriptionVisibility(visibility: Int)
    fun updateFeedSettingVisibility(visibility: Int)
    fun updateCutOptionViewState()
    fun showCutOptionLayout()
    fun hideCutOptionLayout()
    fun initRepeatView(repeatLength: Float)
    fun hideRepeatView()
    fun hideCutLayoutViews()
    fun hideRepeatLengthInoutLayout()
    fun initRepeatLengthInputView(manual: String)
    fun updateRepeatLengthText(length: Float)
    fun showRepeatLengthInputLayout()
    fun showAutoCutLayout(isChecked: Boolean)
    fun updateAutoCutVisibility(visibility: Int)
    fun showCutMarkLayout(isChecked: Boolean)
    fun showInvalidRepeatLengthError(message: String)
    fun showPreviewImage(bitmap: Bitmap)
}
