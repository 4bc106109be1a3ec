/*
 * Lets the user pick a date and time on number wheels kept inside a start and end bound, and
 * returns the choice as formatted text. The constructor fixes the bounds; show() builds the dialog
 * on first use and sets the choice, then clamp() pulls it into the bounds and refresh() narrows
 * each wheel's range. Every wheel move rebuilds the choice in onWheelChange and repeats clamp and
 * refresh, so selected stays within start and end while the dialog is up.
 */
package modulebase.ui.time;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.library.baseui.utile.time.DateUtile;

import java.util.Calendar;
import java.util.Date;

/**
 * A dialog of wheels for year, month, day and (when shown) hour and minute, kept between a first
 * and a last time ("yyyy-MM-dd HH:mm"); 确定 hands the choice to ResultHandler in that form.
 */
public class CustomDatePicker {
    private static final String FORMAT = DateUtile.DATA_FORMAT_YMD_HM;
    private final Context context;
    private final ResultHandler handler;
    private final Calendar start = Calendar.getInstance();
    private final Calendar end = Calendar.getInstance();
    /**
     * The current choice, with seconds and milliseconds zeroed like the bounds, so comparisons
     * with them turn on minutes only.
     */
    private final Calendar selected = Calendar.getInstance();
    private Dialog dialog;
    private NumberPicker yearPicker;
    private NumberPicker monthPicker;
    private NumberPicker dayPicker;
    private NumberPicker hourPicker;
    private NumberPicker minutePicker;
    private View hourLabel;
    private View minuteLabel;
    private boolean showTime = true;
    private boolean isLoop = true;

    /**
     * A first or last time that can't be read lies a hundred years back or ahead.
     */
    public CustomDatePicker(Context context, ResultHandler handler, String startDate, String endDate) {
        this.context = context;
        this.handler = handler;
        Date first = DateUtile.stringToDate(startDate, null);
        Date last = DateUtile.stringToDate(endDate, null);
        if (first == null) {
            start.add(Calendar.YEAR, -100);
        } else {
            start.setTime(first);
        }
        if (last == null) {
            end.add(Calendar.YEAR, 100);
        } else {
            end.setTime(last);
        }
        // Bounds given in the wrong order are swapped, so start is never after end.
        if (start.after(end)) {
            Date swap = start.getTime();
            start.setTime(end.getTime());
            end.setTime(swap);
        }
        // Seconds and milliseconds are cut so that a bound such as 10:30:45 does not put a choice
        // of 10:30 outside it.
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        end.set(Calendar.SECOND, 0);
        end.set(Calendar.MILLISECOND, 0);
    }

    /**
     * false hides the hour and minute wheels.
     */
    public void showSpecificTime(boolean show) {
        showTime = show;
        if (dialog != null) {
            setTimeVisible();
        }
    }

    /**
     * true lets the wheels run round from the last value to the first.
     */
    public void setIsLoop(boolean isLoop) {
        this.isLoop = isLoop;
        if (dialog != null) {
            refresh();
        }
    }

    /**
     * Opens on time ("yyyy-MM-dd HH:mm" or "yyyy-MM-dd"), or now when it can't be read.
     */
    public void show(String time) {
        if (dialog == null) {
            createDialog();
        }
        Date date = time == null ? null : DateUtile.stringToDate(time.trim(), null);
        selected.setTime(date == null ? new Date() : date);
        selected.set(Calendar.SECOND, 0);
        selected.set(Calendar.MILLISECOND, 0);
        // The opening time is pulled into the bounds before the wheels read it, so a time before
        // start opens on start.
        clamp();
        refresh();
        setTimeVisible();
        dialog.show();
    }

