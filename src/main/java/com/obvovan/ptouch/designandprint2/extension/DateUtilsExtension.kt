/*
 * Builds a default name from a locale-formatted numeric date and an HH-mm-ss clock time, joined by
 * an underscore.
 */
package com.obvovan.ptouch.designandprint2.extension

import android.text.format.DateUtils
import com.obvovan.ptouch.designandprint2.oldstructure.logics.BrPrintLabelApp
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

object DateUtilsExtension {
    fun createDPDefaultFileName(time:Long = System.currentTimeMillis()): String {
        val today =
            (DateUtils.formatDateTime(BrPrintLabelApp.getInstance(), time, DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_YEAR or DateUtils.FORMAT_NUMERIC_DATE))
        // Slashes in the numeric date become dashes, so a/b/c turns into a-b-c.
        val dateString = today.replace("/", "-")
        val formatter = SimpleDateFormat("HH-mm-ss", Locale.US)
        // The clock part comes from the current moment, not from the time argument.
        val date = Calendar.getInstance().time
        val timeString = formatter.format(date)
        return "${dateString}_${timeString}"
    }
}
