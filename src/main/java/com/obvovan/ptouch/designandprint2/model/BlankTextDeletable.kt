/*
 * Removes the selected text objects whose text has no characters, but only when the document's
 * edit mode enables it. It then notifies the owner once.
 */
package com.obvovan.ptouch.designandprint2.model

import com.obvovan.ptouch.designandprint2.extension.StringExtension
import com.obvovan.ptouch.designandprint2.extension.editMode
import com.obvovan.ptouch.lbxwrapper.Text

interface BlankTextDeletable : LabelObjectOperationBase, StringExtension {
    fun deleteBlankTexts() {
        val owner = owner?.get() ?: return
        // An absent edit mode counts as disabled. The early returns mean lbxDidChange fires only
        // after at least one deletion.
        if (owner.document.lbx.editMode?.enableDeleteBlankText != true) return
        val textObjects = owner.selectedObjects.filterIsInstance<Text>()
        val deletingTexts = textObjects.filter { !it.text.hasChars() }
        if (deletingTexts.isEmpty()) return
        for (text in deletingTexts) {
            owner.document.lbx.sheet.objectManager.deleteObject(text)
        }

        owner.lbxDidChange()
    }

    val shouldDelete: Boolean
        get() = true
}
