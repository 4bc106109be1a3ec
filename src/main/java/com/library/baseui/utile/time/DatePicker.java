/*
 * Opens the system date dialog on the last chosen day, which starts as today, and hands each
 * chosen day to the listener.
 */
package com.library.baseui.utile.time;

import android.app.DatePickerDialog;
import android.content.Context;

import java.util.Calendar;

/**
 * The system date dialog, opening on the last choice (today at first), telling
 * OnPickerDialogListener the chosen day (tag 0, the month from 1).
 */
public class DatePicker {
    private final Context context;
    private OnPickerDialogListener onPickerDialogListener;
    /**
     * Remembers the last choice for as long as this DatePicker lives; it is made at construction,
     * so "today" is the day the DatePicker was built.
     */
    private final Calendar calendar = Calendar.getInstance();

    public DatePicker(Context context) {
        this.context = context;
    }

    public void setOnPickerDialogListener(OnPickerDialogListener onPickerDialogListener) {
        this.onPickerDialogListener = onPickerDialogListener;
    }

    public void show() {
        DatePickerDialog dialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(android.widget.DatePicker view, int year, int month, int dayOfMonth) {
                // Stored so the next show opens on this day.
                calendar.set(year, month, dayOfMonth);
                if (onPickerDialogListener != null) {
                    // The dialog counts months from 0, so 1 is added: March arrives as 3. The tag
                    // is always 0.
                    onPickerDialogListener.onPickerDate(0, year, month + 1, dayOfMonth);
                }
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dialog.show();
    }
}
