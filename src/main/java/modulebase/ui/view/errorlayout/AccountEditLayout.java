/*
 * Pairs a single-line EditText with an error line beneath it that stays hidden until setErrorMsg
 * fills it. Callers pick phone or password input with setTypeInput. Any change to the field's text
 * hides a shown error again through ErrorHide.
 */
package modulebase.ui.view.errorlayout;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

/**
 * 帐号输入框: 上面是输入框, 下面是错误提示(输入时隐藏)
 * setTypeInput 1:手机号 2:密码
 */
public class AccountEditLayout extends LinearLayout {

    private EditText et;
    private TextView errorTv;

    public AccountEditLayout(Context context) {
        super(context);
        initView(context);
    }

    public AccountEditLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AccountEditLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        setOrientation(VERTICAL);
        et = new EditText(context);
        et.setSingleLine(true);
        et.setTextSize(16);
        et.setTextColor(0xff333333);
        et.setHintTextColor(0xff999999);
        et.addTextChangedListener(new ErrorHide());
        addView(et, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        errorTv = new TextView(context);
        errorTv.setTextSize(12);
        errorTv.setTextColor(0xffff4d4f);
        errorTv.setVisibility(GONE);
        addView(errorTv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * @param type 1:手机号 2:密码
     */
    public void setTypeInput(int type) {
        // Only types 1 and 2 get a default hint; any other type returns without changing anything.
        switch (type) {
            case 1:
                setTypeInput(type, "请输入手机号");
                break;
            case 2:
                setTypeInput(type, "请输入密码");
                break;
        }
    }

    public void setTypeInput(int type, String hint) {
        // setFilters replaces every filter on the field, so only the length limit of the last type
        // set applies. Type 1 allows 11 characters and type 2 allows 20. Any other type keeps the
        // earlier input type and limit but still sets the hint.
        switch (type) {
            case 1:
                et.setInputType(InputType.TYPE_CLASS_PHONE);
                et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
                break;
            case 2:
                et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
                break;
        }
        et.setHint(hint);
    }

    public String getEditText() {
        return et.getText().toString();
    }

    public void setEditText(String text) {
        et.setText(text);
        // Puts the cursor after the new text, and is skipped for null or empty text. Setting text
        // also counts as a change, so it hides a shown error.
        if (!TextUtils.isEmpty(text)) {
            et.setSelection(et.getText().length());
        }
    }

    public void setOnTextChangeListener(TextWatcher watcher) {
        // Adds a watcher beside ErrorHide rather than replacing one, so each call adds another
        // watcher and all of them fire on every change.
        et.addTextChangedListener(watcher);
    }

    /**
     * @param type 1:手机号错误 2:密码错误
     */
    public void setErrorMsg(int type) {
        // Unknown types leave the error line as it was.
        switch (type) {
            case 1:
                setErrorMsg("请输入正确的手机号码");
                break;
            case 2:
                setErrorMsg("请输入6-20位密码");
                break;
        }
    }

    public void setErrorMsg(String msg) {
        errorTv.setText(msg);
        // A null or empty message hides the line, so setErrorMsg("") clears the error.
        errorTv.setVisibility(TextUtils.isEmpty(msg) ? GONE : VISIBLE);
    }

    class ErrorHide implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (errorTv.getVisibility() == VISIBLE) {
                errorTv.setVisibility(GONE);
            }
        }

        @Override
        public void afterTextChanged(android.text.Editable s) {
        }
    }
}
