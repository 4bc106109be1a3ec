/*
 * Groups static helpers over plain values: formatting, parsing and comparing time text with
 * SimpleDateFormat in Locale.CHINA, CustomDatePicker set-ups that write the pick into a TextView,
 * name masking, a spinning animation, keyboard showing, and JPEG-to-base64 conversion. Parsing
 * goes through parse, which returns null for empty or unparsable text, and parseAny, which tries
 * only the patterns whose length equals the trimmed text's. Callers turn null into a fallback
 * result rather than an exception. The number formatters return the input unchanged when it isn't
 * a number.
 */
package modulebase.utile.other;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import modulebase.ui.activity.MBaseApplication;
import modulebase.ui.time.CustomDatePicker;

/**
 * 常用的小工具: 时间的格式化与比较, 时间选择, 键盘, 加载动画, 图片转文字
 */
public class CommonUtils {
    private static final String FORMAT_DAY = "yyyy-MM-dd";
    private static final String FORMAT_MINUTE = "yyyy-MM-dd HH:mm";
    private static final String FORMAT_SEC = "yyyy-MM-dd HH:mm:ss";

    /**
     * 大写的 MD5
     */
    public static String MD5Big(String text) {
        // Upper-cased with the English locale so the letters map the same under every device
        // locale.
        return Md5Utile.encode(text).toUpperCase(Locale.ENGLISH);
    }

    /**
     * 图片转 base64 文字(JPEG); 没有图片时为 null
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Quality 100. NO_WRAP keeps the text on one line.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * 按天比较两个日期(yyyy-MM-dd 开头): 0 同一天(或无法识别), 1 date1 在前, 2 date1 在后
     */
    public static int compare_date(String date1, String date2) {
        // parse(String) reads only as much text as the pattern needs, so text like yyyy-MM-dd
        // HH:mm is read as its day.
        Date d1 = parse(date1, FORMAT_DAY);
        Date d2 = parse(date2, FORMAT_DAY);
        // Text that can't be read counts as the same day and gives 0.
        if (d1 == null || d2 == null) {
            return 0;
        }
        // Both Dates sit at midnight, so any time in the text has no effect.
        int c = d1.compareTo(d2);
        if (c < 0) {
            return 1;
        }
        return c > 0 ? 2 : 0;
    }

    /**
     * 两个时间文字的先后(排序用, 早的在前): 可为年、年-月、年-月-日或到秒
     */
    public static int compare_date2(String time1, String time2) {
        Date d1 = parseAny(time1);
        Date d2 = parseAny(time2);
        if (d1 != null && d2 != null) {
            // Returns a negative, zero or positive value, as Comparator needs for earliest-first
            // sorting.
            return d1.compareTo(d2);
        }
        // Fallback when either side can't be parsed: compare as plain text, with null as "null".
        // For zero-padded text of the same layout this still puts the earliest first.
        return String.valueOf(time1).compareTo(String.valueOf(time2));
    }

    //毫秒数 -> yyyy-MM-dd
    public static String formatTimeDay(String millis) {
        return formatMillis(millis, FORMAT_DAY);
    }

    //毫秒数 -> yyyy-MM-dd HH:mm
    public static String formatTimeMinute(String millis) {
        return formatMillis(millis, FORMAT_MINUTE);
    }

    //毫秒数 -> yyyy-MM-dd HH:mm:ss
    public static String formatTimeSec(String millis) {
        return formatMillis(millis, FORMAT_SEC);
    }

    /**
     * 时间戳(秒或毫秒) -> format 格式; 不是数字时原样返回
     */
    public static String timeStamp2Date(String timeStamp, String format) {
        if (TextUtils.isEmpty(timeStamp)) {
            return "";
        }
        try {
            long time = Long.parseLong(timeStamp.trim());
            // Ten digits or fewer are taken as seconds, so "1000" becomes 1000000 ms. Longer text
            // is used as milliseconds.
            if (timeStamp.trim().length() <= 10) {
                time = time * 1000;
            }
            // Formatted in the device's default time zone.
            return new SimpleDateFormat(format, Locale.CHINA).format(new Date(time));
        } catch (NumberFormatException e) {
            // Text that isn't a number comes back untrimmed, just as it was passed in.
            return timeStamp;
        }
    }

    /**
     * 今天, 如 "2024-05-06 "(带一个空格, 调用处接上时分)
     */
    public static String getCurrentTime() {
        // The trailing space is part of the pattern, so it appears in the output.
        return new SimpleDateFormat(FORMAT_DAY + " ", Locale.CHINA).format(new Date());
    }

    /**
     * 现在, 如 "2024-05-06 08:30:00"
     */
    public static String getCurrentTimes() {
        return new SimpleDateFormat(FORMAT_SEC, Locale.CHINA).format(new Date());
    }

