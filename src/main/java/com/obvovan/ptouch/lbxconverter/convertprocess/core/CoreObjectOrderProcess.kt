/*
 * Sorts all objects by left edge and pushes each one backward in the z-order toward its position
 * in that sorted order, so left-hand objects end up further back.
 */
package com.obvovan.ptouch.lbxconverter.convertprocess.core

import com.obvovan.ptouch.lbxconverter.convertprocess.CoreConvertProcess
import com.obvovan.ptouch.lbxwrapper.LayoutZOrder
import com.obvovan.ptouch.lbxwrapper.Lbx

class CoreObjectOrderProcess : CoreConvertProcess {
    override fun convert(lbx: Lbx) {
        // Reorder the z-order so that objects further left lie further back
        lbx.sheet.objectManager.objectList
            .sortedBy { it.objRect.left }
            .forEachIndexed { index, obj ->
                val currentZOrder = lbx.sheet.objectManager.getZOrder(obj)
                // An object at sorted index 1 with z-order 3 gets two MoveBackward calls. An
                // object whose z-order is already at or below its index is left alone.
                if (index < currentZOrder) {
                    for (i in index until currentZOrder) {
                        lbx.sheet.objectManager.moveZOrder(LayoutZOrder.MoveBackward, arrayOf(obj))
                    }
                }
            }
    }
}
