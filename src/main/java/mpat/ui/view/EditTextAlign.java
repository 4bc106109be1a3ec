/*
 * Builds a right-aligned single-line input from two stacked children of this RelativeLayout: an
 * EditText spanning the width, and a gray TextView over its right edge that acts as the hint. A
 * TextWatcher on the EditText shows that TextView only while the trimmed content is empty, so it
 * disappears as soon as visible characters are typed. Callers read and write the value through
 * getText and setText, and can switch to phone-number entry with setInputTypePhont.
 */
package mpat.ui.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import modulebase.utile.other.APKInfo;

//右对齐的EditText
public class EditTextAlign extends RelativeLayout {

    private EditText editText;
    private TextView hintTv;

    public EditTextAlign(Context context) {
        super(context);
        initView(context);
    }

    public EditTextAlign(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public EditTextAlign(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {

        // 16dp converted to pixels, used as the right padding of both children so that the typed
        // text and the hint end at the same edge.
        int paddingRight = (int) APKInfo.getInstance().getDIPTOPX(16);

        editText = new EditText(context);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        editText.setLayoutParams(layoutParams);
        editText.setTextSize(15);
        editText.setTextColor(0xff666666);
        editText.setHintTextColor(0xff999999);
        editText.setPadding(0, 20, paddingRight, 20);
        editText.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        editText.setMaxLines(1);

        editText.setBackground(null);
        addView(editText);

        hintTv = new TextView(context);
        LayoutParams layoutParams1 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // -1 is RelativeLayout.TRUE; these rules pin the hint to the right edge and center it
        // vertically over the EditText.
        layoutParams1.addRule(ALIGN_PARENT_RIGHT, -1);
        layoutParams1.addRule(CENTER_VERTICAL, -1);

        hintTv.setLayoutParams(layoutParams1);
        hintTv.setTextSize(15);
        hintTv.setTextColor(0xff999999);
        hintTv.setText("请输入");
        // The same 20px top and bottom padding as the EditText, with the right inset 4px larger
        // than the EditText's.
        hintTv.setPadding(0, 20, paddingRight + 4, 20);
        addView(hintTv);


        /**
         * 编辑监听
         */
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int visible = View.GONE;
                // Trimming means input of only spaces still counts as empty and keeps the hint
                // shown; for example "  " shows it, while " a" hides it.
                if (TextUtils.isEmpty(s.toString().trim())) {
                    visible = View.VISIBLE;
                }
                hintTv.setVisibility(visible);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    /**
     * 只能输入手机号
     */
    public void setInputTypePhont() {
        editText.setInputType(InputType.TYPE_CLASS_PHONE);
        // Replaces any earlier filters with a single one that caps input at 11 characters.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
    }


    public String getText() {
        return editText.getText().toString();
    }


    public void setText(String s) {
        // This goes through the TextWatcher, so setting an empty string shows the hint again and
        // non-blank text hides it.
        editText.setText(s);
    }

}
