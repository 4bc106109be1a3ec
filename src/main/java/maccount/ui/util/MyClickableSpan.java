/*
 * Provides a clickable span that, when tapped, starts the Intent it holds through the stored
 * Context. It draws its text without an underline, in a given color or in the paint's link color
 * when the color is -1.
 */
package maccount.ui.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class MyClickableSpan extends ClickableSpan {

    private Context context;

    private Intent intent;

    /**
     * -1 means no color was given, and updateDrawState then falls back to the paint's link color.
     */
    int color = -1;

    public MyClickableSpan(int color, Context context, Intent intent) {
        if (color != -1) {
            this.color = color;
        }
        this.context = context;
        this.intent = intent;
    }

    public MyClickableSpan(Context context, Intent intent) {
        this(-1, context, intent);
    }

    /**
     * Tapping starts the stored intent through the stored context, both exactly as they were
     * passed to the constructor.
     */
    @Override
    public void onClick(View widget) {
        //进行页面跳转
        context.startActivity(intent);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        //setColor方法可设置文字颜色，使用setTextColor无效果
        if (color == -1) {
            // linkColor comes from the TextView's link text color, so default spans follow the
            // view's link styling.
            ds.setColor(ds.linkColor);
        } else {
            ds.setColor(color);
        }
        //去掉文字下划线
        ds.setUnderlineText(false);
    }

}
