/*
 * Shows text cut to maxLine lines, with a toggle line below that appears only when the text needs
 * more lines. isExpand holds the state. setText, setMaxLine and a tap on the toggle all end in
 * setFold, which sets the line limit at once and updates the toggle after layout.
 */
package modulebase.ui.view.text;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A text folded to maxLine lines with 展开 under it when it is longer; 展开 shows it whole and
 * 收起 folds it again.
 */
public class EepansionTextView extends LinearLayout implements View.OnClickListener {
    private TextView msgTv;
    private TextView optionTv;
    private int maxLine = 3;
    private boolean isExpand;

    public EepansionTextView(Context context) {
        super(context);
        init();
    }

    public EepansionTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        msgTv = new TextView(getContext());
        msgTv.setTextColor(0xff666666);
        addView(msgTv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        optionTv = new TextView(getContext());
        optionTv.setTextColor(0xff0893ff);
        optionTv.setTextSize(13);
        optionTv.setGravity(Gravity.END);
        optionTv.setPadding(0, 8, 0, 0);
        optionTv.setVisibility(GONE);
        optionTv.setOnClickListener(this);
        addView(optionTv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setMsgTextColor(int color) {
        msgTv.setTextColor(color);
    }

    /**
     * size in sp.
     */
    public void setMsgTextSize(float size) {
        msgTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    public void setMaxLine(int maxLine) {
        this.maxLine = maxLine;
        setFold();
    }

    public void setText(String text) {
        msgTv.setText(text);
        // New text always starts folded.
        isExpand = false;
        setFold();
    }

    private void setFold() {
        msgTv.setMaxLines(isExpand ? Integer.MAX_VALUE : maxLine);
        // Posted because the text's layout is built only in a later layout pass. Before that,
        // getLayout can return null, and in that case the toggle is hidden.
        msgTv.post(new Runnable() {
            @Override
            public void run() {
                // Compares against maxLine in both states, so an expanded long text keeps its 收起
                // toggle.
                boolean isLong = msgTv.getLayout() != null && msgTv.getLayout().getLineCount() > maxLine;
                optionTv.setVisibility(isLong ? VISIBLE : GONE);
                optionTv.setText(isExpand ? "收起" : "展开");
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The toggle is the only view this listener is set on.
        isExpand = !isExpand;
        setFold();
    }
}
