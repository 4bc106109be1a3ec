/*
 * Formats a date relative to now: the same day gives hours ago, the same year gives month and day,
 * and anything else gives only the year.
 */
package modulebase.utile.other;

import com.library.baseui.utile.time.CalendarUtile;
import com.library.baseui.utile.time.DateUtile;

import java.util.Date;

public class StringUtils {
    /**
     * 创建时间交给此方法处理
     *
     * @return 处理后的时间
     */
    public static String getConsultTime(Date it) {
        if(it==null)return "";
        Date now = new Date();
        String otherTime = DateUtile.getDateFormat(it, DateUtile.DATA_FORMAT_YMD);
        // Splitting on '-' yields the year, month and day parts used by the later branches.
        String[] split = otherTime.split("-");

        int compareYear = CalendarUtile.getCompareYear(it, now);

        if (compareYear == 0) {
            int compareDay = CalendarUtile.getCompareDay(it, now);

            if (compareDay == 0) {
                otherTime = DateUtile.getDateFormat(it, DateUtile.DATA_FORMAT_HMS);
                split = otherTime.split(":");
                String nowString = DateUtile.getDateFormat(now, DateUtile.DATA_FORMAT_HMS);
                String[] splitNow = nowString.split(":");
                // Only the hour fields are subtracted, minutes ignored: 09:59 seen at 10:01 gives
                // "1小时前", and 09:10 at 15:50 gives "6小时前".
                int i = Integer.parseInt(splitNow[0]) - Integer.parseInt(split[0]);
                return i + "小时前";
            } else {
                return split[1] + "月" + split[2] + "号";
            }
        }
        return split[0] + "年";


    }

}
