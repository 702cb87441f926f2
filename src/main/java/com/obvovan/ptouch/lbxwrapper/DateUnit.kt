/*
 * Time units from minutes up to years, smallest first.
 */
package com.obvovan.ptouch.lbxwrapper

/**
 * Stored in the core as the ordinal, so the order is the core's unit codes.
 */
enum class DateUnit {
    Minutes,
    Hours,
    Days,
    Weeks,
    Months,
    Years
}
