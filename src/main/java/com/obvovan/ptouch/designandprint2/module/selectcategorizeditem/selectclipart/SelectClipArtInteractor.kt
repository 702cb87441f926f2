/*
 * Backs the clip art picker: it keeps the clip art category list, marks the item that matches the
 * currently selected label object, and applies a tapped item to that object or to a newly created
 * one. Results go back to the presenter through onChangeEditMode and onCreateCategoryData. A
 * switch from one non-empty selection to another runs setup again.
 */
package com.obvovan.ptouch.designandprint2.module.selectcategorizeditem.selectclipart

import android.content.Context

import com.obvovan.ptouch.designandprint2.extension.editMode
import com.obvovan.ptouch.designandprint2.model.LabelObjectOperation
import com.obvovan.ptouch.designandprint2.module.editlabel.EditLabelContracts
import com.obvovan.ptouch.designandprint2.module.selectcategorizeditem.CategorizedItemData
import com.obvovan.ptouch.designandprint2.module.selectcategorizeditem.CategorizedItemType
import com.obvovan.ptouch.designandprint2.module.selectcategorizeditem.CategoryData
import com.obvovan.ptouch.designandprint2.module.selectcategorizeditem.findData
import com.obvovan.ptouch.designandprint2.module.selectcategorizeditem.resetSelectedFlags
import com.obvovan.ptouch.lbxwrapper.ClipArt
import com.obvovan.ptouch.lbxwrapper.LbxObject
import com.obvovan.ptouch.lbxwrapper.ObjectType

import java.lang.ref.WeakReference

class SelectClipArtInteractor(val context: WeakReference<Context>,
                              override var owner: WeakReference<EditLabelContracts.LbxInteractionOwner>?)
    : SelectClipArtContracts.Interaction, LabelObjectOperation<ClipArt> {

    /**
     * Built on first access. If the context has already been collected by then, the list stays
     * empty for the life of this instance, because lazy caches its first result.
     */
    private val clipArtDataList: List<CategoryData> by lazy {
        context.get()?.let {
            CategorizedItemType.ClipArt.createContentsData(it)
        } ?: emptyList<CategoryData>()
    }

    override var presenter: WeakReference<SelectClipArtContracts.InteractionCallback>? = null
    override val objectType: ObjectType = ObjectType.CLIPART

    private var currentSelectedData: CategorizedItemData? = null


    override fun setup() {
        owner?.get()?.document?.lbx?.editMode?.let { mode ->
            presenter?.get()?.onChangeEditMode(mode)
        }
        clipArtDataList.resetSelectedFlags()
        //selected ClipArtKind
        currentSelectedData?.isSelected = false
        // Only the first selected object decides which item is highlighted. If nothing is
        // selected, or findData finds no match, no item stays highlighted.
        currentSelectedData = selectedObjectList.firstOrNull()?.let { obj ->
            clipArtDataList.findData(id = obj.categoryId, index = obj.internalIndex)
        }
        currentSelectedData?.isSelected = true
        notifySymbolDataList()
    }

    override fun changeClipArtState(data: CategorizedItemData) {
        with(selectedObjectList) {
            if (this.isEmpty()) {
                // With nothing selected, a new clip art is created, given the item's data and then
                // made the selection. If createObject gives null, the method returns before any
                // flag changes or any notification.
                createObject()?.also { obj ->
                    obj.applyData(data)
                    owner?.get()?.lbxDidChange()
                    owner?.get()?.selectedObjects = listOf(obj)
                } ?: return
            } else {
                forEach { it.applyData(data) }
                owner?.get()?.lbxDidChange()
            }
        }
        // The old item is cleared before the new one is set, so tapping the item that is already
        // marked keeps it marked.
        currentSelectedData?.isSelected = false
        data.isSelected = true
        currentSelectedData = data

        notifySymbolDataList()
    }


    private fun notifySymbolDataList() {
        presenter?.get()?.onCreateCategoryData(clipArtDataList)
    }

    /**
     * Setup runs again only when the selection goes from one non-empty list to another. Changes to
     * or from an empty selection are ignored here.
     */
    override fun selectedObjectDidChange(old: List<LbxObject>, new: List<LbxObject>) {
        if(old.isNotEmpty() && new.isNotEmpty()) {
            //ClipArt再編集時
            setup()
        }
    }
}

private fun ClipArt.applyData(data: CategorizedItemData) =
        setInternal(data.id, data.index)
