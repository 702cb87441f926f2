package com.obvovan.ptouch.designandprint2.module.selectdatetimeproperty

import com.obvovan.ptouch.lbxwrapper.DateFormat
import com.obvovan.ptouch.lbxwrapper.DateUnit
import com.obvovan.ptouch.lbxwrapper.Datetime
import com.obvovan.ptouch.lbxwrapper.TimeFormat
import java.util.Calendar

/**
 * Extension for datetime formatting utilities.
 */
internal interface DatetimeFormateUtility {

    /**
     * Get a formatted date-time string.
     *
     * @param unit The [DateUnit] object.
     * @param period Size of difference between the current time and selected time.
     * @param newDateFormat If a not null, a date is formatted with a [newDateFormat].
     * @param newTimeFormat If a not null, a time is formatted with a [newTimeFormat].
     * @return Date or time string.
     */
    fun Datetime.formatedString(unit: DateUnit?, period: Int, newDateFormat: DateFormat?, newTimeFormat: TimeFormat?): String {

        // A true dateOrTime means date; it picks both the format and which calendar fields are
        // read.
        val mode = if(this.dateOrTime) DateObjectSetMode.SetDate else DateObjectSetMode.SetTime

        /** Use the current time if auto, otherwise the year, month, day, hour and minute of this object. */
        val calendar = if (isAuto) Calendar.getInstance() else Calendar.getInstance().apply {
            set(year, month, day, hour, minute)
        }

        /** If a [unit] is null, added nothing. */
        unit?.let { calendar.add(it.calenderComponent, period) }

        /** Make a string from the calendar. */
        return when(mode) {
            // Calendar.MONTH is zero-based, so January (0) is passed as 1.
            DateObjectSetMode.SetDate -> formattedDateString(
                newDateFormat ?: dateFormat,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH)
            )
            // HOUR_OF_DAY gives 0 to 23, not a 12-hour value.
            DateObjectSetMode.SetTime -> formattedTimeString(
                newTimeFormat ?: timeFormat,
                calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE)
            )
        }
    }

    /**
     * Calendar field value in [Calendar] object for the [DateUnit].
     */
    val DateUnit.calenderComponent get() = when(this) {
        // Calendar.add carries into larger fields, so Days with period -3 on March 1 yields a
        // February date.
        DateUnit.Years -> Calendar.YEAR
        DateUnit.Months -> Calendar.MONTH
        DateUnit.Weeks -> Calendar.WEEK_OF_YEAR
        DateUnit.Days -> Calendar.DAY_OF_MONTH
        DateUnit.Hours -> Calendar.HOUR_OF_DAY
        DateUnit.Minutes -> Calendar.MINUTE
    }
}
