/*
 * Checks DateUtile against dates built in the default time zone by the local helper. It covers
 * formatting with named patterns, parsing trimmed text with a fallback, clock-style lengths from
 * seconds, and the label for when a moment happened. Expected texts come from the same helper or
 * from DateUtile's own HH:mm formatting, so the assertions hold in any zone.
 */
package com.library.baseui.utile.time;

import com.ralritia.nursetodoor.AppTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

/**
 * The dates lists and chats show, the lengths of recordings, and the date texts pickers give.
 */
@RunWith(RobolectricTestRunner.class)
public class DateUtileTest extends AppTestBase {

    /**
     * Builds a local Date from a month counted from 1. clear() zeroes the seconds and milliseconds
     * so that parsed dates compare equal; for example, date(2020, 3, 5, 8, 30) is 5 March 2020
     * 08:30:00.000.
     */
    private static Date date(int year, int month, int day, int hour, int minute) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day, hour, minute);
        return c.getTime();
    }

    @Test
    public void formatsAndParsesDateTexts() {
        Date d = date(2020, 3, 5, 8, 30);
        assertEquals("2020年03月05日 08:30", DateUtile.getDateFormat(d, DateUtile.DATA_FORMAT_YMD_HM_1));
        assertEquals("2020/03/05", DateUtile.getDateFormat(d, DateUtile.DATA_FORMAT_YMD_1));
        assertEquals("", DateUtile.getDateFormat(null, DateUtile.DATA_FORMAT_YMD));

        assertEquals(d, DateUtile.stringToDate(" 2020-03-05 08:30 ", null));
        assertEquals(date(2020, 3, 5, 0, 0), DateUtile.stringToDate("2020/03/05", null));
        // Seconds in the text are kept: 15 of them add 15000 ms to the minute-precise date.
        assertEquals(new Date(d.getTime() + 15000), DateUtile.stringToDate("2020-03-05 08:30:15", null));
        Date fallback = new Date(0);
        // Each malformed, out-of-range or null text must return the very fallback instance,
        // checked by identity; the text itself labels a failing case.
        for (String bad : new String[]{null, "", "明天", "2020-13-05", "2020-02-30", "2020-03-05x", "05/03/2020"}) {
            assertSame(bad, fallback, DateUtile.stringToDate(bad, fallback));
        }
        // An hour past 23 gives the null fallback rather than rolling over into the next day.
        assertNull(DateUtile.stringToDate("2020-03-05 25:00", null));
    }

    @Test
    public void lengthsAndWhenSomethingHappened() {
        // A negative length clamps to zero, and an hour or more switches to three fields: 3725 s
        // is 1 h 2 min 5 s.
        assertEquals("00:00", DateUtile.getTime(-3));
        assertEquals("00:59", DateUtile.getTime(59));
        assertEquals("10:00", DateUtile.getTime(600));
        assertEquals("01:02:05", DateUtile.getTime(3725));

        Date now = new Date();
        assertEquals(DateUtile.getDateFormat(now, "HH:mm"), DateUtile.getTime(now));
        Date yesterday = new Date(now.getTime() - 24 * 3600 * 1000L);
        assertEquals("昨天 " + DateUtile.getDateFormat(yesterday, "HH:mm"), DateUtile.getTime(yesterday));
        // a day of this year that is neither today nor yesterday
        int year = Calendar.getInstance().get(Calendar.YEAR);
        // In the first two days of the year, 1 January could be today or yesterday, so 31 December
        // of this year is used instead.
        boolean early = Calendar.getInstance().get(Calendar.DAY_OF_YEAR) < 3;
        Date thisYear = early ? date(year, 12, 31, 9, 5) : date(year, 1, 1, 9, 5);
        assertEquals(early ? "12-31 09:05" : "01-01 09:05", DateUtile.getTime(thisYear));
        assertEquals("2019-05-06 08:09", DateUtile.getTime(date(2019, 5, 6, 8, 9)));
        assertEquals("", DateUtile.getTime((Date) null));
    }
}
