/*
 * Non-cancelable number input dialog with a title, a level label, an EditText and two buttons. It
 * builds its views in the constructor rather than in onCreate, so setData and setBtnTv can be
 * called right after construction. Confirm needs non-empty trimmed text, then hides the keyboard,
 * dismisses and passes the text with resultCode 0. Cancel follows the same order and calls
 * onNumberCancel. The TextWatcher methods are registered but do nothing.
 */
package dranodor.ui.win.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.library.baseui.utile.other.NumberUtile;

import modulebase.ui.manager.KeyboardManager;
import modulebase.ui.win.dialog.MBaseDialog;
import modulebase.utile.other.ToastUtile;

import dranodor.R;

public class DialogNumber extends MBaseDialog implements TextWatcher {


    private TextView dialogTitleTv;
    private TextView dialogCancelTv;
    private TextView dialogPovitiveTv;
    private TextView levelTv;

    private EditText inputEd;


    OnNmberInputLlistenr llistenr;

    public DialogNumber(Context context) {
        super(context, R.style.WaitingDialog);
        initDialog(context);
    }

    private void initDialog(Context context) {
        // Back presses and touches outside do not close the dialog, so it closes only through its
        // buttons.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        View view = View.inflate(context, R.layout.dialog_number, null);
        // The inflated view is set on the window directly, which is why the fields can be looked
        // up here without waiting for onCreate.
        getWindow().setContentView(view);
        dialogTitleTv = (TextView) view.findViewById(R.id.dialog_title_tv);
        inputEd = (EditText) view.findViewById(R.id.displayName_ed);
        dialogCancelTv = (TextView) view.findViewById(R.id.dialog_cancel_tv);
        dialogPovitiveTv = (TextView) view.findViewById(R.id.dialog_povitive_tv);
        levelTv = (TextView) view.findViewById(R.id.level_tv);
        dialogCancelTv.setOnClickListener(this);
        dialogPovitiveTv.setOnClickListener(this);
        inputEd.setFocusable(true);
        inputEd.setFocusableInTouchMode(true);
        inputEd.requestFocus();
        inputEd.addTextChangedListener(this);
    }

    /**
     * Forwards a window cancel to the listener.
     */
    @Override
    protected void onWindowCancel() {
        llistenr.onNumberCancel();
    }

    /**
     * An empty title returns before anything is set, so the text and the level label stay
     * unchanged too. Null text becomes an empty field, and non-empty text gets the cursor at its
     * end.
     */
    public void setData(String title, final String text, String level) {
        if (TextUtils.isEmpty(title)) {
            return;
        }

        dialogTitleTv.setText(title);
        String moneyTxt = text;
        if (TextUtils.isEmpty(text)) {
            moneyTxt = "";
        }
        inputEd.setText(moneyTxt);
        if (!TextUtils.isEmpty(text)) {
            inputEd.setSelection(text.length());
        }
        levelTv.setText(level);

    }

    public void setBtnTv(String cancel, String povitive) {
        dialogCancelTv.setText(cancel);
        dialogPovitiveTv.setText(povitive);
    }

    public void setTextInputLlistenr(OnNmberInputLlistenr llistenr) {
        this.llistenr = llistenr;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.dialog_cancel_tv) {
            KeyboardManager.HideKeyboard(inputEd);
            dismiss();
            llistenr.onNumberCancel();
        }
        if (view.getId() == R.id.dialog_povitive_tv) {
            String text = inputEd.getText().toString().trim();
            int money = NumberUtile.getStringToInt(text, -1);
            // The parsed number replaces the text only when the trimmed text is empty and the
            // parse result is zero or more. Text that is still empty after this shows a toast and
            // keeps the dialog open.
            if (TextUtils.isEmpty(text) && money > -1) {
                text = String.valueOf(money);
            }
            if (TextUtils.isEmpty(text)) {
                ToastUtile.showToast("请输入");
                return;
            }
            KeyboardManager.HideKeyboard(inputEd);
            dismiss();
            // This dialog always reports resultCode 0.
            llistenr.onNumberText(text, 0);
        }
    }

    @Override
    public void dismiss() {
        // Empties the field on every dismiss, so the next show starts blank unless setData is
        // called again.
        inputEd.setText("");
        super.dismiss();
    }

    public interface OnNmberInputLlistenr {
        void onNumberText(String number, int resultCode);

        void onNumberCancel();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
