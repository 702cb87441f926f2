/*
 * A conversion step that is applied to a document read by LBXParser.
 */
package com.obvovan.ptouch.lbxconverter.convertprocess

import com.obvovan.ptouch.lbxconverter.convertprocess.xml.LBXParser

interface XMLConvertProcess {
    fun convert(lbx: LBXParser)
}
