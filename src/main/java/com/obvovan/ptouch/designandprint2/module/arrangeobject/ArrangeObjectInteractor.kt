/*
 * Handles the arrange actions for the label being edited: deleting, moving, grouping, ungrouping
 * and swapping objects on the sheet. All state comes through the weakly held owner, which supplies
 * the current selection and the document, so each action does nothing once the owner is gone. Left
 * and right moves first push frames to the back, then either split a text group, merge
 * neighbouring texts, or do a plain z-order move. Each action ends by calling lbxDidChange on the
 * owner.
 */
package com.obvovan.ptouch.designandprint2.module.arrangeobject

import com.obvovan.ptouch.designandprint2.model.GroupedTextEditable
import com.obvovan.ptouch.designandprint2.module.editlabel.EditLabelContracts.LbxInteractionOwner
import com.obvovan.ptouch.lbxwrapper.Frame
import com.obvovan.ptouch.lbxwrapper.Group
import com.obvovan.ptouch.lbxwrapper.LayoutZOrder
import com.obvovan.ptouch.lbxwrapper.Lbx
import com.obvovan.ptouch.lbxwrapper.LbxObject
import com.obvovan.ptouch.lbxwrapper.ObjectType
import com.obvovan.ptouch.lbxwrapper.Text

import java.lang.ref.WeakReference

class ArrangeObjectInteractor(owner: LbxInteractionOwner) :
        ArrangeObjectContracts.Interaction,
        GroupedTextEditable,
        ObjectManagerLayoutScope {

    override var presenter: WeakReference<ArrangeObjectContracts.InteractionCallback>? = null

    override var owner: WeakReference<LbxInteractionOwner>? = WeakReference(owner)

    /**
     * Reads and writes go straight to the owner's selection, so reads give an empty list and
     * writes are dropped when the owner is gone.
     */
    var selectedObjectList: List<LbxObject>
        get() = owner?.get()?.selectedObjects.orEmpty()
        set(value) {
            owner?.get()?.selectedObjects = value
        }

    val lbx: Lbx?
        get() = owner?.get()?.document?.lbx

    override fun deleteObjects() {
        // Runs first so that a single selected text inside a text group is split out of its group
        // before anything is deleted.
        ungroupingIfNeeded(MoveType.Left)

        val objectManager = lbx?.sheet?.objectManager ?: return

        val selection = selectedObjectList
        // The selection is cleared before deleting, so the owner never points at removed objects;
        // the snapshot drives the loop.
        selectedObjectList = listOf()

        selection.forEach { selectedObject ->
            // Delete only objects still held by the manager
            if (objectManager.allObjectList.any { targetObject -> targetObject == selectedObject }) {
                objectManager.deleteObject(selectedObject)
            }
        }

        owner?.get()?.lbxDidChange()
    }

    override fun moveObjectToLeft() = moveObject(MoveType.Left)

    override fun moveObjectToRight() = moveObject(MoveType.Right)

    private fun moveObject(type: MoveType) {
        owner?.get()?.document?.lbx?.sheet?.objectManager?.let { objectManager ->
            fixFrameObjectOrder()
            // Short-circuit order means each move does exactly one thing: ungroup if possible,
            // otherwise group, and only when neither happened a plain z-order move of the
            // selection.
            if (!ungroupingIfNeeded(type) && !groupingIfNeeded(type)) {
                objectManager.moveZOrder(type.coreOeration, selectedObjectList.toTypedArray())
            }
        }
        // Called even when no object manager was found.
        owner?.get()?.lbxDidChange()
    }

    override fun swapObjects() {
        val selectedTextGroup = selectedTextGroup() ?: return
        val objectManager = owner?.get()?.document?.lbx?.sheet?.objectManager ?: return
        // The new group is created before the old one is ungrouped, so a failed creation leaves
        // the selected group untouched.
        val newObjectGroup = objectManager.newObject(ObjectType.GROUP) as? Group ?: return
        fixFrameObjectOrder()

        val ungroupedTextList = selectedTextGroup.ungroup()
        val baseText = ungroupedTextList.firstOrNull()
        if (baseText != null) {
            val targetText = ungroupedTextList.lastOrNull()
            if (targetText != null) {
                // Moves the last text to the Right of the first one before the same texts are
                // regrouped, which swaps the order of a two-text group.
                objectManager.moveZOrder(baseText, MoveType.Right, listOf(targetText))

                newObjectGroup.group(ungroupedTextList)
            }
        }

        owner?.get()?.lbxDidChange()
    }

    private fun fixFrameObjectOrder() {
        val objectManager = owner?.get()?.document?.lbx?.sheet?.objectManager ?: return
        // Collects every Frame and sends them all to the back, so moves and regrouping happen
        // among the objects in front of the frames.
        val frameList = objectManager.objectList.filterIsInstance<Frame>().toTypedArray<LbxObject>()
        objectManager.moveZOrder(LayoutZOrder.MoveToBack, frameList)
    }

    private fun groupingIfNeeded(moveType: MoveType): Boolean {
        if (selectedObjectList.size != 1) return false
        val baseText = selectedObjectList.firstOrNull() as? Text ?: return false
        val objectManager = lbx?.sheet?.objectManager
        // Merging happens only when exactly one text is selected and the neighbour in the move
        // direction is also a text; otherwise false lets the plain move run.
        val nextText = objectManager?.nextObject(baseText, moveType) as? Text ?: return false

        val objectGroup = objectManager.newObject(ObjectType.GROUP) as? Group ?: return false
        // NOTE: moveZOrder is required to correctly order Left or Right when grouping
        lbx?.sheet?.let { sheet ->
            sheet.objectManager.moveZOrder(baseText, MoveType.Right, listOf(nextText))
        }
        objectGroup.group(listOf(baseText, nextText))

        return true
    }

    private fun ungroupingIfNeeded(moveType: MoveType): Boolean {
        if (selectedObjectList.size != 1) return false
        val baseText = selectedObjectList.firstOrNull() as? Text ?: return false
        // Applies only when the single selected text belongs to a text group; the group's texts
        // are then reordered around that text in the move direction.
        val selectedGroup = selectedTextGroup() ?: return false
        val ungroupedTexts = selectedGroup.ungroup()
        lbx?.sheet?.let { sheet ->
            val target: LbxObject = baseText
            sheet.objectManager.moveZOrder(target, moveType, ungroupedTexts)
        }
        return true
    }
}
