/*
 * Builds the frame choices for the picker and applies a chosen one to the frame objects of the
 * owner's label document. setup marks the item matching the existing frame; changeFrameState sets
 * category and style on every frame, or deletes them when the item's id names no frame category,
 * then moves the selection, pushes the list to the presenter and tells the owner the label
 * changed.
 */
package com.obvovan.ptouch.designandprint2.module.selectcategorizeditem.selectframe

import android.content.Context

import com.obvovan.ptouch.designandprint2.extension.editMode
import com.obvovan.ptouch.designandprint2.model.EditMode
import com.obvovan.ptouch.designandprint2.model.LabelObjectOperation
import com.obvovan.ptouch.designandprint2.module.editlabel.EditLabelContracts
import com.obvovan.ptouch.designandprint2.module.selectcategorizeditem.CategorizedItemData
import com.obvovan.ptouch.designandprint2.module.selectcategorizeditem.CategorizedItemType
import com.obvovan.ptouch.designandprint2.module.selectcategorizeditem.CategoryData
import com.obvovan.ptouch.designandprint2.module.selectcategorizeditem.findData
import com.obvovan.ptouch.designandprint2.module.selectcategorizeditem.resetSelectedFlags
import com.obvovan.ptouch.lbxwrapper.Frame
import com.obvovan.ptouch.lbxwrapper.ObjectType

import java.lang.ref.WeakReference

class SelectFrameInteractor(val context: WeakReference<Context>,
                            override var owner: WeakReference<EditLabelContracts.LbxInteractionOwner>?) : SelectFrameContracts.Interaction, LabelObjectOperation<Frame> {
    override var presenter: WeakReference<SelectFrameContracts.InteractionCallback>? = null
    override val objectType: ObjectType = ObjectType.FRAME
    /**
     * Built once on first access from the owner and context at that moment, and empty if the
     * context is gone. Only categories whose continuous-frame flag matches the sheet are kept.
     */
    private val frameDataList: List<CategoryData> by lazy {
        // Template mode uses a disabled no-frame item; a simple label or a null mode uses the
        // normal one.
        val frameNoData = when (owner?.get()?.document?.lbx?.editMode) {
            EditMode.SimpleLabel, null -> {
                CategorizedItemData.frameNoItemData
            }

            EditMode.Template -> {
                CategorizedItemData.frameNoItemDataDisable
            }
        }
        context.get()?.let { ctx ->
            CategorizedItemType.Frame.createContentsData(ctx).filter { categoryData ->
                val hasContinuousFrame = owner?.get()?.document?.lbx?.sheet?.objectManager?.getContinuousFrame() != null
                categoryData.isContinuousFrame == hasContinuousFrame
            }.apply { forEach { it.itemList.add(0, frameNoData) } }
        } ?: listOf()
    }
    private var currentSelectedData: CategorizedItemData? = null

    override fun setup() {
        frameDataList.resetSelectedFlags()
        // With no frame object, the first item of the first category is selected, which is the
        // no-frame item.
        val obj = findObjects().firstOrNull()
        currentSelectedData = if (obj != null) {
            frameDataList.findData(obj.category.id, obj.style)
        } else {
            frameDataList.firstOrNull()?.itemList?.firstOrNull()
        }
        currentSelectedData?.isSelected = true
        notifyFrameDataList()
    }

    override fun changeFrameState(data: CategorizedItemData) {
        var frameObjects = findObjects()

        // With no frame yet, one is created; if creation fails, the call returns with nothing
        // changed.
        if (frameObjects.isEmpty()) {
            val obj = createObject() ?: return
            frameObjects = listOf(obj)
        }

        Frame.FrameCategory.valueFromId(data.id)?.let {
            frameObjects.forEach { frameObject ->
                frameObject.category = it
                frameObject.style = data.index
            }
        } ?: run {
            frameObjects.forEach { frameObject ->
                lbx?.sheet?.objectManager?.deleteObject(frameObject)
            }
        }
        currentSelectedData?.isSelected = false
        data.isSelected = true
        currentSelectedData = data

        notifyFrameDataList()
        owner?.get()?.lbxDidChange()
    }

    private fun notifyFrameDataList() {
        presenter?.get()?.onCreateCategoryData(frameDataList)
    }
}
