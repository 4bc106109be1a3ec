/*
 * Rounds the corners of buttons whose background is a plain colour, keeping that colour.
 */
package modulebase.ui.view.button;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * The app's button: a solid background colour from the layout gets round corners.
 */
public class CommonButton extends AppCompatButton {

    public CommonButton(Context context) {
        super(context);
        init();
    }

    public CommonButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CommonButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Runs once from each constructor, so only the background from the layout or style is rounded.
     * A background set later, a drawable that is not a plain colour, or no background at all is
     * left as it is.
     */
    private void init() {
        Drawable background = getBackground();
        if (!(background instanceof ColorDrawable)) {
            return;
        }
        GradientDrawable round = new GradientDrawable();
        round.setColor(((ColorDrawable) background).getColor());
        // 8 dp in pixels, e.g. 24 px at density 3.
        round.setCornerRadius(8 * getResources().getDisplayMetrics().density);
        setBackground(round);
    }
}
