/*
 * Wraps the chosen label edit source as a single ga.label.edit log entry.
 */
package com.obvovan.ptouch.bolap

data class GALabelEditEvent(val editSource: LabelEventInfo.EditSource) {
    fun toLog(): Map<String, String> {
        return mutableMapOf(bfGaLabelEditKey to editSource.sendValue)
    }

    companion object {
        private const val bfGaLabelEditKey = "ga.label.edit"
    }
}
