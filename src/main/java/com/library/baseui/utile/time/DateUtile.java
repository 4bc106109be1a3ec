package com.library.baseui.utile.time;

import android.text.TextUtils;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Formats and parses dates, and shows times the way lists and chats do.
 */
public class DateUtile {
    public static final String DATA_FORMAT_YMD = "yyyy-MM-dd";
    public static final String DATA_FORMAT_YMD_1 = "yyyy/MM/dd";
    public static final String DATA_FORMAT_YMD_HM = "yyyy-MM-dd HH:mm";
    public static final String DATA_FORMAT_YMD_HM_1 = "yyyy年MM月dd日 HH:mm";
    public static final String DATA_FORMAT_MD_HM_1 = "MM月dd日 HH:mm";
    public static final String DATA_FORMAT_MD_HM_2 = "MM-dd HH:mm";
    public static final String DATA_FORMAT_HMS = "HH:mm:ss";

    /**
     * The patterns stringToDate tries, longest first.
     */
    private static final String[] PARSE_FORMATS = {
            "yyyy-MM-dd HH:mm:ss", DATA_FORMAT_YMD_HM, DATA_FORMAT_YMD,
            "yyyy/MM/dd HH:mm:ss", "yyyy/MM/dd HH:mm", DATA_FORMAT_YMD_1
    };

    /**
     * The date in the pattern; a null date gives "".
     */
    public static String getDateFormat(Date date, String format) {
        if (date == null || TextUtils.isEmpty(format)) {
            return "";
        }
        return new SimpleDateFormat(format, Locale.CHINA).format(date);
    }

    /**
     * A date text like "2020-03-05", "2020-03-05 08:30" or "2020/03/05"; anything else gives
     * defaultDate.
     */
    public static Date stringToDate(String text, Date defaultDate) {
        if (TextUtils.isEmpty(text)) {
            return defaultDate;
        }
        String value = text.trim();
        for (String format : PARSE_FORMATS) {
            SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.CHINA);
            sdf.setLenient(false);
            ParsePosition position = new ParsePosition(0);
            Date date = sdf.parse(value, position);
            if (date != null && position.getIndex() == value.length()) {
                return date;
            }
        }
        return defaultDate;
    }

    /**
     * A length in seconds as "mm:ss", or "HH:mm:ss" from an hour on; below 0 counts as 0.
     */
    public static String getTime(int seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        int hour = seconds / 3600;
        int minute = seconds % 3600 / 60;
        int second = seconds % 60;
        if (hour > 0) {
            return String.format(Locale.CHINA, "%02d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.CHINA, "%02d:%02d", minute, second);
    }

    /**
     * When something happened, as lists and chats show it: "HH:mm" today, "昨天 HH:mm",
     * "MM-dd HH:mm" this year, else "yyyy-MM-dd HH:mm". A null date gives "".
     */
    public static String getTime(Date date) {
        if (date == null) {
            return "";
        }
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        if (isSameDay(then, now)) {
            return getDateFormat(date, "HH:mm");
        }
        //1月1日时，12月31日也是昨天
        if (isSameDay(then, yesterday)) {
            return "昨天 " + getDateFormat(date, "HH:mm");
        }
        if (then.get(Calendar.YEAR) != now.get(Calendar.YEAR)) {
            return getDateFormat(date, DATA_FORMAT_YMD_HM);
        }
        return getDateFormat(date, DATA_FORMAT_MD_HM_2);
    }

    private static boolean isSameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }
}
