// Plain stand-in for the native label engine (a renderer that can't be had here): a date/time object: the engine's numbered date and time formats and the value shown.
package com.obvovan.pns.lbxcore;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Map;

public class IDateTimeObj extends IFontObj {
    /** Format ids 1-21 are dates, 101-106 times. */
    private static final String[] DATES = {"yyyy/MM/dd", "yy/MM/dd", "yyyy-MM-dd", "yy-MM-dd", "yyyy.M.d", "yy.M.d", "M/d/yyyy", "M/d/yy",
            "MM/dd/yy", "MMM d, yyyy", "MMMM dd, yyyy", "dd MMMM yy", "dd MMM yy", "dd/MM/yyyy", "dd/MM/yy", "dd-MM-yyyy", "dd-MM-yy",
            "dd.MM.yyyy", "dd.MM.yy", "yyyy.M", "yy.M"};
    private static final String[] TIMES = {"hh:mm a", "HH:mm", "hh:mm", "a hh", "hh a", "HH"};

    final DateTimeProperties props = new DateTimeProperties();

    IDateTimeObj(ILbx owner) { super("DateTime", owner); relayout(); }

    public void getProperties(DateTimeProperties out) { LbxXml.copy(props, out); }

    public void setProperties(DateTimeProperties in) { LbxXml.copy(in, props); relayout(); }

    private static String pattern(int id) {
        if (id >= 1 && id <= DATES.length) return DATES[id - 1];
        if (id >= 101 && id < 101 + TIMES.length) return TIMES[id - 101];
        return null;
    }

    private static String format(int id, Calendar c) {
        String p = pattern(id);
        return p == null ? null : new SimpleDateFormat(p, Locale.getDefault()).format(c.getTime());
    }

    public String getDateString(int format, int year, int month, int day) {
        if (format < 1 || format > DATES.length) return null;
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day);
        return format(format, c);
    }

    public String getTimeString(int format, int hour, int minute) {
        if (format < 101 || format >= 101 + TIMES.length) return null;
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(2000, 0, 1, hour, minute);
        return format(format, c);
    }

    @Override String content() {
        Calendar c = Calendar.getInstance();
        if (!props.printCurrentDateTime) {
            c.clear();
            c.set(props.year, props.month - 1, props.day, props.hour, props.minute);
        }
        if (props.forward) {
            int[] fields = {Calendar.MINUTE, Calendar.HOUR_OF_DAY, Calendar.DAY_OF_MONTH, Calendar.WEEK_OF_YEAR, Calendar.MONTH, Calendar.YEAR};
            if (props.forwardUnit >= 0 && props.forwardUnit < fields.length) c.add(fields[props.forwardUnit], props.forwardPeriod);
        }
        String s = format(props.format, c);
        return s == null ? "" : s;
    }

    @Override void save(LbxXml node, Map<String, byte[]> files) { super.save(node, files); LbxXml.dump(node.add("pt:dateTime"), props); }

    @Override void load(LbxXml node, Map<String, byte[]> files) { LbxXml.fill(node.child("pt:dateTime"), props); super.load(node, files); }
}
