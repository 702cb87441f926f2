/*
 * Builds the add list from the owner's document and hands it to the presenter through
 * addObjectInfoListDidChange. The owner and the presenter are both held weakly, so either one may
 * vanish between calls.
 */
package com.obvovan.ptouch.designandprint2.module.addobject

import com.obvovan.ptouch.designandprint2.model.labelsetting.LabelObject
import com.obvovan.ptouch.designandprint2.module.editlabel.EditLabelContracts.LbxInteractionOwner

import java.lang.ref.WeakReference

/**
 * Lists the addable object types. A type is enabled while the label holds fewer than its
 * addMaxCount; nothing can be added while the label holds IP contents.
 */
internal class AddObjectInteractor(owner: LbxInteractionOwner) : AddObjectContracts.Interaction {
    override var presenter: WeakReference<AddObjectContracts.InteractionCallback>? = null
    private val owner = WeakReference(owner)

    override fun createAddObjectInfoList() {
        // If the owner is gone or has no document, nothing is sent and the view keeps its old
        // list.
        val document = owner.get()?.document ?: return
        val objects = document.lbx.sheet.objectManager.allObjectList
        val hasIpContents = document.hasIpDownloadContents
        val list = LabelObject.getAddableList().map { type ->
            val count = objects.count { LabelObject.valueFromObject(it) == type }
            // The new-item badge comes from the type alone and is shown even on a disabled row.
            AddObjectInfo(type, !hasIpContents && count < type.addMaxCount, type.hasNewItem)
        }
        presenter?.get()?.addObjectInfoListDidChange(list, hasIpContents)
    }
}
