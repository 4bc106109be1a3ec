/*
 * An EditText that decides, gesture by gesture, whether it or its scrolling parent gets vertical
 * drags. On a down it stops the parent from intercepting; on each move it hands the gesture back
 * once its own text cannot scroll further in the drag direction. With setClosure(true) it keeps
 * the parent from intercepting on every event and skips the move checks. A vertical drag of at
 * least twice the touch slop blocks the long-press action until the next down, which resets startY
 * and both flags.
 */
package modulebase.ui.view.edit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.EditText;

import modulebase.utile.other.DLog;

public class EditTextFly extends EditText {

    /**
     * Density-scaled slop from ViewConfiguration, set in init; doubled, it is the drag distance
     * that blocks long press.
     */
    private int touchSlop;
    //是否存在滚动条
    private boolean isExistScroll;
    //是否禁用长按
    private boolean isForbidLongPress;
    //按下时触摸的位置
    private float startY;
    //是否始终禁止父布局拦截触摸事件
    private boolean isClosure;

    public EditTextFly(Context context) {
        super(context);
        init(context);
    }

    public EditTextFly(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EditTextFly(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context mContext) {
        final ViewConfiguration configuration = ViewConfiguration.get(mContext);
        touchSlop = configuration.getScaledTouchSlop();
    }

    /**
     * When true, onTouchEvent disallows parent interception on every event and goes straight to
     * the default handling.
     */
    public void setClosure(boolean closure) {
        isClosure = closure;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isClosure) {
            getParent().requestDisallowInterceptTouchEvent(isClosure);
            return super.onTouchEvent(event);
        } else {
            final int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    DLog.e("---------", "MotionEvent.ACTION_DOWN");
                    isForbidLongPress = false;
                    isExistScroll = false;
                    // Every move measures deltaY from this down position, not from the previous
                    // move.
                    startY = event.getY();
                    getParent().requestDisallowInterceptTouchEvent(true);
                    break;

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL: {
                    if (isExistScroll) {
                    }
                    break;
                }
                case MotionEvent.ACTION_MOVE:
                    final float deltaY = event.getY() - startY;
                    if (!isForbidLongPress) {
                        // Once set it stays true until the next down; with a slop of 8 px, a 16 px
                        // drag either way blocks the long press.
                        isForbidLongPress = Math.abs(deltaY) >= 2 * touchSlop;
                    }
                    if (deltaY != 0) {
                        boolean isExist = false;
                        // A downward finger drag (positive deltaY) shows earlier lines, which only
                        // exist when the text is already scrolled (scrollY above 0).
                        if (deltaY > 0 && getScrollY() > 0) {
                            isExist = true;
                        }
                        // An upward drag shows later lines, so it depends on room left below the
                        // current scroll position.
                        if (deltaY < 0) {
                            isExist = canVerticalScroll();
                        }
                        if (!isExistScroll) {
                            isExistScroll = isExist;
                        }
                        // Returning false without calling super hands the gesture back to the
                        // parent, which may now intercept and scroll itself.
                        if (!isExist) {
                            getParent().requestDisallowInterceptTouchEvent(false);
                            return false;
                        }
                    }
                    break;
            }
        }

        return super.onTouchEvent(event);
    }


    @Override
    public boolean performLongClick() {
        // Suppresses long press, and with it the text selection menu, after a real drag.
        if (isForbidLongPress) return false;
        return super.performLongClick();
    }

    private boolean canVerticalScroll() {
        int scrollOffset = getScrollY();
        // Scrollable range is the text layout height minus the padded content height: a 600 px
        // layout in a 300 px view with 20 px padding top and bottom gives 600 - 260 = 340, so
        // scrollY 100 can still scroll up.
        int verticalOffset = getLayout().getHeight() - (getHeight() - getPaddingTop() - getPaddingBottom());
        if (verticalOffset == 0) return false;
        return scrollOffset < verticalOffset;
    }

}
