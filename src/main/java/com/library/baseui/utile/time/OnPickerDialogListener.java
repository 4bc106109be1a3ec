package com.library.baseui.utile.time;

/**
 * What a date or time picker chose; tag tells which picker, month counts from 1.
 */
public interface OnPickerDialogListener {
    void onPickerDate(int tag, int year, int month, int day);

    void onPickerTime(int tag, int hour, int minute);
}
