/*
 * Shows a waiting layout in a dialog built on MBaseDialog with the waiting theme; tapping outside
 * does not close it, though back still can.
 */
package modulebase.ui.win.dialog;

import android.content.Context;
import android.os.Bundle;

import basemodule.R;

public class DialogCustomWaiting extends MBaseDialog {

    public DialogCustomWaiting(Context context) {
        super(context, R.style.WaitingDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mbase_dialog_waiting);
        setCanceledOnTouchOutside(false);
    }
}
