/*
 * A conversion step that is applied to an Lbx document.
 */
package com.obvovan.ptouch.lbxconverter.convertprocess

import com.obvovan.ptouch.lbxwrapper.Lbx

interface CoreConvertProcess {
    fun convert(lbx: Lbx)
}
