/*
 * Draws a horizontal progress bar as a filled rectangle whose width is the stored percentage of
 * the view's width, using one paint set up at construction. Setting exactly 100 hides the view,
 * and any other value shows it and asks for a redraw.
 */
package modulebase.ui.view.web;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class ProgressView extends View {
    //进度
    private int progress;
    private Paint paint;
    private int width;
    private int height;

    public ProgressView(Context context) {
        this(context, null);
    }

    public ProgressView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        paint = new Paint();
        paint.setDither(true);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(10);
        paint.setColor(0xFF0178FE);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The size is cached for onDraw; before the first layout both are 0, so nothing is drawn.
        width = w;
        height = h;
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Multiplying before dividing keeps integer precision: a width of 720 at progress 35 gives
        // 720*35/100 = 252 pixels filled.
        canvas.drawRect(0, 0, width * progress / 100, height, paint);
        super.onDraw(canvas);
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        // Only exactly 100 hides the bar, and it skips the redraw. Values are not clamped, so 120
        // or -5 keep it visible.
        if (this.progress == 100) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
            invalidate();
        }
    }

    public void setColor(int argb) {
        paint.setColor(argb);
    }
}
