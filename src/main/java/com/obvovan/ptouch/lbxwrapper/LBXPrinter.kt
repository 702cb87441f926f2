/*
 * Lists the supported printer models, each tied to a display name, a numeric id and a PrinterType
 * family. Callers can look a model up by id or by exact name. Both lookups scan entries in
 * declaration order and return the first match or null. One Lbx instance, created lazily on first
 * use, is shared by every entry. getMediaList points that instance at the calling model before
 * asking it for media, so the shared instance stays set to the last model that called it.
 */
package com.obvovan.ptouch.lbxwrapper

/**
 * modelName is the key for getPrinterFromName and must match exactly. printerId is the key for
 * getPrinterFromId and is not unique across entries.
 */
enum class LBXPrinter(val modelName: String, val printerId: Int, val type: PrinterType) {
    QL_580N("Brother QL-580N", 13108, PrinterType.QL),
    QL_710W("Brother QL-710W", 13876, PrinterType.QL),
    QL_720NW("Brother QL-720NW", 14132, PrinterType.QL),
    QL_800("Brother QL-800", 14388, PrinterType.QL),
    QL_810W("Brother QL-810W", 14644, PrinterType.QL),
    QL_820NWB("Brother QL-820NWB", 16692, PrinterType.QL),
    QL_1100("Brother QL-1100", 17204, PrinterType.QL),
    QL_1110NWB("Brother QL-1110NWB", 17460, PrinterType.QL),
    QL_1115NWB("Brother QL-1115NWB", 17716, PrinterType.QL),
    PT_E310BT("Brother PT-E310BT", 32048, PrinterType.PT),
    PT_E560BT("Brother PT-E560BT", 32560, PrinterType.PT),
    PT_P750W("Brother PT-P750W", 26672, PrinterType.PT),
    PT_E550W("Brother PT-E550W", 26160, PrinterType.PT),
    PT_E850TKW("Brother PT-E850TKW", 27952, PrinterType.PT),
    PT_E800W("Brother PT-E800W", 29744, PrinterType.PT),
    PT_D800W("Brother PT-D800W", 28208, PrinterType.PT),
    PT_P900W("Brother PT-P900W", 28464, PrinterType.PT),
    PT_P950NW("Brother PT-P950NW", 28720, PrinterType.PT),
    PT_P300BT("Brother PT-P300BT", 29232, PrinterType.PT),
    /**
     * This entry shares its id with PT_P300BT, so getPrinterFromId(29232) always returns
     * PT_P300BT, the earlier entry. This one is reached only by name or by direct reference.
     */
    PT_P300BTz("Brother PT-P300BTz", 29232, PrinterType.PT),
    PT_P710BT("Brother PT-P710BT", 30256, PrinterType.PT),
    PT_P715EBT("Brother PT-P715eBT", 30512, PrinterType.PT),
    PT_P910BT("Brother PT-P910BT", 30768, PrinterType.PT),
    PT_N25BT("Brother PT-N25BT", 12353, PrinterType.PT),
    PJ_883("Brother PJ-883NWB", 18230, PrinterType.PJ),
    PJ_863("Brother PJ-863NWB", 17974, PrinterType.PJ),
    PJ_862("Brother PJ-862NWB", 17718, PrinterType.PJ),
    VC_500W("Brother VC-500W", 12610, PrinterType.VC),
    RJ_3150("Brother RJ-3150", 13367, PrinterType.RD),
    RJ_2030("Brother RJ-2030", 13879, PrinterType.RD),
    RJ_2050("Brother RJ-2050", 14135, PrinterType.RD),
    RJ_2140("Brother RJ-2140", 14391, PrinterType.RD),
    RJ_2150("Brother RJ-2150", 14647, PrinterType.RD),
    RJ_3150Ai("Brother RJ-3150Ai", 16951, PrinterType.RD),
    RJ_4230B("Brother RJ-4230B", 17207, PrinterType.RD),
    RJ_4250WB("Brother RJ-4250WB", 17463, PrinterType.RD),
    RJ_3230B("Brother RJ-3230B", 17719, PrinterType.RD),
    RJ_3250WB("Brother RJ-3250WB", 17975, PrinterType.RD),
    TD_2020("Brother TD-2020", 13109, PrinterType.RD),
    TD_2120N("Brother TD-2120N", 13621, PrinterType.RD),
    TD_2125N("Brother TD-2125N", 17717, PrinterType.RD),
    TD_2125NWB("Brother TD-2125NWB", 17973, PrinterType.RD),
    TD_2130N("Brother TD-2130N", 13877, PrinterType.RD),
    TD_2135N("Brother TD-2135N", 18229, PrinterType.RD),
    TD_2135NWB("Brother TD-2135NWB", 18485, PrinterType.RD),
    TD_2320D_203("Brother TD-2320D_203", 22069, PrinterType.RD),
    TD_2320D_300("Brother TD-2320D_300", 22325, PrinterType.RD),
    TD_2320DF_203("Brother TD-2320DF_203", 22581, PrinterType.RD),
    TD_2320DF_300("Brother TD-2320DF_300", 22837, PrinterType.RD),
    TD_2320DSA_203("Brother TD-2320DSA_203", 23093, PrinterType.RD),
    TD_2320DSA_300("Brother TD-2320DSA_300", 24885, PrinterType.RD),
    TD_2350D_203("Brother TD-2350D_203", 25141, PrinterType.RD),
    TD_2350D_300("Brother TD-2350D_300", 25397, PrinterType.RD),
    TD_2350DF_203("Brother TD-2350DF_203", 25653, PrinterType.RD),
    TD_2350DF_300("Brother TD-2350DF_300", 25909, PrinterType.RD),
    TD_2350DSA_203("Brother TD-2350DSA_203", 26165, PrinterType.RD),
    TD_2350DSA_300("Brother TD-2350DSA_300", 26421, PrinterType.RD),
    TD_2350DFSA_203("Brother TD-2350DFSA_203", 26677, PrinterType.RD),
    TD_2350DFSA_300("Brother TD-2350DFSA_300", 26933, PrinterType.RD),
    TD_4410D("Brother TD-4410D", 14133, PrinterType.RD),
    TD_4420DN("Brother TD-4420DN", 14389, PrinterType.RD),
    TD_4520DN("Brother TD-4520DN", 16693, PrinterType.RD),
    TD_4550DNWB("Brother TD-4550DNWB", 16949, PrinterType.RD),
    MW_170("Brother MW-170", 14386, PrinterType.MW),
    MW_270("Brother MW-270", 14642, PrinterType.MW);

    companion object {
        /**
         * Created on first access from any entry and then reused by all of them, so its current
         * printer is whichever model last called getMediaList.
         */
        val lbx by lazy {
            Lbx()
        }

        /**
         * A linear scan in declaration order. An id with no entry yields null rather than an
         * exception.
         */
        fun getPrinterFromId(id: Int): LBXPrinter? {
            return values().firstOrNull { value ->
                value.printerId == id
            }
        }

        /**
         * The comparison is case-sensitive. The PT_P715EBT entry's name has a lowercase e, so a
         * lookup that spells it with an uppercase E returns null.
         */
        fun getPrinterFromName(modelName: String): LBXPrinter? {
            return values().firstOrNull {
                it.modelName == modelName
            }
        }
    }

    /**
     * changePrinter must come first because getMediaList reads the media of the shared Lbx's
     * current printer. Skipping it would return the media of the model used last.
     */
    fun getMediaList(): List<LbxMedia> {
        lbx.changePrinter(this)
        return lbx.getMediaList()
    }
}
