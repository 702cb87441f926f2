/*
 * Reads and writes the alignment on the owner's document and reports it to the presenter; owner
 * and presenter are held weakly, so calls quietly skip once either is gone.
 */
package com.obvovan.ptouch.designandprint2.module.selectobjectalignment

import com.obvovan.ptouch.designandprint2.model.labelsetting.ObjectAlignment
import com.obvovan.ptouch.designandprint2.module.editlabel.EditLabelContracts
import java.lang.ref.WeakReference

class SelectObjectAlignmentInteractor(owner: EditLabelContracts.LbxInteractionOwner) : SelectObjectAlignmentContracts.Interaction {
    override var presenter : WeakReference<SelectObjectAlignmentContracts.InteractionCallback>? = null
    private val owner = WeakReference(owner)

    override fun setup() {
        val document = owner.get()?.document
        if (document != null) presenter?.get()?.objectAlignmentDidCreate(document.objectAlignment)
    }

    override fun changeObjectAlignment(objectAlignment: ObjectAlignment) {
        val document = owner.get()?.document
        document?.objectAlignment = objectAlignment
        // Re-reading the document echoes the stored value to the presenter before the owner is
        // told the label changed.
        setup()
        owner.get()?.lbxDidChange()
    }
}
