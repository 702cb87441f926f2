package com.obvovan.ptouch.designandprint2.module.selectdatetimeproperty

/**
 * Data object for datetime property views.
 *
 * @property mode The mode of this selection. Set a date or time.
 * @property isAutoDate On or Off of auto date updating.
 * @property isAddSubstract On or Off of date period setting.
 * @property datetimeString The date-time string for the current selected time.
 * @property formatList The date or time format list.
 * @property unit The current selected unit string.
 * @property period The current selected period number.
 */
data class DatetimePropertyViewData(

    val mode: DateObjectSetMode,

    var isAutoDate: Boolean,

    var isAddSubstract: Boolean,

    var datetimeString: String,

    var formatList: ArrayList<String>,

    var unit: String,

    var period: Int
) {
    companion object {
        /**
         * One shared instance with var fields and a mutable list, so changes to it are seen by
         * every user. copy() still shares the same formatList.
         */
        val default = DatetimePropertyViewData(
            mode = DateObjectSetMode.SetDate,
            isAutoDate = true,
            isAddSubstract = false,
            datetimeString = "",
            formatList = arrayListOf(),
            unit = "",
            period = 0
        )
    }
}
