/*
 * Rewrites the printer ID and name of each style:paper element whose numeric printerID is a key in
 * replaceInfo; elements with a missing, non-numeric or unlisted ID are left as they are.
 */
package com.obvovan.ptouch.lbxconverter.convertprocess.xml

import com.obvovan.ptouch.lbxconverter.convertprocess.XMLConvertProcess

class XMLPrinterIDProcess : XMLConvertProcess {
    companion object {
        private data class PrinterInfo(val printerName: String, val id: Int)

        /**
         * Keyed by the incoming printerID; two entries keep the same ID, so for those only
         * printerName changes.
         */
        private val replaceInfo = mapOf(
            22832 to PrinterInfo("PT-P300BT", 29232),
            30256 to PrinterInfo("PT-P710BT", 30256),
            30512 to PrinterInfo("PT-P715eBT", 30512)
        )
    }

    override fun convert(lbx: LBXParser) {
        for (paper in lbx.exploreElement("style:paper")) {
            val id = paper.attributes["printerID"]?.toIntOrNull() ?: continue
            val replaced = replaceInfo[id] ?: continue
            paper.attributes["printerID"] = replaced.id.toString()
            paper.attributes["printerName"] = replaced.printerName
        }
    }
}
