/*
 * Shows a list of news banners one row at a time in a ViewFlipper, cycling through them with the
 * platform fade-in and fade-out animations. setData rebuilds every row from scratch, and
 * getItemView builds each row in code as an optional tag followed by a one-line title.
 */
package modulebase.ui.view.banner;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.List;

import modulebase.ui.bean.MBaseNewsBanner;

/**
 * News lines turning upward one after another: each shows its tag and its title.
 */
public class TextBannerView extends ViewFlipper {
    /**
     * Delay between turns in milliseconds, the unit setFlipInterval expects.
     */
    private static final int TURN_DELAY = 3000;

    public TextBannerView(Context context) {
        super(context);
        init();
    }

    public TextBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setFlipInterval(TURN_DELAY);
        setInAnimation(AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_in));
        setOutAnimation(AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_out));
    }

    /**
     * Stopping and clearing first lets setData be called again with new data. A null list leaves
     * the view empty, and a single item stays still because flipping starts only for two or more.
     */
    public void setData(List<MBaseNewsBanner> list) {
        stopFlipping();
        removeAllViews();
        if (list == null) {
            return;
        }
        for (MBaseNewsBanner banner : list) {
            addView(getItemView(banner));
        }
        if (list.size() > 1) {
            startFlipping();
        }
    }

    private LinearLayout getItemView(MBaseNewsBanner banner) {
        LinearLayout item = new LinearLayout(getContext());
        item.setOrientation(LinearLayout.HORIZONTAL);
        item.setGravity(Gravity.CENTER_VERTICAL);
        // A row without tag text gets no tag view, so its title comes first.
        if (!TextUtils.isEmpty(banner.tagName)) {
            TextView tagTv = new TextView(getContext());
            tagTv.setText(banner.tagName);
            tagTv.setTextSize(11);
            tagTv.setTextColor(0xfff85555);
            tagTv.setPadding(8, 2, 8, 2);
            item.addView(tagTv);
        }
        TextView titleTv = new TextView(getContext());
        titleTv.setText(banner.title);
        titleTv.setTextSize(14);
        titleTv.setTextColor(0xff333333);
        // Long titles stay on one line and end with an ellipsis.
        titleTv.setSingleLine(true);
        titleTv.setEllipsize(TextUtils.TruncateAt.END);
        titleTv.setPadding(12, 0, 0, 0);
        item.addView(titleTv);
        return item;
    }
}
