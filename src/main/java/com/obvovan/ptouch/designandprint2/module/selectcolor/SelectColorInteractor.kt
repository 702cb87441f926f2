/*
 * Builds the color list from the owner's document and writes a chosen appearance back to it. setup
 * uses the document's label width and printer to fetch the matching appearances and flags the one
 * that is the current appearance. changeLabelAppearance stores the choice, may raise a barcode
 * warning, notifies the owner, then runs setup again so the presenter receives a refreshed list.
 * Nothing happens if the owner or its document is gone.
 */
package com.obvovan.ptouch.designandprint2.module.selectcolor

import com.obvovan.ptouch.designandprint2.module.editlabel.EditLabelContracts
import com.obvovan.ptouch.designandprint2.oldstructure.entities.LabelAppearance
import com.obvovan.ptouch.lbxwrapper.Barcode

import java.lang.ref.WeakReference

class SelectColorInteractor(
    owner: EditLabelContracts.LbxInteractionOwner
) : SelectColorContracts.Interaction {

    override var presenter: WeakReference<SelectColorContracts.InteractionCallback>? = null

    private val owner: WeakReference<EditLabelContracts.LbxInteractionOwner> = WeakReference(owner)

    override fun setup() {
        owner.get()?.document?.let {
            val appearances = LabelAppearance.getLabelListFromWidthAndRegion(
                it.labelWidth,
                it.printer
            )
            val labelWidth = it.labelWidth
            val currentRegion = it.printer
            val labelAppearance = it.labelAppearance

            val entities = appearances.map { appearance ->
                SelectColorEntity(
                    appearance = appearance,
                    displayImage = appearance.appearanceImage,
                    displayColorName = appearance.getDisplayLabelColorName(labelWidth),
                    productNumberResId = appearance.getProductNumberResId(
                        labelWidth,
                        currentRegion
                    ),
                    isSelected = appearance === labelAppearance
                )
            }

            presenter?.get()?.apply {
                labelAppearanceListDidCreate(entities)
            }
        }
    }

    override fun changeLabelAppearance(appearance: LabelAppearance) {
        owner.get()?.document?.let {
            it.labelAppearance = appearance
            // Warns only when the label holds at least one Barcode object and the new appearance
            // has barcodeVisibility false; the change is applied in both cases.
            if (
                it.lbx.sheet.objectManager.objectList.any { obj -> obj is Barcode } &&
                !appearance.barcodeVisibility
            ) {
                presenter?.get()?.apply {
                    labelAppearanceWarningDidHappen()
                }
            }
            owner.get()?.lbxDidChange()
            setup()
        }
    }
}
