/*
 * Reads the label document through a weakly held owner, reports its length settings to the
 * presenter, and applies length changes. changeLabelState checks the request against bounds,
 * writes it, checks what the document stored, and then either restores backups and reports failure
 * or notifies owner and presenter of success. Nothing happens if the owner or its document is
 * gone.
 */
package com.obvovan.ptouch.designandprint2.module.selectlabellength

import com.obvovan.ptouch.designandprint2.model.labelsetting.ObjectAlignment
import com.obvovan.ptouch.designandprint2.module.editlabel.EditLabelContracts
import com.obvovan.ptouch.designandprint2.oldstructure.logics.BrPrintLabelApp
import com.obvovan.ptouch.lbxwrapper.Paper
import java.lang.ref.WeakReference
import kotlin.math.ceil
import kotlin.math.round

class SelectLabelLengthInteractor(owner: EditLabelContracts.LbxInteractionOwner) :
    SelectLabelLengthContracts.Interaction {

    private val owner = WeakReference(owner)
    override var presenter: WeakReference<SelectLabelLengthContracts.InteractionCallback>? = null

    companion object {
        const val InchEssentialFigure = 100
    }

    private val labelLengthMin: Float
        get() = owner.get()?.document?.labelLengthMin ?: 0f

    /**
     * The upper bound is the paper's maximum length minus 28; it is 0f if any link in the owner
     * chain is null.
     */
    private val labelLengthMax: Float
        get() = owner.get()?.document?.lbx?.sheet?.paper?.paperLengthMax?.minus(28) ?: 0f

    override fun setup() {
        owner.get()?.document?.run {
            val paporLength = lbx.sheet.paper.paperLength
            val state = SelectLabelLengthEntity(
                isAutoLength,
                paporLength,
                this@SelectLabelLengthInteractor.labelLengthMax,
                this@SelectLabelLengthInteractor.labelLengthMin,
                lbx.isRepeat
            )
            presenter?.get()?.labelLengthStateDidCreate(state)
        }
    }

    override fun changeLabelState(state: SelectLabelLengthEntity) {
        owner.get()?.document?.also { document ->
            val isRange =
                if (BrPrintLabelApp.isUsingInchCountry()){
                    val scale = InchEssentialFigure.toFloat()
                    // Inch countries compare values rounded to hundredths of an inch, with the
                    // minimum rounded up: a minimum of 1.234 in becomes 1.24, and a request of
                    // 1.236 in rounds to 1.24 and passes.
                    val floorMin = ceil(Paper.convertPixelToInch(labelLengthMin) * scale) / scale
                    val floorMax = round(Paper.convertPixelToInch(labelLengthMax) * scale) / scale
                    val floorState = round(Paper.convertPixelToInch(state.length) * scale) / scale
                    floorMin <= floorState && floorState <= floorMax
                } else {
                    // Otherwise 4 units of slack are allowed on each side, so with a minimum of
                    // 100, a length of 97 still passes.
                    labelLengthMin - 4 <= state.length && state.length <= labelLengthMax + 4
                }
            // Failure
            if (!state.isAutoLength && !isRange) {
                presenter?.get()?.changeLabelStateDidFail()
                return
            }

            owner.get()?.saveLayoutInfoIfNeeded()

            // These backups let a rejected change be rolled back in full.
            val marginBackup = document.margin
            val lengthBackup = document.labelLength
            val isLegacyAutoLengthBackup = document.isAutoLength
            document.isAutoLength = state.isAutoLength
            if (!state.isAutoLength) {
                document.labelLength = state.length
            }

            // Fails if the document stored a length more than 3 away from the requested one.
            val judgeLabelLength =
                judgeLabelLengthUpdateIsSucceed(state.length, document.labelLength)
            // Compares the old margin's pixel length for the current lbx against the document's
            // margin pixels after the change.
            val judgeLabelMargin =
                judgeLabelLengthUpdateIsSucceed(
                    marginBackup.pixelLength(document.lbx).toFloat(),
                    document.marginPixel
                )
            // Only fixed-length requests are rolled back; `or` evaluates both checks.
            if (!state.isAutoLength && (!judgeLabelLength or !judgeLabelMargin)) {
                document.isAutoLength = isLegacyAutoLengthBackup
                document.labelLength = lengthBackup
                document.margin = marginBackup
                presenter?.get()?.changeLabelStateDidFail()
                return
            }

            // Reassigns the original margin after the length change.
            document.margin = marginBackup
            // Switching to auto length resets object alignment to Left.
            if (state.isAutoLength)
                document.objectAlignment = ObjectAlignment.Left

            // Succeed
            owner.get()?.adjustObjectSizeIfNeeded()
            // Runs after object size adjustment, so the owner sees the final layout.
            owner.get()?.lbxDidChange()

            presenter?.get()?.changeLabelStateDidSuccess()
        }
    }

    /**
     * True when the two values differ by at most 3: 50 vs 52.5 passes, but 50 vs 53.5 fails.
     */
    private fun judgeLabelLengthUpdateIsSucceed(oldLength: Float, newLength: Float): Boolean =
        Math.abs(oldLength - newLength) <= 3f
}
