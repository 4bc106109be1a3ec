package com.library.baseui.utile.time;

import java.util.Calendar;
import java.util.Date;

/**
 * Calendar sums: days from today, the weekday's name, year and day differences.
 */
public class CalendarUtile {
    private static final String[] WEEKS = {"日", "一", "二", "三", "四", "五", "六"};

    /**
     * Now moved by days (negative: back).
     */
    public static Date getDateAfterDays(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar.getTime();
    }

    /**
     * The weekday's name as it follows "周": "日", "一" ... "六".
     */
    public static String getWeekValue(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return WEEKS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * Calendar years from start to end (end's year minus start's).
     */
    public static int getCompareYear(Date start, Date end) {
        Calendar s = Calendar.getInstance();
        s.setTime(start);
        Calendar e = Calendar.getInstance();
        e.setTime(end);
        return e.get(Calendar.YEAR) - s.get(Calendar.YEAR);
    }

    /**
     * Calendar days from start to end, whatever the hours: 0 on the same day.
     */
    public static int getCompareDay(Date start, Date end) {
        Calendar s = dayStart(start);
        Calendar e = dayStart(end);
        long diff = e.getTimeInMillis() - s.getTimeInMillis();
        return (int) Math.round(diff / (24d * 60 * 60 * 1000));
    }

    private static Calendar dayStart(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }
}
