/*
 * A vertical layout that puts an EditText above a right-aligned "count/max" TextView. setMaxLength
 * installs a length filter on the EditText and shows the counter. The TextWatcher then refreshes
 * the count on every change and passes the trimmed text to the optional listener. It overrides
 * getEditText and getMaxLines so that the parent class's ScrollView touch handling acts on this
 * EditText and its line limit.
 */
package modulebase.ui.view.edit;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

/**
 * description:带字数统计的多行输入框
 */
public class MaxEditextLayout extends MaxEditextScrollLayout {

    /**
     * Built in initView; returned through getEditText for the parent class's scroll handling.
     */
    private EditText et;
    private TextView hintTv;
    /**
     * Zero until setMaxLength runs, so the counter text reads "n/0" before then.
     */
    private int mxaLength;
    private OnTextChangeListener listener;
    /**
     * Stays 0 until setLines or setMaxLines runs, even though the EditText itself starts at five
     * lines; the parent class compares the line count against this value.
     */
    private int maxLines;

    public MaxEditextLayout(Context context) {
        super(context);
        initView(context);
    }

    public MaxEditextLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MaxEditextLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Runs after the super constructor. The EditText is added before the counter so that the
     * counter sits below it in the vertical layout.
     */
    private void initView(Context context) {
        setOrientation(VERTICAL);
        et = new EditText(context);
        et.setMinLines(5);
        et.setMaxLines(5);
        et.setLineSpacing(1f, 1f);
        et.setBackgroundColor(0x000000ff);
        et.setHintTextColor(0xff999999);
        et.setTextColor(0xff333333);
        et.setTextSize(16);
        et.setGravity(Gravity.TOP);
        // Later call, so its values apply: 4 px extra spacing with a multiplier of 1.
        et.setLineSpacing(4, 1);
        et.addTextChangedListener(new OnTextChange());
        addView(et);

        hintTv = new TextView(context);
        hintTv.setTextColor(0xff999999);
        hintTv.setTextSize(14);
        hintTv.setVisibility(GONE);
        // Full width plus right gravity keeps the counter flush with the right edge.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        hintTv.setLayoutParams(layoutParams);
        hintTv.setGravity(Gravity.RIGHT);
        addView(hintTv);
    }


    //设置最大长度
    public void setMaxLength(int maxLength) {
        this.mxaLength = maxLength;
        // The filter limits the raw length, spaces included, while the counter shows the trimmed
        // length, so text with padding spaces can hit the limit before the counter reaches the
        // maximum.
        et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mxaLength)});
        // Starts at 0 whatever text is already present; the next edit or setText corrects it.
        hintTv.setText("0/" + mxaLength);
        hintTv.setVisibility(VISIBLE);
    }

    public void setHintText(String value) {
        et.setHint(value);
    }

    /**
     * Keeps the field in step with the EditText limit so the scroll check uses the same limit.
     */
    public void setLines(int max, int minLines) {
        et.setMaxLines(max);
        et.setMinLines(minLines);
        this.maxLines = max;
    }

    public void setMaxLines(int maxLines) {
        et.setMaxLines(maxLines);
        this.maxLines = maxLines;
    }

    public void setTextSize(float size) {
        et.setTextSize(size);
    }

    public void setColor(int color) {
        et.setTextColor(color);
    }

    public void setColors(int textColor, int hintColor) {
        et.setTextColor(textColor);
        et.setHintTextColor(hintColor);
    }

    public void setHintColor(int hintColor) {
        hintTv.setTextColor(hintColor);
    }



    public void setEditTextSize(float textSize) {
        et.setTextSize(textSize);
    }

    public void setText(String value) {
        // A null value becomes empty so that the length and trim calls below work.
        if(value==null)value="";
        et.setText(value);
        int len = value.length();
        // Moves the cursor to the end of the new text.
        if(len>0)
            et.setSelection(len);
        // Counts trimmed text: "  ab " shows 2/max.
        hintTv.setText(value.trim().length() + "/" + mxaLength);
    }

    public String getText() {
        return et.getText().toString();
    }

    @Override
    public int getMaxLines() {
        return maxLines;
    }

    @Override
    public EditText getEditText() {
        return et;
    }

    public void setListener(OnTextChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Attached in initView, so it also fires for programmatic setText calls.
     */
    class OnTextChange implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Leading and trailing whitespace is ignored: "  hi  " counts as 2.
            int len = s.toString().trim().length();
            hintTv.setText(len + "/" + mxaLength);
            // The listener receives the trimmed string, not the raw EditText content.
            if (listener != null) listener.onTextChange(s.toString().trim());
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }


    public interface OnTextChangeListener {
        void onTextChange(String value);
    }


}
