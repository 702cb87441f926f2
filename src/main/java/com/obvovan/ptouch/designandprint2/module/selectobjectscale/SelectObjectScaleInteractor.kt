/*
 * Reads and writes the scale of the owner's selected objects and reports the result to the
 * presenter. Every scale change writes all selected objects, tells the owner the document changed,
 * then re-reads the data so the view refreshes. The owner is held weakly, so calls do nothing once
 * it is gone.
 */
package com.obvovan.ptouch.designandprint2.module.selectobjectscale

import com.obvovan.ptouch.designandprint2.model.labelsetting.LabelObject
import com.obvovan.ptouch.designandprint2.module.editlabel.EditLabelContracts
import com.obvovan.ptouch.lbxwrapper.LbxObject
import java.lang.ref.WeakReference

/**
 * MVP
 */
class SelectObjectScaleInteractor(
    owner: EditLabelContracts.LbxInteractionOwner): SelectObjectScaleContracts.Interaction {
    override var presenter: WeakReference<SelectObjectScaleContracts.InteractionCallback>? = null
    override var owner: WeakReference<EditLabelContracts.LbxInteractionOwner>? = WeakReference(owner)

    override fun createObjectScaleViewData() {
        // Only the first selected object supplies the shown value, even though changeScale writes
        // every selected object.
        val selectedObject = owner?.get()?.selectedObjects?.firstOrNull()
        val printRect = owner?.get()?.document?.lbx?.sheet?.paper?.printRect

        // Sends nothing when nothing is selected or the print area has no height. A missing rect
        // counts as height 0.
        if(selectedObject == null || printRect?.height() ?: 0f <= 0f)  return

        val type = when(LabelObject.valueFromObject(selectedObject)) {
            LabelObject.IMAGE -> ObjectScaleData.ScalingObjectType.Image
            LabelObject.CLIPART -> ObjectScaleData.ScalingObjectType.Clipart
            // Downloaded images use the clipart icons. Any other kind yields a null type.
            LabelObject.DOWNLOAD_IMAGE -> ObjectScaleData.ScalingObjectType.Clipart
            else -> null
        }

        presenter?.get()?.objectScaleDataDidCreate(
            ObjectScaleData(value = selectedObject.scale, type = type)
        )
    }

    override fun changeScale(scale: Float) {
        // Applies the same factor to every selected object before notifying the owner.
        owner?.get()?.selectedObjects?.let {
            it.forEach { child ->
                child.scale = scale
            }
        }
        owner?.get()?.lbxDidChange()

        // Re-reading reports the scale as stored on the object, not the raw slider value.
        createObjectScaleViewData()
    }

    override fun selectedObjectDidChange(old: List<LbxObject>, new: List<LbxObject>) {
        // Refreshes only when one selection replaces another. Clearing the selection, or selecting
        // from nothing, sends no update.
        if(old.isNotEmpty() && new.isNotEmpty()) {
            createObjectScaleViewData()
        }
    }
}
