/*
 * Immutable selection of printer, media, repeat-print flag and optional document for printing a
 * label; as a data class, copy() can derive variants from the shared default.
 */
package com.obvovan.ptouch.designandprint2.module.printlabel

import com.obvovan.ptouch.designandprint2.model.LbxDocument
import com.obvovan.ptouch.designandprint2.model.labelsetting.MediaType
import com.obvovan.ptouch.designandprint2.model.labelsetting.PrinterModel

data class PrintLabelEntity(
    val printerModel: PrinterModel,
    val mediaType: MediaType,
    val enableRepeatPrint: Boolean,
    val document: LbxDocument?
) {
    companion object {
        /**
         * Starting value with no document loaded, repeat printing off and laminate media on the
         * default printer model.
         */
        val default: PrintLabelEntity = PrintLabelEntity(
            printerModel = PrinterModel.defaultPrinter,
            mediaType = MediaType.Laminate,
            enableRepeatPrint = false,
            document = null
        )
    }
}
