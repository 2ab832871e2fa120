/*
 * Turns a Date into a short display string whose precision depends on how close it is to the
 * current moment. It formats both the date and "now" with the same patterns in the device's
 * default time zone, then compares the resulting strings.
 */
package com.bradaria.weak.networking.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class DateFormatter {

    /**
     * The year is compared first, then month and day. The same year and the same MM-dd give HH:mm,
     * the same year on another day gives MM-dd, and any other year gives yyyy-MM-dd. A null date
     * gives an empty string.
     */
    private static String formatRelativeTime(Date startDate) {

        String createdTime = "";
        if (startDate != null) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            SimpleDateFormat timeSimpleDateFormat = new SimpleDateFormat("HH:mm");
            SimpleDateFormat shortFormat = new SimpleDateFormat("MM-dd");
            SimpleDateFormat longFormat = new SimpleDateFormat("yyyy");
            SimpleDateFormat todayFormat = new SimpleDateFormat("dd");
            String fullDate = simpleDateFormat.format(startDate);
            String time = timeSimpleDateFormat.format(startDate);
            String lastYear = longFormat.format(startDate);
            String lastDay = shortFormat.format(startDate);
            // 获取当前时间
            Long date = System.currentTimeMillis();
            Date timeNow = new Date(date);
            String dateMonth = shortFormat.format(timeNow);
            String dateYear = longFormat.format(timeNow);
            // 比较时间
            if (lastYear.equals(dateYear)) {
                // 在同一天的时候
                if (lastDay.equals(dateMonth)) {
                    // 显示时间
                    createdTime = time;
                } else {
                    // 不在同一天 在同一年内显示月日
                    createdTime = lastDay;
                }
            } else {
                // 不在同一年显示年月日
                createdTime = fullDate;
            }
        }
        return createdTime;
    }

}
