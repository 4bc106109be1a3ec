/*
 * A dialog with a title, one text field and cancel and confirm buttons. Callers store the title,
 * the confirm label and an optional prefilled text through setData, and show pushes them into the
 * views. Confirm trims the input and refuses empty text with a toast. Otherwise it passes the text
 * to onDialogBackListener with codes 0 and 2 and clears the field. Cancel and a successful confirm
 * both close the dialog.
 */
package mpat.ui.win.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import modulebase.ui.win.dialog.MBaseDialog;
import modulebase.utile.other.ToastUtile;

import mpat.R;

public class DialogGroupAdd extends MBaseDialog implements View.OnClickListener {


    private EditText inputEt;
    private TextView dialogTitleTv,dialogCancelTv,dialogPovitiveTv;
    /**
     * Values held here until show copies them into the views; inputMsg may stay null.
     */
    private String titleMsg,rightMsg,inputMsg;

    public DialogGroupAdd(Context context) {
        super(context, R.style.WaitingDialog);
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_group_add);
        dialogTitleTv=findViewById(R.id.dialog_title_tv);
        inputEt=findViewById(R.id.displayName_ed);
        dialogCancelTv=findViewById(R.id.dialog_cancel_tv);
        dialogPovitiveTv=findViewById(R.id.dialog_povitive_tv);
        dialogCancelTv.setOnClickListener(this);
        dialogPovitiveTv.setOnClickListener(this);
        //获取焦点
        inputEt.setFocusable(true);
        inputEt.setFocusableInTouchMode(true);
        inputEt.requestFocus();
    }

    @Override
    public void show() {
        super.show();
        // Dialog.show runs onCreate on first display, so the views exist only after super.show;
        // filling them earlier would hit null fields.
        setData();
    }

    private void setData() {
        dialogTitleTv.setText(titleMsg);
        dialogPovitiveTv.setText(rightMsg);
        // With no preset text the field is left as is, which after a confirm is empty because
        // onClick clears it.
        if(TextUtils.isEmpty(inputMsg)){
            return;
        }
        inputEt.setText(inputMsg);
        // Puts the cursor after the prefilled text, e.g. after the fifth character for a
        // five-character value.
        inputEt.setSelection(inputMsg.length());

    }

    public void setData(String title,String right){
       this.titleMsg=title;
       this.rightMsg=right;
    }


    public void setData(String title,String right,String inputMsg){
        setData(title, right);
        this.inputMsg=inputMsg;

    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.dialog_cancel_tv) {

        } else if (i == R.id.dialog_povitive_tv) {
            String string = inputEt.getText().toString().trim();
            if (TextUtils.isEmpty(string)) {
                ToastUtile.showToast("请输入内容");
                return;
            }
            // The trimmed text is the third argument; leading and trailing spaces never reach the
            // listener.
            onDialogBackListener.onDialogBack(0, 2, string);
            inputEt.setText("");
        }
        // Reached after cancel and after a confirm that sent text; the empty-input branch returns
        // before it, so the dialog stays open.
        dismiss();
    }

    @Override
    public void dismiss() {
            super.dismiss();
    }



}
