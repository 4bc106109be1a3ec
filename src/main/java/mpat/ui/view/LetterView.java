/*
 * Draws a vertical index strip of 28 labels ("vip", "#", A to Z) in equal-height rows and turns
 * touches into label selections. dispatchTouchEvent maps the touch y to a row and tells the
 * registered listener. It also shows the chosen label in an external TextView and disables an
 * optional SwipeRefreshLayout while the finger is down. Lifting or cancelling clears the highlight
 * and restores both. The current row is kept in choose (-1 for none) and drawn as a filled circle
 * behind white text; setSelectString lets outside code set it when no drag is running.
 */
package mpat.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import modulebase.utile.other.APKInfo;

/*
 * 右侧滑动
 * */

public class LetterView extends View {

    String[] letters = {"vip", "#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
    /**
     * Index into letters of the highlighted row, or -1 when none is highlighted; onDraw reads it.
     */
    int choose;

    Paint paint, circlePaint;

    private TextView dialogTv;

    private SwipeRefreshLayout refreshLayout;

    //是否正在拖动
    boolean isDrag;

    public LetterView(Context context) {
        super(context);
        choose = -1;
        paint = new Paint();
        circlePaint = new Paint();
    }

    public LetterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        choose = -1;
        paint = new Paint();
        circlePaint = new Paint();
    }

    public LetterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        choose = -1;
        paint = new Paint();
        circlePaint = new Paint();
    }

    public void setSwipeRefreshLayout(SwipeRefreshLayout swipeRefreshLayout) {
        this.refreshLayout = swipeRefreshLayout;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        int width = getWidth();
        // Integer division: a height of 560 gives 20px per row, and any remainder is left unused
        // at the bottom.
        int singleHeight = height / letters.length;

        setBackgroundColor(Color.WHITE);

        for (int i = 0; i < letters.length; i++) {
            paint.setColor(Color.parseColor("#333333"));
            paint.setTextSize(28f);
            paint.setAntiAlias(true);

            float xPos = width / 2 - paint.measureText(letters[i]) / 2;
            // The baseline of row i is the bottom of its slot; with 20px rows, row 0 sits at 20
            // and row 2 ("A") at 60.
            float yPos = singleHeight * i + singleHeight;

            //设置选中某项
            if (choose != -1 && choose == i) {
                circlePaint.setColor(Color.parseColor("#3dccc2"));
                // Circle of 10dp radius, centered 2dp above the baseline, drawn behind the label
                // that follows.
                canvas.drawCircle(width / 2, yPos - APKInfo.getInstance().getDIPTOPX(2), APKInfo.getInstance().getDIPTOPX(10), circlePaint);

                paint.setColor(Color.parseColor("#ffffff"));
                circlePaint.reset();
            }

            canvas.drawText(letters[i], xPos, yPos, paint);
            // reset clears the color, size and anti-aliasing, which is why they are set again at
            // the top of every iteration.
            paint.reset();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float y = event.getY();
        final int oldChoose = choose;
        final OnTouchingLetterChangedListener listener = onTouchingLetterChangedListener;
        // Share of the height times the label count; for example, y=100 on a 560px view gives
        // 100/560*28 = 5, the label "D".
        final int c = (int) (y / getHeight() * letters.length);


        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {//结束手势
            isDrag = false;
            choose = -1;
            invalidate();
            showDialog("", false);

        } else {
            // The callback fires only when the row changes, so moving within one row does not
            // repeat it; with no listener, nothing is selected.
            if (oldChoose != c && listener != null) {
                isDrag = true;
                // Indices past either end, as from a finger dragged well above or below the view,
                // are ignored and the previous choice stays.
                if (c >= 0 && c < letters.length) {
                    listener.onTouchingLetterChanged(letters[c]);
                    showDialog(letters[c], true);
                    choose = c;
                    invalidate();
                }
            }
        }


        // Always consumes the event, so the whole gesture keeps coming to this view.
        return true;
    }

    //向外公开的方法
    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
        this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
    }

    //点击y坐标所占总高度的比例*letters数组的长度就等于点击letters中的个数

    /**
     * 接口
     */
    OnTouchingLetterChangedListener onTouchingLetterChangedListener;

    public interface OnTouchingLetterChangedListener {
        public void onTouchingLetterChanged(String s);
    }


    /*
     * 要用到的字母显示
     * */
    public void setTextView(TextView dialog) {
        this.dialogTv = dialog;
    }


    /*
     * 是否展示
     * */
    private void showDialog(String s, boolean isShow) {
        if (dialogTv == null) {
            return;
        }
        if (isShow) {
            dialogTv.setText(s);
            dialogTv.setVisibility(VISIBLE);
            // Pull-to-refresh is turned off while a label is shown, so the vertical drag on the
            // strip does not start a refresh.
            setLayoutEnabled(false);
        } else {
            dialogTv.setVisibility(INVISIBLE);
            setLayoutEnabled(true);
        }
    }


    /**
     * 下拉刷新设置不能刷新
     */
    private void setLayoutEnabled(boolean isEnabled) {
        if (null == refreshLayout) {
            return;
        }
        refreshLayout.setEnabled(isEnabled);
    }


    public void setSelectString(String name) {
        // An empty name clears the highlight, but the repaint below is skipped while a drag is
        // running.
        if(TextUtils.isEmpty(name)){
            choose=-1;
        }
        // While the finger is down, the touch selection wins over selections pushed from outside.
        if (isDrag){
            return;
        }
        for (int i = 0; i < letters.length; i++) {
            // A name that is not in letters leaves choose unchanged.
            if (letters[i].equals(name)) {
                choose = i;
                break;
            }
        }
        invalidate();
    }
}
