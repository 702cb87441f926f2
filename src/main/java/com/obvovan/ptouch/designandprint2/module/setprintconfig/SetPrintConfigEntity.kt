/*
 * Holds the print-config values for the view: a fixed margin and a changeable, nullable printer
 * name. The shared default starts at Medium with no printer.
 */
package com.obvovan.ptouch.designandprint2.module.setprintconfig

import com.obvovan.ptouch.designandprint2.model.labelsetting.LabelMargin

data class SetPrintConfigEntity(val margin: LabelMargin, var printerName: String?) {
    companion object {
        var default = SetPrintConfigEntity(LabelMargin.Medium, null)
    }
}
