/*
 * Gives each label object type a shared way to reach, create, select and list objects of that type
 * in the owner's document. Every path goes through the weak owner reference to the document's Lbx
 * sheet and its object manager, so with no owner or document the lookups yield null or empty
 * results. fetchObjects returns the current typed selection, or creates one object through
 * createObject and makes it the selection. createObject adds the object, applies type-specific
 * defaults, runs the initObject hook, then shifts the object backward in z order relative to the
 * last selected object.
 */
package com.obvovan.ptouch.designandprint2.model

import com.obvovan.pns.lbxcore.Rectangle
import com.obvovan.ptouch.designandprint2.extension.orientation
import com.obvovan.ptouch.designandprint2.model.AppPreferences.AppInfo
import com.obvovan.ptouch.lbxwrapper.ArrangeText
import com.obvovan.ptouch.lbxwrapper.Barcode
import com.obvovan.ptouch.lbxwrapper.Cable
import com.obvovan.ptouch.lbxwrapper.Calendar
import com.obvovan.ptouch.lbxwrapper.ClipArt
import com.obvovan.ptouch.lbxwrapper.Datetime
import com.obvovan.ptouch.lbxwrapper.Frame
import com.obvovan.ptouch.lbxwrapper.Group
import com.obvovan.ptouch.lbxwrapper.Image
import com.obvovan.ptouch.lbxwrapper.LayoutZOrder
import com.obvovan.ptouch.lbxwrapper.Lbx
import com.obvovan.ptouch.lbxwrapper.LbxObject
import com.obvovan.ptouch.lbxwrapper.Montage
import com.obvovan.ptouch.lbxwrapper.ObjectType
import com.obvovan.ptouch.lbxwrapper.Pict
import com.obvovan.ptouch.lbxwrapper.Poly
import com.obvovan.ptouch.lbxwrapper.Symbol
import com.obvovan.ptouch.lbxwrapper.Table
import com.obvovan.ptouch.lbxwrapper.Text

/**
 * The interface for specific class objects(like Text, Image ...)
 * Implemented by the classes which are relative to [LbxObject]
 */
interface LabelObjectOperation<E : LbxObject> : LabelObjectOperationBase {

    val objectType: ObjectType

    val lbx: Lbx?
        get() = owner?.get()?.document?.lbx

    /**
     * These objects which types are same as [objectType].
     */
    var selectedObjectList: List<E>
        get() = (owner?.get()?.selectedObjects as? List<E>)?.filterBy(type = objectType) ?: emptyList()
        set(value) {
            // Assigning replaces the owner's entire selection, including any objects of other
            // types.
            owner?.get()?.selectedObjects = value
        }

    /**
     * The when is exhaustive over ObjectType, so a new enum value fails to compile until it is
     * mapped here; RECT matches the lbxcore Rectangle class.
     */
    private fun <T> Iterable<T>.filterBy(type: ObjectType): List<T> = filter {
        when (type) {
            ObjectType.FRAME -> it is Frame
            ObjectType.IMAGE -> it is Image
            ObjectType.DATETIME -> it is Datetime
            ObjectType.SYMBOL -> it is Symbol
            ObjectType.BARCODE -> it is Barcode
            ObjectType.POLY -> it is Poly
            ObjectType.RECT -> it is Rectangle
            ObjectType.CLIPART -> it is ClipArt
            ObjectType.ARRANGETEXT -> it is ArrangeText
            ObjectType.CABLE -> it is Cable
            ObjectType.CALENDAR -> it is Calendar
            ObjectType.MONTAGE -> it is Montage
            ObjectType.PICT -> it is Pict
            ObjectType.TABLE -> it is Table
            ObjectType.GROUP -> it is Group
            ObjectType.TEXT -> it is Text
        }
    }

    /**
     * Hook called after the type defaults are applied and before z-order placement; it does
     * nothing by default.
     */
    fun initObject(obj: E) {}

    fun createObject(): E? {
        val lbx = this.lbx ?: return null
        val sheet = lbx.sheet
        val objectManager = sheet.objectManager
        // Returns null before anything is added if the manager's new object is not of type E.
        val obj = objectManager.newObject(objectType) as? E ?: return null
        objectManager.add(obj)
        // Set orientation to object
        when (objectType) {
            ObjectType.FRAME -> {
                // Do nothing
            }
            ObjectType.IMAGE -> {
                // Set landscape for new image
                obj.orientation = LabelDirection.Horizontal
            }
            ObjectType.DATETIME,
            ObjectType.SYMBOL,
            ObjectType.BARCODE,
            ObjectType.POLY,
            ObjectType.RECT,
            ObjectType.CLIPART,
            ObjectType.ARRANGETEXT,
            ObjectType.CABLE,
            ObjectType.CALENDAR,
            ObjectType.MONTAGE,
            ObjectType.PICT,
            ObjectType.TABLE,
            ObjectType.GROUP -> {
                // Default to set the value of document direction
                val direction = owner?.get()?.document?.direction ?: LabelDirection.Horizontal
                obj.orientation = direction
            }
            ObjectType.TEXT -> {
                // Default to set text to italic and bold from the font preferences
                (obj as? Text)?.apply {
                    isItalic = AppInfo.IsFontItalic.value
                    isBold = AppInfo.IsFontBold.value
                }
                // Default to set the value of document direction
                val direction = owner?.get()?.document?.direction ?: LabelDirection.Horizontal
                obj.orientation = direction
                // Push font to Lbx when create new text object
                this.lbx?.defaultFontMB = AppInfo.FontLastUsedMB.value
                this.lbx?.defaultFontSB = AppInfo.FontLastUsedSB.value
            }
        }

        initObject(obj)

        // Perform add object to the last selected object behind
        val selectedObject = owner?.get()?.lastSelectedObjects?.firstOrNull() ?: return obj
        // Finds the selected object's position in the object list, also matching a group that
        // contains it.
        val index = objectManager.objectList.indexOfFirst {
            // A group matches when it contains the selected object
            it == selectedObject || (it as? Group)?.getObjects()?.contains(selectedObject) == true
        }
        // Index 0, or not found (-1), leaves the new object where add placed it.
        if (index <= 0) return obj
        // Example: with the selected object at index 3, count is 2, so the new object is moved
        // backward up to two times, each move only if the manager allows it.
        val count = index - 1
        for (i in 0 until count) {
            if (this.lbx?.sheet?.objectManager?.canMoveZOrder(LayoutZOrder.MoveBackward, arrayOf<LbxObject>(obj)) == true) {
                this.lbx?.sheet?.objectManager?.moveZOrder(LayoutZOrder.MoveBackward, arrayOf<LbxObject>(obj))
            }
        }
        return obj
    }

    fun fetchObjects(): List<E> {
        if (selectedObjectList.isEmpty()) {
            // If creation fails, the still-empty selection is returned.
            val obj = createObject() ?: return selectedObjectList
            selectedObjectList = listOf(obj)
        }
        return selectedObjectList
    }

    fun findObjects(): List<E> {
        val lbx = this.lbx ?: return emptyList()
        val sheet = lbx.sheet
        val objects = sheet.objectManager.objectList
        // Unlike selectedObjectList, this covers every object of this type in the sheet's list,
        // regardless of selection.
        return objects.filterBy(type = objectType) as List<E>
    }
}
