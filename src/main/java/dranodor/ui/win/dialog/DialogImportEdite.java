/*
 * Single-line input dialog that shows a title, a hint and optional preset text, keeps typed
 * decimals to two places after the point, and reports the entered text or a cancel to an
 * OnInputLlistenr. The setData, setDataTitle, setDataHint and setDataMsg methods only store
 * values, and show() later pushes them into the views through onData before scheduling the soft
 * keyboard. The confirm button, the cancel button and a window cancel all call the listener
 * directly, so setOnInputLlistenr must be called before the dialog is used.
 */
package dranodor.ui.win.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.library.baseui.utile.other.NumberUtile;

import java.util.Timer;
import java.util.TimerTask;

import modulebase.ui.win.dialog.MBaseDialog;

import dranodor.R;

/**
 * 单行编辑框，简单录入
 */
public class DialogImportEdite extends MBaseDialog {


    private TextView dialogTitleTv;
    private TextView dialogCancelTv;
    private TextView dialogPovitiveTv;

    private EditText inputEd;

    private String title;
    private String hint;
    private String txt;

    OnInputLlistenr llistenr;


    public DialogImportEdite(Context context) {
        super(context, R.style.WaitingDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_imput_edite);
        dialogTitleTv = (TextView) findViewById(R.id.dialog_title_tv);
        inputEd = (EditText) findViewById(R.id.displayName_ed);
        dialogCancelTv = (TextView) findViewById(R.id.dialog_cancel_tv);
        dialogPovitiveTv = (TextView) findViewById(R.id.dialog_povitive_tv);
        dialogCancelTv.setOnClickListener(this);
        dialogPovitiveTv.setOnClickListener(this);

        inputEd.addTextChangedListener(new TextWatcher() {


            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Trims a third digit after the point: for "12.345" posDot is 2 and 6 - 2 - 1 = 3 > 2,
            // so index 5 is deleted and "12.34" remains. Each call removes one character, and the
            // edit fires this watcher again with the shorter text. A text with no point, or with
            // the point first (posDot 0, as in ".123"), is left as it is.
            @Override
            public void afterTextChanged(Editable editable) {
                String temp = editable.toString();
                int posDot = temp.indexOf(".");
                if (posDot <= 0) {
                    return;
                }
                if (temp.length() - posDot - 1 > 2) {
                    editable.delete(posDot + 3, posDot + 4);
                }
            }

        });
        setData(title, hint);
    }

    @Override
    protected void onWindowCancel() {
        // Forwards a window cancel to the listener as an input cancel.
        llistenr.onInputCancel();
    }

    public void setData(String title, String hint) {
        this.title = title;
        this.hint = hint;
    }

    public void setDataTitle(String title) {
        this.title = title;
    }

    /**
     * Clears the preset text as well, so the next show() opens an empty field unless setDataMsg is
     * called afterwards.
     */
    public void setDataHint(String hint) {
        this.hint = hint;
        this.txt = "";
    }

    public void setDataMsg(String txt) {
        this.txt = txt;
    }

    /**
     * Runs on every show(), so values stored after the previous show take effect. The cursor goes
     * to the end of a non-empty preset text.
     */
    private void onData() {
        dialogTitleTv.setText(title);
        inputEd.setHint(hint);
        inputEd.setText(txt);
        if (!TextUtils.isEmpty(txt)) {
            inputEd.setSelection(txt.length());
        }

    }

    /**
     * Cancel notifies the listener and then dismisses. Confirm only reports the text and leaves
     * dismissing to the listener.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.dialog_cancel_tv) {
            llistenr.onInputCancel();
            dismiss();
        }
        if (view.getId() == R.id.dialog_povitive_tv) {
            String text = inputEd.getText().toString().trim();
            double money = NumberUtile.getStringToDouble(text, -1);
            // The parsed number replaces the text only when the trimmed text is empty and the
            // parse result is zero or more. Otherwise the trimmed text is passed on as typed,
            // including text that is not a number.
            if (TextUtils.isEmpty(text) && money >= 0) {
                text = String.valueOf(money);
            }
            llistenr.onInputEdite(text);
        }
    }

    /**
     * Fetched lazily on the timer thread the first time the keyboard is shown, so a hide request
     * before that has nothing to act on.
     */
    private InputMethodManager imm;

    private void keyboardShow(boolean show) {
        if (inputEd == null) {
            return;
        }
        if (!show && null != imm) {
            imm.hideSoftInputFromWindow(inputEd.getWindowToken(), 0);
        }
        if (!show) {
            return;
        }

        // Waits 200 ms after show() before asking for the keyboard. The task runs on the Timer's
        // own thread and cancels the timer after its single run.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                if (null == imm) {
                    imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                }
                imm.showSoftInput(inputEd, 0);
                timer.cancel();
            }

        }, 200);
    }

    @Override
    public void show() {
        super.show();
        onData();
        keyboardShow(true);
    }

    @Override
    public void dismiss() {
        // Empties the field on every dismiss. Preset text stored in txt is applied again on the
        // next show().
        inputEd.setText("");
        super.dismiss();
    }

    public interface OnInputLlistenr {

        void onInputEdite(String title);

        void onInputCancel();
    }

    public void setOnInputLlistenr(OnInputLlistenr listenr) {
        this.llistenr = listenr;
    }
}
