/*
 * A TextView that can draw a red dot near its top-right corner; setPointShow stores the flag and
 * asks for a redraw, and onDraw paints the dot over the text.
 */
package mpat.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.TextView;

/**
 * A tab's title with a red point for news.
 */
public class TabTextView extends TextView {

    private boolean pointShow;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TabTextView(Context context) {
        super(context);
        paint.setColor(0xffff3b30);
    }

    public void setText(String text) {
        super.setText(text);
    }

    public void setPointShow(boolean show) {
        pointShow = show;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (pointShow) {
            // The dot scales with the font: at 15px text the radius is 3, centred 6px in from the
            // right edge and 6px down, so it spans 3 to 9px and touches neither edge.
            float r = getTextSize() / 5;
            canvas.drawCircle(getWidth() - r * 2, r * 2, r, paint);
        }
    }
}
