/*
 * A LinearLayout that wraps one EditText built in code, with setters for its length cap, hint,
 * text style, background and margins. It watches its own field and passes the whole text to an
 * optional listener after every change.
 */
package dranodor.ui.view.plus;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * An input field with a length cap that reports each change of its text.
 */
public class CompileView extends LinearLayout implements TextWatcher {
    private EditText editText;
    private OnTextChangeListener listener;

    public CompileView(Context context) {
        this(context, null);
    }

    public CompileView(Context context, AttributeSet attrs) {
        super(context, attrs);
        editText = new EditText(context);
        // Registering this view as the watcher is what drives afterTextChanged, and through it the
        // listener.
        editText.addTextChangedListener(this);
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public EditText getEditText() {
        return editText;
    }

    public void setMaxCount(int max) {
        // Replaces any filters already set with a single LengthFilter, so with a cap of 10 a
        // longer paste is cut to its first 10 chars.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(max)});
    }

    public void setHintText(String hint) {
        editText.setHint(hint);
    }

    public void setHintSize(int size) {
        // Sets the field's text size in sp, which the hint and the typed text share.
        editText.setTextSize(size);
    }

    public void setInputTxt(int size, int color) {
        editText.setTextSize(size);
        editText.setTextColor(color);
    }

    public void setCompileBackgroundResource(int res, int padding) {
        editText.setBackgroundResource(res);
        // Padding is set after the background because setting a background can replace the view's
        // padding with the drawable's own.
        editText.setPadding(padding, padding, padding, padding);
    }

    public void setCompileMargin(int left, int top, int right, int bottom) {
        // The cast holds because the constructor added the field with LinearLayout params; setting
        // them back triggers a new layout.
        LayoutParams params = (LayoutParams) editText.getLayoutParams();
        params.setMargins(left, top, right, bottom);
        editText.setLayoutParams(params);
    }

    public void setText(String text) {
        // This also goes through the watcher, so the listener hears text that is set in code.
        editText.setText(text);
    }

    public String getText() {
        return editText.getText().toString();
    }

    public void setListener(OnTextChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (listener != null) {
            listener.onTextChange(s.toString());
        }
    }

    public interface OnTextChangeListener {
        void onTextChange(String text);
    }
}
