/*
 * Finds the Group that contains the single selected Text object on the owner's sheet. It returns
 * null when the owner is gone, when the selection is not exactly one Text, or when no group holds
 * it.
 */
package com.obvovan.ptouch.designandprint2.model

import com.obvovan.ptouch.lbxwrapper.Group
import com.obvovan.ptouch.lbxwrapper.Text

interface GroupedTextEditable : LabelObjectOperationBase {
    fun selectedTextGroup(): Group? {
        owner?.get()?.apply {
            if (selectedObjects.count() != 1) return null
            val text = selectedObjects.firstOrNull() as? Text ?: return null
            val grouplist =
                document.lbx.sheet.objectManager.objectList.filterIsInstance<Group>()
            grouplist.forEach { group ->
                if (group.getObjects().contains(text)) {
                    return group
                }
            }
            return null
        }
        return null
    }
}
