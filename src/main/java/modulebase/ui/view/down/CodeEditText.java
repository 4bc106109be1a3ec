/*
 * An EditText that keeps the cursor, and the end of any selection, at the end of the text.
 */
package modulebase.ui.view.down;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.EditText;

public class CodeEditText extends EditText {
    public CodeEditText(Context context) {
        super(context);
        init();
    }

    public CodeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    public CodeEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {

    }

    // 光标始终保持在文本末尾
    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        String s = getText().toString();
        // Empty text has no other place for the cursor, so nothing is moved.
        if (TextUtils.isEmpty(s)) {
            return;
        }
        int length = s.length();
        if (selEnd == length) {
            return;
        }
        // setSelection calls back into this method, which then returns at the length check, so the
        // cursor is corrected once without looping.
        setSelection(length);
    }


}
