/*
 * Hint dialog whose click handler first runs the base handling, then dials the stored number only
 * when the right-hand button's id was clicked; setPhoneNumber supplies both that number and the
 * message text.
 */
package dranodor.ui.win.dialog;

import android.content.Context;
import android.view.View;

import modulebase.ui.win.dialog.DialogHint;
import modulebase.utile.other.ActivityUtile;

/**
 * Asks before calling the given number; "呼叫" opens the dialer with it.
 */
public class DialogCallPhone extends DialogHint {
    private String phoneNumber;

    public DialogCallPhone(Context context) {
        super(context);
        setBtnHint("呼叫");
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
        setTitleMsg("联系医生助手", phoneNumber);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == basemodule.R.id.dialog_right_tv) {
            ActivityUtile.callPhone(phoneNumber);
        }
    }
}