    private void createDialog() {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        TextView cancelTv = getButton("取消", 0xff999999);
        TextView sureTv = getButton("确定", 0xff0893ff);
        View space = new View(context);
        buttons.addView(cancelTv);
        // A zero-width view with weight 1 pushes 取消 to the left edge and 确定 to the right.
        buttons.addView(space, new LinearLayout.LayoutParams(0, 1, 1));
        buttons.addView(sureTv);
        root.addView(buttons);
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        sureTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result is the last clamped choice in FORMAT; hidden hour and minute wheels
                // still feed it their values.
                dialog.dismiss();
                if (handler != null) {
                    handler.handle(DateUtile.getDateFormat(selected.getTime(), FORMAT));
                }
            }
        });

        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheels.setGravity(Gravity.CENTER);
        yearPicker = addPicker(wheels, "年");
        monthPicker = addPicker(wheels, "月");
        dayPicker = addPicker(wheels, "日");
        hourPicker = addPicker(wheels, "时");
        // The unit label is the child addPicker has just added, kept so it hides along with its
        // wheel.
        hourLabel = wheels.getChildAt(wheels.getChildCount() - 1);
        minutePicker = addPicker(wheels, "分");
        minuteLabel = wheels.getChildAt(wheels.getChildCount() - 1);
        root.addView(wheels);

        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private TextView getButton(String text, int color) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextSize(16);
        tv.setTextColor(color);
        tv.setPadding(40, 30, 40, 30);
        return tv;
    }

    private NumberPicker addPicker(LinearLayout wheels, String unit) {
        NumberPicker picker = new NumberPicker(context);
        // Blocking descendant focus keeps the wheel's text field from taking focus and opening the
        // keyboard.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                onWheelChange();
            }
        });
        wheels.addView(picker);
        TextView unitTv = new TextView(context);
        unitTv.setText(unit);
        unitTv.setTextColor(0xff333333);
        unitTv.setPadding(4, 0, 16, 0);
        wheels.addView(unitTv);
        return picker;
    }

    private void setTimeVisible() {
        int visible = showTime ? View.VISIBLE : View.GONE;
        hourPicker.setVisibility(visible);
        hourLabel.setVisibility(visible);
        minutePicker.setVisibility(visible);
        minuteLabel.setVisibility(visible);
    }

    /**
     * The wheels' values make the new choice; a day past the month's end becomes its last day.
     */
    private void onWheelChange() {
        Calendar chosen = Calendar.getInstance();
        // clear() drops the fields of now, and day 1 is set first so getActualMaximum reads the
        // month being chosen; going from 31 January to February 2021 gives day 28.
        chosen.clear();
        chosen.set(yearPicker.getValue(), monthPicker.getValue() - 1, 1);
        int day = Math.min(dayPicker.getValue(), chosen.getActualMaximum(Calendar.DAY_OF_MONTH));
        chosen.set(Calendar.DAY_OF_MONTH, day);
        chosen.set(Calendar.HOUR_OF_DAY, hourPicker.getValue());
        chosen.set(Calendar.MINUTE, minutePicker.getValue());
        selected.setTime(chosen.getTime());
        clamp();
        refresh();
    }

    private void clamp() {
        // A choice outside the range snaps to the nearest bound.
        if (selected.before(start)) {
            selected.setTime(start.getTime());
        }
        if (selected.after(end)) {
            selected.setTime(end.getTime());
        }
    }

    /**
     * Each wheel runs over what the bounds allow for the fields above it.
     */
    private void refresh() {
        // A lower wheel is narrowed only while every field above it equals the bound's: with start
        // 2020-03-15 10:30, an end in a later year and a choice on 2020-03-15, months run 3 to 12,
        // days 15 to 31, hours 10 to 23 and minutes 30 to 59.
        int year = selected.get(Calendar.YEAR);
        int month = selected.get(Calendar.MONTH) + 1;
        int day = selected.get(Calendar.DAY_OF_MONTH);
        int hour = selected.get(Calendar.HOUR_OF_DAY);
        boolean atStart = year == start.get(Calendar.YEAR);
        boolean atEnd = year == end.get(Calendar.YEAR);
        setPicker(yearPicker, start.get(Calendar.YEAR), end.get(Calendar.YEAR), year);

        setPicker(monthPicker, atStart ? start.get(Calendar.MONTH) + 1 : 1,
                atEnd ? end.get(Calendar.MONTH) + 1 : 12, month);
        // From here atStart means the choice matches start in both year and month.
        atStart = atStart && month == start.get(Calendar.MONTH) + 1;
        atEnd = atEnd && month == end.get(Calendar.MONTH) + 1;

        setPicker(dayPicker, atStart ? start.get(Calendar.DAY_OF_MONTH) : 1,
                atEnd ? end.get(Calendar.DAY_OF_MONTH) : selected.getActualMaximum(Calendar.DAY_OF_MONTH), day);
        atStart = atStart && day == start.get(Calendar.DAY_OF_MONTH);
        atEnd = atEnd && day == end.get(Calendar.DAY_OF_MONTH);

        setPicker(hourPicker, atStart ? start.get(Calendar.HOUR_OF_DAY) : 0,
                atEnd ? end.get(Calendar.HOUR_OF_DAY) : 23, hour);
        atStart = atStart && hour == start.get(Calendar.HOUR_OF_DAY);
        atEnd = atEnd && hour == end.get(Calendar.HOUR_OF_DAY);

        setPicker(minutePicker, atStart ? start.get(Calendar.MINUTE) : 0,
                atEnd ? end.get(Calendar.MINUTE) : 59, selected.get(Calendar.MINUTE));
    }

    private void setPicker(NumberPicker picker, int min, int max, int value) {
        // The minimum drops to 0 before the new maximum is set, so the range never briefly has a
        // minimum above its maximum; only then is the real minimum raised.
        picker.setMinValue(0);
        picker.setMaxValue(max);
        picker.setMinValue(min);
        // value lies between min and max because the choice was clamped to the bounds before
        // refresh.
        picker.setValue(value);
        // isLoop only decides whether the wheel wraps, and it is applied again on each refresh.
        picker.setWrapSelectorWheel(isLoop);
    }

    public interface ResultHandler {
        /**
         * time: "yyyy-MM-dd HH:mm".
         */
        void handle(String time);
    }
}
