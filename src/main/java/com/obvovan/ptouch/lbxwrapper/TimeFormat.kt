/*
 * The time formats; UnSupport's -1 lies outside the core's number range.
 */
package com.obvovan.ptouch.lbxwrapper

/**
 * formatId is the core's time format number (101 to 106), apart from the date numbers because
 * both share one stored field.
 */
enum class TimeFormat(val formatId: Int) {
    hh_mm_a(101),
    HH_mm(102),
    hh_mm(103),
    a_hh(104),
    hh_a(105),
    HH(106),
    UnSupport(-1);

    companion object {
        /**
         * Each call builds a new list without UnSupport, so callers may change it.
         */
        fun getFormatList(): ArrayList<TimeFormat> = ArrayList(values().filter { it != UnSupport })

        /**
         * The formats that put the AM/PM mark first or use the 24-hour clock.
         */
        fun getJapaneseFormatList(): ArrayList<TimeFormat> = arrayListOf(HH_mm, a_hh, HH)
    }
}
