/*
 * Clears the owner's selected objects, and does nothing when owner or its target is null.
 */
package com.obvovan.ptouch.designandprint2.model

interface ObjectDeselectable : LabelObjectOperationBase {

    fun deselectObjects() {
        owner?.get()?.selectedObjects = emptyList()
    }
}
