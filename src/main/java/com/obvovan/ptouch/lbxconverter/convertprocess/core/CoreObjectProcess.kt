/*
 * Locks moving and editing for every object, of any type, whose name is exactly the non-symbol
 * tag.
 */
package com.obvovan.ptouch.lbxconverter.convertprocess.core

import com.obvovan.ptouch.lbxconverter.convertprocess.CoreConvertProcess
import com.obvovan.ptouch.lbxwrapper.Lbx

private const val NON_SYMBOL = "#NonSymbol"

class CoreObjectProcess : CoreConvertProcess {

    override fun convert(lbx: Lbx) {
        lbx.sheet.objectManager.objectList.forEach {
            if (it.objectName == NON_SYMBOL) {
                it.isMoveLocked = true
                it.isEditLocked = true
            }
        }
    }
}
