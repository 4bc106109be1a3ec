package dranodor.ui.win.dialog;

/**
 * The base's date and time dialogs; the time listener hears the type last set by setDialogType in
 * place of the time's text, which tells the caller's fields apart.
 */
public class DateTimeDialog extends modulebase.ui.win.dialog.DateTimeDialog {
    private String dialogType = "";

    public void setDialogType(String dialogType) {
        this.dialogType = dialogType;
    }

    @Override
    public void setOnPickerDialogListener(final OnPickerDialogListener onPickerDialogListener) {
        super.setOnPickerDialogListener(new OnPickerDialogListener() {
            @Override
            public void onPickerDate(int year, int month, int day, String date) {
                onPickerDialogListener.onPickerDate(year, month, day, date);
            }

            @Override
            public void onPickerTime(int hourOfDay, int minute, String time) {
                onPickerDialogListener.onPickerTime(hourOfDay, minute, dialogType);
            }
        });
    }
}
