/*
 * Shows a six-digit code as six boxes, while the digits are actually typed into a transparent
 * CodeEditText laid over the boxes. A text watcher copies the field's text into the boxes after
 * every change, and a tap anywhere on the layout gives the field focus.
 */
package modulebase.ui.view.down;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Boxes for a verification code: the digits typed into a hidden CodeEditText show one per box.
 */
public class CodeEditLayout extends RelativeLayout {
    /**
     * Sets both the number of boxes and the field's length limit, which keeps the text from
     * getting longer than the row of boxes.
     */
    private static final int COUNT = 6;
    private final TextView[] boxTvs = new TextView[COUNT];
    private CodeEditText codeEt;

    public CodeEditLayout(Context context) {
        super(context);
        init();
    }

    public CodeEditLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        LinearLayout boxesLl = new LinearLayout(getContext());
        boxesLl.setOrientation(LinearLayout.HORIZONTAL);
        // Box height, 44 dp in pixels; the field gets the same height so it covers the row.
        int size = (int) (44 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < COUNT; i++) {
            TextView box = new TextView(getContext());
            box.setGravity(Gravity.CENTER);
            box.setTextSize(20);
            box.setTextColor(0xff333333);
            GradientDrawable frame = new GradientDrawable();
            frame.setStroke(2, 0xffcccccc);
            frame.setCornerRadius(6);
            box.setBackground(frame);
            // Zero width with weight 1 splits the row evenly among the boxes.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, size, 1);
            params.leftMargin = 8;
            params.rightMargin = 8;
            boxesLl.addView(box, params);
            boxTvs[i] = box;
        }
        addView(boxesLl, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // Added after the boxes so it lies on top of them. Its transparent text, hidden cursor and
        // missing background leave only the boxes visible.
        codeEt = new CodeEditText(getContext());
        codeEt.setInputType(InputType.TYPE_CLASS_NUMBER);
        codeEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(COUNT)});
        codeEt.setCursorVisible(false);
        codeEt.setBackground(null);
        codeEt.setTextColor(0x00000000);
        codeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                for (int i = 0; i < COUNT; i++) {
                    // Each box shows the character at its own index or nothing. For example, "123"
                    // fills boxes 0 to 2 and clears 3 to 5, so deleting a digit also clears its
                    // box.
                    boxTvs[i].setText(i < s.length() ? String.valueOf(s.charAt(i)) : "");
                }
            }
        });
        addView(codeEt, new LayoutParams(LayoutParams.MATCH_PARENT, size));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                codeEt.requestFocus();
            }
        });
    }

    /**
     * The code typed so far.
     */
    public String getText() {
        return codeEt.getText().toString();
    }
}
