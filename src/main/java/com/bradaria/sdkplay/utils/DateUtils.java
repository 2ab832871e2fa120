/*
 * Formats a date relative to today for display by comparing yyyy-MM-dd strings made in the default
 * time zone, with fresh formatters on each call.
 */
package com.bradaria.sdkplay.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {

    /**
     * "HH:mm" for today, "MM-dd" for another day of this year, "yyyy-MM-dd" otherwise; "" for null.
     */
    public static String formatTime(Date date) {
        if (date == null) {
            return "";
        }
        String day = new SimpleDateFormat("yyyy-MM-dd").format(date);
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        if (day.equals(today)) {
            return new SimpleDateFormat("HH:mm").format(date);
        }
        // The first four characters are the year; substring(5) drops the year and its dash,
        // leaving MM-dd.
        if (day.substring(0, 4).equals(today.substring(0, 4))) {
            return day.substring(5);
        }
        return day;
    }
}
