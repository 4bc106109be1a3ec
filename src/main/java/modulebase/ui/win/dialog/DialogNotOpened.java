/*
 * Shows a notice layout in a dialog with the waiting theme; its confirm view closes it.
 */
package modulebase.ui.win.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import basemodule.R;

public class DialogNotOpened extends MBaseDialog {

    public DialogNotOpened(Context context) {
        super(context, R.style.WaitingDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_not_opened);
        // The dialog itself is the click listener, so the onClick override below handles this
        // view, the only one wired.
        findViewById(R.id.opend_confirm_tv).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
