package com.obvovan.ptouch.designandprint2.module.selectdatetimeproperty

/**
 * Chooses whether a Datetime is shown as a date or a time.
 */
enum class DateObjectSetMode {

    /**
     * Set a date.
     */
    SetDate,

    /**
     * Set a time.
     */
    SetTime
}
