/*
 * Turns a past date into a short Chinese relative-time label, measured against the current clock.
 */
package brirolin.ui.util;

import java.util.Date;

public class DateDiff {

    public static String CalculateTime(Date date1){

        String resultTime = null;
        Date nowTime = new Date();
        long diff = nowTime.getTime()-date1.getTime();//这样得到的差值是毫秒级别
        // A date later than now gives the fixed invalid-time message instead of a label.
        if (diff < 0) {
            resultTime = "输入的时间不对";
        } else {
            // Months count as 30 days and years as 12 such months, and the coarsest non-zero unit
            // wins: 400 days gives 13 months and 1 year, so 1年前; 45 days gives 1个月前.
            long days = diff / (1000 * 60 * 60 * 24);
            long months = days / 30;
            long year = months / 12;
            long hours = diff / (1000 * 60 * 60);
            long minutes = diff / (1000 * 60);
            long seconds = diff / 1000;
            if (year > 0) {
                resultTime = year + "年前";
            } else if (months > 0) {
                resultTime = months + "个月前";
            } else if (days > 0) {
                resultTime = days + "天前";
            } else if (hours > 0) {
                resultTime = hours + "小时前";
            } else if (minutes > 0) {
                resultTime = minutes + "分钟前";
            } else if (seconds > 0) {
                resultTime = "刚刚";
            }
        }
        return resultTime;

    }
}
