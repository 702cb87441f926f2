/*
 * Describes the label and tape media for four printer families (QL, PT, VC, RD) as one fixed
 * table, and maps values reported by the core library back to entries. Each entry carries its core
 * media ID, a metric and an inch display name, five feature flags, a split count and the printer
 * family. A core ID is unique only inside a family, and not always even there, so both lookups
 * first filter by PrinterType. Among the entries that pass the filter, the first one in
 * declaration order wins.
 */
package com.obvovan.ptouch.lbxwrapper

/**
 * Each constant's arguments follow this parameter order: core ID, metric name, inch name, die-cut,
 * round (Dia), black/red, FLe, PVC, split count and printer family. In the shown entries,
 * splitCount is 1 to 4; entries with the "× 2", "× 3" or "× 4" names carry that count and an ID of
 * their own. An entry is often identified only by mediaID together with type, because IDs repeat
 * across families (for example, 257 is QL_12mm and also PT_6mm).
 */
enum class LbxMedia constructor(
    // ID number in Core Library
    val mediaID: Int,
    val mediaNameMM: String,
    val mediaNameInch: String,
    val isDiecut: Boolean,
    val isDia: Boolean,
    val isRedBlack: Boolean,
    val isFLe: Boolean,
    val isPVC: Boolean,
    val splitCount: Int,
    val type: PrinterType,
) {
    // QL
    QL_12mm(257, "12mm", "0.47\"",
        false, false, false, false, false, 1, PrinterType.QL),
    QL_29mm(258, "29mm", "1.1\"",
        false, false, false, false, false,  1, PrinterType.QL),
    QL_38mm(264, "38mm", "1.4\"",
        false, false, false, false, false,  1, PrinterType.QL),
    QL_50mm(262, "50mm", "1.9\"",
        false, false, false, false, false,  1, PrinterType.QL),
    QL_54mm(261, "54mm", "2.1\"",
        false, false, false, false, false, 1, PrinterType.QL),
    QL_62mm(259, "62mm", "2.4\"",
        false, false, false, false, false, 1, PrinterType.QL),
    QL_102mm(260, "102mm", "4\"",
        false, false, false, false, false, 1, PrinterType.QL),
    QL_103mm(265, "103mm", "4.07\"",
        false, false, false, false, false,  1, PrinterType.QL),
    /**
     * Shares core ID 259 with QL_62mm and differs only in isRedBlack, so the ID lookup for QL with
     * 259 always returns QL_62mm, which is declared first. This entry is reachable only through
     * its name or as the constant itself.
     */
    QL_62mmRB(259, "62mm Black/Red", "2.4\" Black/Red",
        false, false, true, false, false, 1, PrinterType.QL),
    /**
     * Die-cut entries have a metric name made of two lengths joined by "×". A name lookup must use
     * that exact character, not the letter x.
     */
    QL_17mm_54mm(269, "17mm × 54mm", "0.66\" × 2.1\"",
        true, false, false, false, false, 1, PrinterType.QL),
    QL_17mm_87mm(270, "17mm × 87mm", "0.66\" × 3.4\"",
        true, false, false, false, false, 1, PrinterType.QL),
    QL_23mm_23mm(370, "23mm × 23mm", "0.9\" × 0.9\"",
        true, false, false, false, false, 1, PrinterType.QL),
    QL_29mm_42mm(358, "29mm × 42mm", "1.1\" × 1.6\"",
        true, false, false, false, false, 1, PrinterType.QL),
    QL_29mm_90mm(271, "29mm × 90mm", "1.1\" × 3.5\"",
        true, false, false, false, false, 1, PrinterType.QL),
    QL_38mm_90mm(272, "38mm × 90mm", "1.4\" × 3.5\"",
        true, false, false, false, false, 1, PrinterType.QL),
    QL_39mm_48mm(367, "39mm × 48mm", "1.5\" × 1.8\"",
        true, false, false, false, false, 1, PrinterType.QL),
    QL_52mm_29mm(374, "52mm × 29mm", "2\" × 1.1\"",
        true, false, false, false, false, 1, PrinterType.QL),
    QL_54mm_29mm(382, "54mm × 29mm", "2.1\" × 1.1\"",
        true, false, false, false, false, 1, PrinterType.QL),
    QL_60mm_86mm(383, "60mm × 86mm", "2.3\" × 3.4\"",
        true, false, false, false, false, 1, PrinterType.QL),
    QL_62mm_29mm(274, "62mm × 29mm", "1.1\" × 2.4\"",
        true, false, false, false, false, 1, PrinterType.QL),
    QL_62mm_100mm(275, "62mm × 100mm", "2.4\" × 3.9\"",
        true, false, false, false, false, 1, PrinterType.QL),
    QL_102mm_51mm(365, "102mm × 51mm", "1.9\" × 4\"",
        true, false, false, false, false, 1, PrinterType.QL),
    QL_102mm_152mm(366, "102mm × 152mm", "4\" × 6\"",
        true, false, false, false, false, 1, PrinterType.QL),
    QL_103mm_164mm(385, "103mm × 164mm", "4.07\" × 6.4\"",
        true, false, false, false, false, 1, PrinterType.QL),
    /**
     * Round media set both isDiecut and isDia. The names carry the diameter and the suffix "Dia"
     * instead of a second length.
     */
    QL_12mm_Dia(362, "12mm Dia", "0.47\" Dia",
        true, true, false, false, false, 1, PrinterType.QL),
    QL_24mm_Dia(363, "24mm Dia", "0.94\" Dia",
        true, true, false, false, false, 1, PrinterType.QL),
    QL_58mm_Dia(273, "58mm Dia", "2.2\" Dia",
        true, true, false, false, false, 1, PrinterType.QL),
    /**
     * The split-count variants repeat the tape width with a "× n" suffix and have their own IDs.
     * QL_62mmRB_x2, _x3 and _x4 again share IDs with the plain 62mm variants declared just before
     * them.
     */
    QL_12mm_x2(277, "12mm × 2", "0.47\" × 2",
        false, false, false, false, false, 2, PrinterType.QL),
    QL_29mm_x2(278, "29mm × 2", "1.1\" × 2",
        false, false, false, false, false,  2, PrinterType.QL),
    QL_38mm_x2(296, "38mm × 2", "1.4\" × 2",
        false, false, false, false, false,  2, PrinterType.QL),
    QL_50mm_x2(282, "50mm × 2", "1.9\" × 2",
        false, false, false, false, false,  2, PrinterType.QL),
    QL_54mm_x2(281, "54mm × 2", "2.1\" × 2",
        false, false, false, false, false, 2, PrinterType.QL),
    QL_62mm_x2(279, "62mm × 2", "2.4\" × 2",
        false, false, false, false, false, 2, PrinterType.QL),
    QL_62mmRB_x2(279, "62mm Black/Red × 2", "2.4\" Black/Red × 2",
        false, false, true, false, false, 2, PrinterType.QL),
    QL_102mm_x2(280, "102mm × 2", "4\" × 2",
        false, false, false, false, false, 2, PrinterType.QL),
    QL_103mm_x2(297, "103mm × 2", "4.07\" × 2",
        false, false, false, false, false, 2, PrinterType.QL),
    QL_12mm_x3(283, "12mm × 3", "0.47\" × 3",
        false, false, false, false, false, 3, PrinterType.QL),
    QL_29mm_x3(284, "29mm × 3", "1.1\" × 3",
        false, false, false, false, false, 3, PrinterType.QL),
    QL_38mm_x3(300, "38mm × 3", "1.4\" × 3",
        false, false, false, false, false, 3, PrinterType.QL),
    QL_50mm_x3(288, "50mm × 3", "1.9\" × 3",
        false, false, false, false, false, 3, PrinterType.QL),
    QL_54mm_x3(287, "54mm × 3", "2.1\" × 3",
        false, false, false, false, false, 3, PrinterType.QL),
    QL_62mm_x3(285, "62mm × 3", "2.4\" × 3",
        false, false, false, false, false, 3, PrinterType.QL),
    QL_62mmRB_x3(285, "62mm Black/Red × 3", "2.4\" Black/Red × 3",
        false, false, true, false, false, 3, PrinterType.QL),
    QL_102mm_x3(286, "102mm × 3", "4\" × 3",
        false, false, false, false, false, 3, PrinterType.QL),
    QL_103mm_x3(301, "103mm × 3", "4.07\" × 3",
        false, false, false, false, false, 3, PrinterType.QL),
    QL_12mm_x4(289, "12mm × 4", "0.47\" × 4",
        false, false, false, false, false, 4, PrinterType.QL),
    QL_29mm_x4(290, "29mm × 4", "1.1\" × 4",
        false, false, false, false, false, 4, PrinterType.QL),
    QL_38mm_x4(304, "38mm × 4", "1.4\" × 4",
        false, false, false, false, false, 4, PrinterType.QL),
    QL_50mm_x4(294, "50mm × 4", "1.9\" × 4",
        false, false, false, false, false, 4, PrinterType.QL),
    QL_54mm_x4(293, "54mm × 4", "2.1\" × 4",
        false, false, false, false, false, 4, PrinterType.QL),
    QL_62mm_x4(291, "62mm × 4", "2.4\" × 4",
        false, false, false, false, false, 4, PrinterType.QL),
    QL_62mmRB_x4(291, "62mm Black/Red × 4", "2.4\" Black/Red × 4",
        false, false, true, false, false, 4, PrinterType.QL),
    QL_102mm_x4(292, "102mm × 4", "4\" × 4",
        false, false, false, false, false, 4, PrinterType.QL),
    QL_103mm_x4(305, "103mm × 4", "4.07\" × 4",
        false, false, false, false, false, 4, PrinterType.QL),

    // PT
    PT_3_5mm(263, "3.5mm", "0.13\"",
        false, false, false, false, false, 1, PrinterType.PT),
    /**
     * Core IDs 257 to 262 recur here with other widths than in the QL block. The PrinterType
     * argument keeps valueOf(PT, 257) on PT_6mm instead of QL_12mm.
     */
    PT_6mm(257, "6mm", "0.23\"",
        false, false, false, false, false, 1, PrinterType.PT),
    PT_9mm(258, "9mm", "0.35\"",
        false, false, false, false, false, 1, PrinterType.PT),
    PT_12mm(259, "12mm", "0.47\"",
        false, false, false, false, false, 1, PrinterType.PT),
    PT_18mm(260, "18mm", "0.70\"",
        false, false, false, false, false, 1, PrinterType.PT),
    PT_24mm(261, "24mm", "0.94\"",
        false, false, false, false, false, 1, PrinterType.PT),
    PT_36mm(262, "36mm", "1.4\"",
        false, false, false, false, false, 1, PrinterType.PT),
    PT_HS_5_2mm(420, "HS 5.2mm", "HS 0.20\"",
        false, false, false, false, false, 1, PrinterType.PT),
    PT_HS_5_8mm(415, "HS 5.8mm", "HS 0.23\"",
        false, false, false, false, false, 1, PrinterType.PT),
    PT_HS_8_8mm(416, "HS 8.8mm", "HS 0.34\"",
        false, false, false, false, false, 1, PrinterType.PT),
    PT_HS_9_0mm(421, "HS 9.0mm", "HS 0.35\"",
        false, false, false, false, false, 1, PrinterType.PT),
    PT_HS_11_2mm(422, "HS 11.2mm", "HS 0.44\"",
        false, false, false, false, false, 1, PrinterType.PT),
    PT_HS_11_7mm(417, "HS 11.7mm", "HS 0.46\"",
        false, false, false, false, false, 1, PrinterType.PT),
    PT_HS_17_7mm(418, "HS 17.7mm", "HS 0.69\"",
        false, false, false, false, false, 1, PrinterType.PT),
    PT_HS_21_0mm(423, "HS 21.0mm", "HS 0.82\"",
        false, false, false, false, false, 1, PrinterType.PT),
    PT_HS_23_6mm(419, "HS 23.6mm", "HS 0.93\"",
        false, false, false, false, false, 1, PrinterType.PT),
    PT_HS_31_0mm(424, "HS 31.0mm", "HS 1.20\"",
        false, false, false, false, false, 1, PrinterType.PT),
    /**
     * Of all entries, only this one sets isFLe. It is also marked die-cut, and its names use the
     * "×" sign.
     */
    PT_FL_21mm_45mm(447, "FL 21mm × 45mm", "FL 0.82\" × 1.77\"",
        true, false, false, true, false, 1, PrinterType.PT),
    PT_SL_24mm(457, "SL 24mm", "SL 0.94\"",
        false, false, false, false, false, 1, PrinterType.PT),
    PT_SL_36mm(458, "SL 36mm", "SL 1.4\"",
        false, false, false, false, false, 1, PrinterType.PT),
    /**
     * The PVC entries set only isPVC among the flags. Their metric names have a space before "mm",
     * so "PVC Dia 2.5 mm" matches by name and "PVC Dia 2.5mm" does not.
     */
    PT_PVC_Dia_2_5mm(427, "PVC Dia 2.5 mm", "PVC Dia 0.09\"",
        false, false, false, false, true, 1, PrinterType.PT),
    PT_PVC_Dia_3mm(428, "PVC Dia 3.0 mm", "PVC Dia 0.11\"",
        false, false, false, false, true, 1, PrinterType.PT),
    PT_PVC_Dia_3_5mm(429, "PVC Dia 3.5 mm", "PVC Dia 0.13\"",
        false, false, false, false, true, 1, PrinterType.PT),
    PT_PVC_Dia_4mm(430, "PVC Dia 4.0 mm", "PVC Dia 0.15\"",
        false, false, false, false, true, 1, PrinterType.PT),
    PT_PVC_Dia_5mm(431, "PVC Dia 5.0 mm", "PVC Dia 0.19\"",
        false, false, false, false, true, 1, PrinterType.PT),
    PT_PVC_Dia_6mm(432, "PVC Dia 6.0 mm", "PVC Dia 0.23\"",
        false, false, false, false, true, 1, PrinterType.PT),
    PT_PVC_Dia_6_5mm(433, "PVC Dia 6.5 mm", "PVC Dia 0.25\"",
        false, false, false, false, true, 1, PrinterType.PT),
    PT_12mm_x2(279, "12mm × 2", "0.47\" × 2",
        false, false, false, false, false, 2, PrinterType.PT),
    PT_18mm_x2(280, "18mm × 2", "0.70\" × 2",
        false, false, false, false, false, 2, PrinterType.PT),
    PT_24mm_x2(281, "24mm × 2", "0.94\" × 2",
        false, false, false, false, false, 2, PrinterType.PT),
    PT_36mm_x2(282, "36mm × 2", "1.4\" × 2",
        false, false, false, false, false, 2, PrinterType.PT),
    PT_12mm_x3(285, "12mm × 3", "0.47\" × 3",
        false, false, false, false, false, 3, PrinterType.PT),
    PT_18mm_x3(286, "18mm × 3", "0.70\" × 3",
        false, false, false, false, false, 3, PrinterType.PT),
    PT_24mm_x3(287, "24mm × 3", "0.94\" × 3",
        false, false, false, false, false, 3, PrinterType.PT),
    PT_36mm_x3(288, "36mm × 3", "1.4\" × 3",
        false, false, false, false, false, 3, PrinterType.PT),
    PT_12mm_x4(291, "12mm × 4", "0.47\" × 4",
        false, false, false, false, false, 4, PrinterType.PT),
    PT_18mm_x4(292, "18mm × 4", "0.70\" × 4",
        false, false, false, false, false, 4, PrinterType.PT),
    PT_24mm_x4(293, "24mm × 4", "0.94\" × 4",
        false, false, false, false, false, 4, PrinterType.PT),
    PT_36mm_x4(294, "36mm × 4", "1.4\" × 4",
        false, false, false, false, false, 4, PrinterType.PT),

    // VC
    VC_9mm(262, "9mm", "3/8\"",
        false, false, false, false, false, 1, PrinterType.VC),
    /**
     * The VC inch names are written as fractions such as 1/2", so a name lookup needs that form
     * and not a decimal.
     */
    VC_12mm(263, "12mm", "1/2\"",
        false, false, false, false, false, 1, PrinterType.VC),
    VC_19mm(264, "19mm", "3/4\"",
        false, false, false, false, false, 1, PrinterType.VC),
    VC_25mm(265, "25mm", "1\"",
        false, false, false, false, false, 1, PrinterType.VC),
    /**
     * The inch name holds both an approximate and an exact value. It must be passed character for
     * character to match by name.
     */
    VC_50mm(266, "50mm", "~2\"(1.97\")",
        false, false, false, false, false, 1, PrinterType.VC),

    // RD
    RD_102mm(415, "RD 102mm", "RD 4\"",
        false, false, false, false, false, 1, PrinterType.RD),
    /**
     * RD names put "RD " in front and join two lengths with the letter x, unlike the "×" sign in
     * the QL and PT names. "RD 102mm x 50mm" matches, "RD 102mm × 50mm" does not.
     */
    RD_102mm_50mm(419, "RD 102mm x 50mm", "RD 4\" x 2\"",
        true, false, false, false, false, 1, PrinterType.RD),
    RD_102mm_152mm(420, "RD 102mm x 152mm", "RD 4\" x 6\"",
        true, false, false, false, false, 1, PrinterType.RD),
    RD_76mm_26mm(421, "RD 76mm x 26mm", "RD 3\" x 1\"",
        true, false, false, false, false, 1, PrinterType.RD),
    RD_51mm_26mm(422, "RD 51mm x 26mm", "RD 2\" x 1\"",
        true, false, false, false, false, 1, PrinterType.RD),
    RD_102mm_26mm(423, "RD 102mm x 26mm", "RD 4\" x 1\"",
        true, false, false, false, false, 1, PrinterType.RD),
    RD_102mm_76mm(424, "RD 102mm x 76mm", "RD 4\" x 3\"",
        true, false, false, false, false, 1, PrinterType.RD),
    RD_102mm_102mm(425, "RD 102mm x 102mm", "RD 4\" x 4\"",
        true, false, false, false, false, 1, PrinterType.RD),
    RD_58mm(426, "RD 58mm", "RD 2.2\"",
        false, false, false, false, false, 1, PrinterType.RD),
    RD_50mm_85mm(427, "RD 50mm x 85mm", "RD 1.9\" x 3.3\"",
        true, false, false, false, false, 1, PrinterType.RD),
    RD_60mm_92mm(428, "RD 60mm x 92mm", "RD 2.3\" x 3.6\"",
        true, false, false, false, false, 1, PrinterType.RD),
    RD_80mm_115mm(429, "RD 80mm x 115mm", "RD 3.1\" x 4.5\"",
        true, false, false, false, false, 1, PrinterType.RD),
    RD_55mm_40mm(446, "RD 55mm x 40mm", "RD 2.1\" x 1.5\"",
        true, false, false, false, false, 1, PrinterType.RD),
    RD_30mm_30mm(431, "RD 30mm x 30mm", "RD 1.1\" x 1.1\"",
        true, false, false, false, false, 1, PrinterType.RD),
    RD_40mm_40mm(432, "RD 40mm x 40mm", "RD 1.5\" x 1.5\"",
        true, false, false, false, false, 1, PrinterType.RD),
    RD_40mm_50mm(433, "RD 40mm x 50mm", "RD 1.5\" x 1.9\"",
        true, false, false, false, false, 1, PrinterType.RD),
    RD_40mm_60mm(434, "RD 40mm x 60mm", "RD 1.5\" x 2.3\"",
        true, false, false, false, false, 1, PrinterType.RD),
    RD_50mm_50mm(435, "RD 50mm x 30mm", "RD 1.9\" x 1.1\"",
        true, false, false, false, false, 1, PrinterType.RD),
    RD_60mm_60mm(437, "RD 60mm x 60mm", "RD 2.3\" x 2.3\"",
        true, false, false, false, false, 1, PrinterType.RD),
    RD_57mm(438, "RD 57mm", "RD 2.25\"",
        true, false, false, false, false, 1, PrinterType.RD),
    RD_76mm(439, "RD 76mm", "RD 2.9\"",
        false, false, false, false, false, 1, PrinterType.RD),
    RD_90mm(440, "RD 90mm", "RD 3.5\"",
        false, false, false, false, false, 1, PrinterType.RD),
    RD_80mm(441, "RD 80mm", "RD 3.15\"",
        false, false, false, false, false, 1, PrinterType.RD),
    RD_50mm(442, "RD 50mm", "RD 1.9\"",
        false, false, false, false, false, 1, PrinterType.RD),
    /**
     * The semicolon ends the constants. Everything after it is shared by the whole enum.
     */
    RD_76mm_44mm(443, "RD 76mm x 44mm", "RD 3.0\" x 1.75\"",
        true, false, false, false, false, 1, PrinterType.RD);

    /**
     * Both lookups scan values() from the start. Kotlin's values() builds a new array on each
     * call, so each lookup costs one copy plus a linear pass over all entries. valueOf here takes
     * two arguments, so it sits beside the enum's own valueOf(String) and does not hide it.
     */
    companion object {
        // Returns LbxMedia matching core value if applicable
        fun valueOf(printerType: PrinterType, coreValue: Int): LbxMedia? {
            // Stays null when no entry has both this ID and this family. For example, valueOf(VC,
            // 257) gives null because the VC IDs run from 262 to 266.
            var result: LbxMedia? = null
            // The loop walks the constants in declaration order, so an earlier entry always beats
            // a later one that would also match.
            for (media in values()) {
                // Both conditions are needed: the same number means different media in different
                // families. With 262, QL gives QL_50mm, PT gives PT_36mm and VC gives VC_9mm.
                if (media.mediaID == coreValue && (media.type == printerType)) {
                    result = media
                    // Stopping at the first match fixes which of the duplicated IDs is returned.
                    // For QL, 279 yields QL_62mm_x2 and never QL_62mmRB_x2.
                    break
                }
            }
            // Callers get null both for an unknown ID and for an ID that is known only under
            // another family.
            return result
        }

        /**
         * Lets a caller give either unit's display name, so a stored or shown string can be turned
         * back into a medium.
         */
        fun valueOfMediaName(printerType: PrinterType, mediaName: String): LbxMedia? {
            // Null is the result when the name matches nothing in the family, for example an empty
            // string or a name with different spacing or case.
            var result: LbxMedia? = null
            // As in valueOf, the first entry in declaration order wins.
            for (media in values()) {
                // The family filter comes first because metric names repeat across families.
                // "12mm" alone matches QL_12mm, PT_12mm and VC_12mm, so the result depends on
                // printerType.
                if (media.type == printerType) {
                    // Plain String equality is used, with no trimming and no case folding. For PT,
                    // "0.47\"" gives PT_12mm through the inch name, and "12mm" gives the same
                    // entry through the metric name.
                    if (media.mediaNameMM == mediaName || media.mediaNameInch == mediaName) {
                        result = media
                        // Ends the scan at the first hit. Within one family in the shown table the
                        // names do not repeat, so the order matters only if names are added.
                        break
                    }
                }
            }
            // The result is null when no entry of that family has this exact name. Callers must
            // handle that case instead of assuming every core-reported name is listed.
            return result
        }
    }
}
