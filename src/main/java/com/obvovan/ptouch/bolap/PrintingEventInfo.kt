package com.obvovan.ptouch.bolap

data class PrintingEventInfo(
    val copies: Int,
    val autoCut: Boolean,
    val halfCut: Boolean,
    val chainPrint: Boolean,
    val specialTap: Boolean,
    val templatesName: String,
) {
    /**
     * Builds a new map on every call. Booleans become "true" or "false" and copies its decimal
     * text, so copies = 2 with autoCut on gives "2" and "true".
     */
    fun toLog(): MutableMap<String, String> {
        return mutableMapOf(
            bfPrintingCopiesKey to copies.toString(),
            bfPrintingAutoCutKey to autoCut.toString(),
            bfPrintingHalfCutKey to halfCut.toString(),
            bfPrintingChainKey to chainPrint.toString(),
            bfPrintingSpecialTapeKey to specialTap.toString(),
            bfPrintingContentDisplayNameKey to templatesName,
        )
    }

    /**
     * All keys share the "printing." prefix, and the four cut flags sit under
     * "printing.cutOption.".
     */
    companion object {
        private const val bfPrintingCopiesKey = "printing.copies"
        private const val bfPrintingAutoCutKey = "printing.cutOption.autoCut"
        private const val bfPrintingHalfCutKey = "printing.cutOption.halfCut"
        private const val bfPrintingChainKey = "printing.cutOption.chain"
        private const val bfPrintingSpecialTapeKey = "printing.cutOption.specialTape"
        private const val bfPrintingContentDisplayNameKey = "printing.content.displayName"
    }
}
