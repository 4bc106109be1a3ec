/*
 * A LinearLayout base class that lets an inner EditText scroll inside an enclosing ScrollView.
 * detectionScrollView searches up to six ancestors for a ScrollView. After that, a down touch
 * stops the ScrollView from intercepting whenever the EditText has at least getMaxLines lines, and
 * an up touch lets it intercept again. Subclasses must supply both hooks.
 */
package modulebase.ui.view.edit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.Nullable;

/**
 * description:一个输入框只是能在scrollview里面滚动
 */
public class MaxEditextScrollLayout extends LinearLayout {

    /**
     * Null until detectionScrollView finds an ancestor; while it is null, touch interception uses
     * the default behaviour.
     */
    private ScrollView scrollView;

    public MaxEditextScrollLayout(Context context) {
        super(context);
    }

    public MaxEditextScrollLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MaxEditextScrollLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getMaxLines() {
        return 0;
    }

    public EditText getEditText(){
        return null;
    }

    //识别是否有ScrollView
    public void detectionScrollView() {
        // Call this only once the view is attached, or there is no parent to search; it also
        // dereferences getEditText, which this base class returns as null.
        ViewParent parent = this.getParent();
        int index = 0;
        while (parent != null) {
            if (parent instanceof ScrollView) {
                scrollView = (ScrollView) parent;
                break;
            }
            // Checks the direct parent and up to five ancestors above it (index 0 to 5), then
            // stops.
            if (index == 5) break;
            parent = parent.getParent();
            index++;
        }

        getEditText().setOnLongClickListener(new OnLongClick());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        //父布局里面没有ScrollView布局的时候执行
        if (scrollView == null) return super.onInterceptTouchEvent(event);

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // With a limit of 5, a 7-line text blocks the ScrollView so that drags scroll the
            // text; the base getMaxLines of 0 would always block.
            if (getEditText().getLineCount() >= getMaxLines()) {
                setParentScrollAble(false);
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            setParentScrollAble(true);
        }

        return super.onInterceptTouchEvent(event);
    }


    private void setParentScrollAble(boolean flag) {
        // The flag is inverted: scrollable true means interception is allowed.
        scrollView.requestDisallowInterceptTouchEvent(!flag);
    }

    class OnLongClick implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View view) {
            // Returning false lets the EditText's default long-click handling still run.
            return false;
        }
    }

}
