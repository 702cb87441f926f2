/*
 * Lists the date formats by their core number and builds the selectable lists in declaration
 * order.
 */
package com.obvovan.ptouch.lbxwrapper

/**
 * formatId is the core's date format number (1 to 21); UnSupport has none that can be stored.
 */
enum class DateFormat(val formatId: Int) {
    Y4M2D2_Slash(1),
    Y2M2D2_Slash(2),
    Y4M2D2_Hyphen(3),
    Y2M2D2_Hyphen(4),
    Y4M1D1_Dot(5),
    Y2M1D1_Dot(6),
    M1D1Y4_Slash(7),
    M1D1Y2_Slash(8),
    M2D2Y2_Slash(9),
    M3D1Y4(10),
    M4D2Y4(11),
    D2M4Y2(12),
    D2M3Y2(13),
    D2M2Y4_Slash(14),
    D2M2Y2_Slash(15),
    D2M2Y4_Hyphen(16),
    D2M2Y2_Hyphen(17),
    D2M2Y4_Dot(18),
    D2M2Y2_Dot(19),
    Y4M1_Dot(20),
    Y2M1_Dot(21),
    UnSupport(-1);

    companion object {
        /**
         * Drops only UnSupport and keeps declaration order, so the list runs by formatId from 1 to
         * 21.
         */
        fun getFormatList(): ArrayList<DateFormat> = ArrayList(values().filter { it != UnSupport })

        /**
         * The year-first formats.
         */
        fun getJapaneseFormatList(): ArrayList<DateFormat> = ArrayList(getFormatList().filter { it.name.startsWith("Y") })
    }
}
