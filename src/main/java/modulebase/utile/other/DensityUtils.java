/*
 * Converts dp to whole pixels, rounding to the nearest: 10 dp at density 2.75 gives (int)(27.5 +
 * 0.5) = 28.
 */
package modulebase.utile.other;

import android.content.Context;

/**
 * dp 与像素的换算
 */
public class DensityUtils {

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
