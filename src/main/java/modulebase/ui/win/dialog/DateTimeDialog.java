/*
 * Builds the platform date and time picker dialogs, each preset to the moment it is created, and
 * passes the user's pick to a single shared listener. createPickerDialog or createTimePickerDialog
 * must run before the matching show method, which does nothing while its dialog is still null. The
 * listener is read when a value is set, not when a dialog is built, so it may be set before or
 * after creation; when none is set, the pick is dropped.
 */
package modulebase.ui.win.dialog;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.widget.DatePicker;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.Locale;

/**
 * The system date and time dialogs, opening on now; the listener hears the choice as numbers
 * (month from 1) and as text ("yyyy-MM-dd", "HH:mm").
 */
public class DateTimeDialog {
    private DatePickerDialog datePickerDialog;
    private TimePickerDialog timePickerDialog;
    /**
     * Shared by both dialogs. It is checked on every pick, so null at that moment means the pick
     * is ignored.
     */
    private OnPickerDialogListener onPickerDialogListener;

    public void createPickerDialog(Activity activity) {
        Calendar now = Calendar.getInstance();
        // Each call builds a new date dialog and replaces the earlier one. The start values come
        // from the Calendar read just above.
        datePickerDialog = new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                if (onPickerDialogListener == null) {
                    return;
                }
                // DatePicker months count from 0, so month + 1 is both shown and passed on. For
                // example, year 5, month 0 and day 3 give "0005-01-03", because %04d and %02d
                // zero-pad.
                String date = String.format(Locale.CHINA, "%04d-%02d-%02d", year, month + 1, dayOfMonth);
                onPickerDialogListener.onPickerDate(year, month + 1, dayOfMonth, date);
            }
        }, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
    }

    public void createTimePickerDialog(Activity activity) {
        Calendar now = Calendar.getInstance();
        timePickerDialog = new TimePickerDialog(activity, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                if (onPickerDialogListener == null) {
                    return;
                }
                // The dialog is opened with 24-hour view, so hourOfDay runs 0–23 and 9:05 becomes
                // "09:05".
                String time = String.format(Locale.CHINA, "%02d:%02d", hourOfDay, minute);
                onPickerDialogListener.onPickerTime(hourOfDay, minute, time);
            }
        }, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), true);
    }

    /**
     * Shows the date dialog made by createPickerDialog.
     */
    public void datePickerDialogShow() {
        if (datePickerDialog != null) {
            datePickerDialog.show();
        }
    }

    /**
     * Shows the time dialog made by createTimePickerDialog.
     */
    public void timePickerDialogShow() {
        if (timePickerDialog != null) {
            timePickerDialog.show();
        }
    }

    public void setOnPickerDialogListener(OnPickerDialogListener onPickerDialogListener) {
        this.onPickerDialogListener = onPickerDialogListener;
    }

    public interface OnPickerDialogListener {
        void onPickerDate(int year, int month, int day, String date);

        void onPickerTime(int hourOfDay, int minute, String time);
    }
}
