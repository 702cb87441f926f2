/*
 * Builds the label-width choices from the current printer's paper list and applies a chosen width
 * to the document of a weakly referenced owner.
 */
package com.obvovan.ptouch.designandprint2.module.selecttableitem.selectlabelwidth

import com.obvovan.ptouch.designandprint2.model.labelsetting.LabelWidth
import com.obvovan.ptouch.designandprint2.module.editlabel.EditLabelContracts

import java.lang.ref.WeakReference

internal class SelectLabelWidthInteractor(owner: EditLabelContracts.LbxInteractionOwner) :
    SelectLabelWidthContracts.Interaction {

    private val owner = WeakReference(owner)

    override var presenter: WeakReference<SelectLabelWidthContracts.InteractionCallback>? = null


    override fun setup() {
        owner.get()?.document?.let { document ->
            val selectedLabelWidth = document.labelWidth
            // Paper names that are not a known millimetre width are dropped, and the rest are
            // sorted in LabelWidth's natural order.
            val labelWidthList = document.printer.getParamList().mapNotNull {
                LabelWidth.valueFromMilliName(it.paperName)
            }.sorted()
            val selectLabelWidthDataList = labelWidthList.map { labelWidth ->
                SelectLabelWidthEntity(labelWidth, labelWidth == selectedLabelWidth)
            }
            presenter?.get()?.labelWidthListDidCreate(selectLabelWidthDataList)
        }
    }

    override fun changeLabelWidth(info: SelectLabelWidthEntity) {
        // Layout info is saved before the width is set, then sizes and frames are adjusted and the
        // owner is notified last. If the owner is collected partway through, the remaining steps
        // are skipped.
        owner.get()?.document?.let { document ->
            owner.get()?.saveLayoutInfoIfNeeded()
            document.labelWidth = info.labelWidth
            owner.get()?.adjustObjectSizeIfNeeded()
            owner.get()?.removeFrameIfNeeded()
            owner.get()?.lbxDidChange()
        }
    }
}
