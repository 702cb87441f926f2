/*
 * Moves the code attribute of every draw:symbolStyle element into the range starting at
 * SYMBOL_INDEX_OFFSET.
 */
package com.obvovan.ptouch.lbxconverter.convertprocess.xml

import com.obvovan.ptouch.lbxconverter.convertprocess.XMLConvertProcess

class XMLSymbolProcess : XMLConvertProcess {
    companion object {
        const val SYMBOL_INDEX_OFFSET = 0xE000
    }

    override fun convert(lbx: LBXParser) {
        for (symbol in lbx.exploreElement("draw:symbolStyle")) {
            // A missing or non-numeric code counts as 0 and is written back as 57344; a code of 5
            // becomes 57349.
            var code = symbol.attributes["code"]?.toIntOrNull() ?: 0
            if (code < SYMBOL_INDEX_OFFSET) {
                code += SYMBOL_INDEX_OFFSET
            }
            symbol.attributes["code"] = code.toString()
        }
    }
}
