/*
 * Base for tasks run through AsyncTaskExecutor with no parameters, progress or result, adding a
 * compact date formatter.
 */
package com.obvovan.ptouch.designandprint2.oldstructure.network;

import com.obvovan.ptouch.cubetag.logics.AsyncTaskExecutor;

import java.util.Date;
import java.util.Locale;

public abstract class Synchronizer extends AsyncTaskExecutor<Void, Void, Void> {
    /**
     * Builds yyyyMMdd with Locale.US so the digits stay ASCII; month and day are zero-padded, so
     * the fifth of March gives the year followed by 0305.
     */
    protected static String getDateString(Date date) {
        String year = String.format(Locale.US, "%tY", date);
        String month = String.format(Locale.US, "%tm", date);
        String day = String.format(Locale.US, "%td", date);
        return  year + month + day;
    }
}
