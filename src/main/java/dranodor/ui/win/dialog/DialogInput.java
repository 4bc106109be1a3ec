/*
 * Dialog for entering a title of bounded length in a CompileView, which checks the text on confirm
 * and reports it through the base dialog's onDialogBackListener. The title and text stored
 * beforehand are applied on each show(). The hint and max count use titleLength as it stands when
 * onCreate runs, while the confirm check uses the current value.
 */
package dranodor.ui.win.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import modulebase.ui.win.dialog.MBaseDialog;
import modulebase.utile.other.ToastUtile;

import dranodor.R;
import dranodor.ui.view.plus.CompileView;

/**
 * 自定输入框
 */
public class DialogInput extends MBaseDialog {

    TextView inputTitleTv;
    CompileView inputEt;

    /**
     * Default limit of 30 characters, shared by the hint, the view's max count and the confirm
     * check.
     */
    private int titleLength = 30;
    private String title;

    private String text;

    public DialogInput(Context context) {
        super(context, R.style.WaitingDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_input);
        inputTitleTv = (TextView) findViewById(R.id.input_title_tv);
        inputEt = (CompileView) findViewById(R.id.input_et);

        findViewById(R.id.input_confirm_tv).setOnClickListener(this);
        findViewById(R.id.input_cancel_tv).setOnClickListener(this);

        inputEt.setHintText("最多可以编辑" + titleLength + "个字");
        inputEt.setMaxCount(titleLength);
        inputEt.setBackgroundResource(R.drawable.dialog_input_et_bg);
    }

    public void setTitleLength(int titleLength) {
        this.titleLength = titleLength;
    }

    public void setInputTitle(String title) {
        this.title = title;
    }

    public void setInputText(String text) {
        this.text = text;
    }

    private void setData() {
        // An empty title keeps whatever the title view already shows.
        if (!TextUtils.isEmpty(title)) {
            inputTitleTv.setText(title);
        }

        inputEt.setText(text);
    }

    /**
     * Identifies this dialog in onDialogBack callbacks and is paired with code 2 on confirm.
     */
    public static final int DIALOG_TYPE = 101;

    @Override
    public void show() {
        super.show();
        setData();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Confirm does not dismiss. Empty trimmed text, or text longer than titleLength (with the
        // default, 31 characters), shows a toast and stops. Otherwise the trimmed text is sent to
        // the callback.
        if (id == R.id.input_confirm_tv) {
            String text = inputEt.getText().trim();
            if (TextUtils.isEmpty(text)) {
                ToastUtile.showToast("请输入标题");
                return;
            }
            if (text.length() > titleLength) {
                ToastUtile.showToast("输入字符长度超限");
                return;
            }
            onDialogBackListener.onDialogBack(DIALOG_TYPE, 2, text);
        } else if (id == R.id.input_cancel_tv) {
            dismiss();
        }
    }

    public View getInputEt() {
        return inputEt;
    }

    /**
     * Returns the current text and then clears the field, so a second call returns an empty value.
     */
    public String getInputText() {
        String inputText = inputEt.getText();
        inputEt.setText("");
        return inputText;
    }
}
