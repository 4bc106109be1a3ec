/*
 * Shows a row of remote pictures that turn by themselves, marking the visible one with a dot.
 * setUrls copies the urls, replaces the adapter, rebuilds the dots and starts the timer; the turn
 * runnable runs on the main thread, advances the pager and reposts itself every TURN_DELAY ms.
 * Attaching to a window starts the timer and detaching stops it, and a page change from the timer
 * or a swipe recolours the dots.
 */
package modulebase.ui.view.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * A picture banner: the pictures at the urls turn every few seconds, dots below show which one
 * is up, and a tap comes to onClick(position).
 */
public class BannerRl extends RelativeLayout {
    private static final long TURN_DELAY = 4000;
    private ViewPager viewPager;
    private LinearLayout dotsLl;
    private final List<String> urls = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Moves one page on, wrapping from the last to the first: with 3 pictures, page 2 goes to 0.
     * It reposts itself even with one picture; setUrls and detaching remove it.
     */
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            if (urls.size() > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % urls.size(), true);
            }
            handler.postDelayed(this, TURN_DELAY);
        }
    };

    public BannerRl(Context context) {
        super(context);
        init();
    }

    public BannerRl(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BannerRl(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        viewPager = new ViewPager(getContext());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        dotsLl = new LinearLayout(getContext());
        dotsLl.setOrientation(LinearLayout.HORIZONTAL);
        dotsLl.setGravity(Gravity.CENTER);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_BOTTOM);
        params.bottomMargin = 16;
        addView(dotsLl, params);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setDots(position);
            }
        });
    }

    public void setUrls(List<String> urls) {
        this.urls.clear();
        if (urls != null) {
            this.urls.addAll(urls);
        }
        // A fresh adapter makes the pager build its pages again from the new list.
        viewPager.setAdapter(new BannerAdapter());
        dotsLl.removeAllViews();
        // Dots are made only when there are at least two pictures, so a single picture shows none.
        for (int i = 0; i < this.urls.size() && this.urls.size() > 1; i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(14, 14);
            params.leftMargin = 6;
            params.rightMargin = 6;
            dotsLl.addView(dot, params);
        }
        setDots(0);
        startTurn();
    }

    /**
     * A tap on the picture at position.
     */
    public void onClick(int position) {
    }

    private void setDots(int position) {
        for (int i = 0; i < dotsLl.getChildCount(); i++) {
            // The dot for the shown page is opaque white, the rest half-transparent white.
            dotsLl.getChildAt(i).setBackgroundColor(i == position ? 0xffffffff : 0x80ffffff);
        }
    }

    private void startTurn() {
        // Any pending turn is removed first so repeated calls never run two timers; a banner not
        // yet on screen waits for onAttachedToWindow.
        handler.removeCallbacks(turn);
        if (urls.size() > 1 && isAttachedToWindow()) {
            handler.postDelayed(turn, TURN_DELAY);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startTurn();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stopping the timer on detach keeps the runnable from moving a pager that is off screen.
        handler.removeCallbacks(turn);
        super.onDetachedFromWindow();
    }

    class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView iv = new ImageView(getContext());
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Glide loads each page's picture into a new ImageView; position is captured so a tap
            // reports that picture's index.
            Glide.with(getContext()).load(urls.get(position)).into(iv);
            iv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    BannerRl.this.onClick(position);
                }
            });
            container.addView(iv);
            return iv;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // instantiateItem returns the view itself, so it is both the key compared in
            // isViewFromObject and what is removed here.
            container.removeView((View) object);
        }
    }
}
