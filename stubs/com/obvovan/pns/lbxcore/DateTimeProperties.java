// Plain stand-in for the native label engine (a renderer that can't be had here): a date/time object's format and value.
package com.obvovan.pns.lbxcore;

public class DateTimeProperties {
    public int format = 1, forwardUnit = 2, forwardPeriod, year = 2000, month = 1, day = 1, hour, minute;
    public boolean printCurrentDateTime = true, dateOrTime = true, forward;
}