    /**
     * 选日期和时分(前后一年), 选中的时间(到秒)写入 textView
     */
    public static CustomDatePicker getCustomDatePickerDateTimeBack(Context context, final TextView textView) {
        Calendar calendar = Calendar.getInstance();
        // The range runs from one year back to one year ahead: minus 1 year, then plus 2, on the
        // same Calendar.
        calendar.add(Calendar.YEAR, -1);
        String start = new SimpleDateFormat(FORMAT_MINUTE, Locale.CHINA).format(calendar.getTime());
        calendar.add(Calendar.YEAR, 2);
        String end = new SimpleDateFormat(FORMAT_MINUTE, Locale.CHINA).format(calendar.getTime());
        CustomDatePicker picker = new CustomDatePicker(context, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                // ":00" is appended so the text carries seconds.
                textView.setText(time + ":00");
            }
        }, start, end);
        picker.showSpecificTime(true);
        picker.setIsLoop(true);
        return picker;
    }

    /**
     * 选以后的日期和时分(从现在到一年后), 选中的时间(到分)写入 textView
     */
    public static CustomDatePicker getCustomTimesPickerDateBack(Context context, final TextView textView) {
        Calendar calendar = Calendar.getInstance();
        // The range runs from now to one year on.
        String start = new SimpleDateFormat(FORMAT_MINUTE, Locale.CHINA).format(calendar.getTime());
        calendar.add(Calendar.YEAR, 1);
        String end = new SimpleDateFormat(FORMAT_MINUTE, Locale.CHINA).format(calendar.getTime());
        CustomDatePicker picker = new CustomDatePicker(context, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                textView.setText(time);
            }
        }, start, end);
        picker.showSpecificTime(true);
        picker.setIsLoop(false);
        return picker;
    }

    //尺寸资源的像素值
    public static int getDimens(int resId) {
        return MBaseApplication.context.getResources().getDimensionPixelSize(resId);
    }

    /**
     * 隐去名字中间: "张三" -> "张*", "张三丰" -> "张*丰"
     */
    public static String hideName(String name) {
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        // A single character is shown whole.
        if (name.length() == 1) {
            return name;
        }
        if (name.length() == 2) {
            return name.charAt(0) + "*";
        }
        StringBuilder sb = new StringBuilder();
        sb.append(name.charAt(0));
        // Each inner character becomes one star, so "abcd" becomes "a**d".
        for (int i = 1; i < name.length() - 1; i++) {
            sb.append('*');
        }
        sb.append(name.charAt(name.length() - 1));
        return sb.toString();
    }

    /**
     * 加载中的图标一直转
     */
    public static void setRotateAnimation(View view) {
        if (view == null) {
            return;
        }
        // Pivots on the view's centre (0.5, 0.5 relative to itself) and turns once per second,
        // forever, at even speed.
        RotateAnimation animation = new RotateAnimation(0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(1000);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setInterpolator(new LinearInterpolator());
        view.startAnimation(animation);
    }

    /**
     * 输入框取得焦点并弹出键盘(等界面画好后)
     */
    public static void showKeyboard(final EditText editText, final Context context) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        // The 200 ms delay gives the view time to settle before the keyboard is asked for.
        // showSoftInputFromWindow asks at once instead.
        editText.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        }, 200);
    }

    /**
     * 输入框取得焦点并弹出键盘
     */
    public static void showSoftInputFromWindow(Activity activity, EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    private static String formatMillis(String millis, String format) {
        if (TextUtils.isEmpty(millis)) {
            return "";
        }
        try {
            // The trimmed text is always taken as milliseconds; unlike timeStamp2Date, there is no
            // seconds detection here.
            long time = Long.parseLong(millis.trim());
            return new SimpleDateFormat(format, Locale.CHINA).format(new Date(time));
        } catch (NumberFormatException e) {
            return millis;
        }
    }

    private static Date parse(String text, String format) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            // Uses Locale.CHINA and the default time zone. Trailing text beyond the pattern is not
            // rejected.
            return new SimpleDateFormat(format, Locale.CHINA).parse(text.trim());
        } catch (ParseException e) {
            return null;
        }
    }

    private static Date parseAny(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        String t = text.trim();
        String[] formats = {FORMAT_SEC, FORMAT_MINUTE, FORMAT_DAY, "yyyy-MM", "yyyy"};
        for (String format : formats) {
            // Length picks the pattern: 19 characters for seconds, 16 for minutes, 10 for a day, 7
            // for year-month and 4 for a year. An 8-character text such as one in yyyy-M-d form
            // matches none and gives null.
            if (t.length() == format.length()) {
                Date d = parse(t, format);
                if (d != null) {
                    return d;
                }
            }
        }
        return null;
    }
}
