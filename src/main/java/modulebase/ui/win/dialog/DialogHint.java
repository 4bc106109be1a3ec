/*
 * Shows a hint dialog whose title, message, button texts, colours, message gravity and one-button
 * mode are kept in fields and pushed to the views by setView. Every setter stores its value and
 * then calls setView, so the setters may run before the dialog is created: setView returns early
 * until onCreate has found the views, and onCreate then applies whatever was stored. A tap on
 * either button dismisses the dialog and reports through onDialogBackListener, inherited from
 * MBaseDialog.
 */
package modulebase.ui.win.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import basemodule.R;

/**
 * A question with a title, a message and two buttons (or one, in one-select mode). A tap answers
 * onDialogBack(100, 1) for the left button, onDialogBack(100, 2) for the right one and
 * onDialogBack(100, 3) for the only one.
 */
public class DialogHint extends MBaseDialog {
    private TextView titleTv;
    private TextView msgTv;
    private TextView leftTv;
    private TextView rightTv;
    private String title;
    private String msg;
    private String leftText = "取消";
    private String rightText = "确定";
    /**
     * -1 means the layout's own gravity is kept.
     */
    private int msgGravity = -1;
    private boolean isOneSelect;
    /**
     * 0 means the layout's colour is kept, so a colour value of 0 is never applied.
     */
    private int leftColor;
    private int rightColor;

    public static final int DIALOG_TYPE = 100;

    public DialogHint(Context context) {
        super(context, R.style.WaitingDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_hint);
        titleTv = (TextView) findViewById(R.id.dialog_title_tv);
        msgTv = (TextView) findViewById(R.id.dialog_msg_tv);
        leftTv = (TextView) findViewById(R.id.dialog_left_tv);
        rightTv = (TextView) findViewById(R.id.dialog_right_tv);
        // Both buttons share this class's onClick, which tells them apart by view id.
        leftTv.setOnClickListener(this);
        rightTv.setOnClickListener(this);
        setView();
    }

    private void setView() {
        // titleTv is null until onCreate runs, so values set earlier wait in the fields.
        if (titleTv == null) {
            return;
        }
        titleTv.setText(title);
        // A null or empty title hides the whole title line.
        titleTv.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        msgTv.setText(msg);
        if (msgGravity != -1) {
            msgTv.setGravity(msgGravity);
        }
        leftTv.setText(leftText);
        // One-select mode hides the left button, so only the right button can be tapped.
        leftTv.setVisibility(isOneSelect ? View.GONE : View.VISIBLE);
        rightTv.setText(rightText);
        if (leftColor != 0) {
            leftTv.setTextColor(leftColor);
        }
        if (rightColor != 0) {
            rightTv.setTextColor(rightColor);
        }
    }

    public void setTitleMsg(String title, String msg) {
        this.title = title;
        this.msg = msg;
        setView();
    }

    /**
     * Only the message; no title.
     */
    public void setMsg(String msg) {
        // The empty title makes setView hide the title line.
        setTitleMsg("", msg);
    }

    /**
     * Title, message and the texts of the left and right buttons at once.
     */
    public void setTxtMsg(String title, String msg, String left, String right) {
        this.title = title;
        this.msg = msg;
        leftText = left;
        rightText = right;
        setView();
    }

    public void setBtnColours(int leftColor, int rightColor) {
        this.leftColor = leftColor;
        this.rightColor = rightColor;
        setView();
    }

    public void setMsgGravity(int gravity) {
        msgGravity = gravity;
        setView();
    }

    public void setBtnsHint(String left, String right) {
        leftText = left;
        rightText = right;
        setView();
    }

    public void setBtnHint(String text) {
        rightText = text;
        setView();
    }

    public void setOneSelectMode(boolean isOneSelect) {
        this.isOneSelect = isOneSelect;
        setView();
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before the listener check, so it closes even when no listener is
        // set.
        dismiss();
        if (onDialogBackListener == null) {
            return;
        }
        // Any view other than the left one counts as the right button. It answers 3 in one-select
        // mode and 2 otherwise.
        onDialogBackListener.onDialogBack(DIALOG_TYPE, v.getId() == R.id.dialog_left_tv ? 1 : isOneSelect ? 3 : 2);
    }
}
