package com.list.library.view.refresh.swipe;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.list.library.adapter.list.AbstractListAdapter;
import com.ralritia.nursetodoor.AppTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A list screen refreshes on a pull and loads the next page at the bottom, until the last.
 */
@RunWith(RobolectricTestRunner.class)
public class RefreshListTest extends AppTestBase {
    private static final int PAGE = 20;

    public static class Rows extends AbstractListAdapter<String> {
        @Override
        protected View createView(int position, View convertView, ViewGroup parent) {
            TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
            tv.setText(list.get(position));
            tv.setHeight(100);
            return tv;
        }
    }

    /**
     * A list screen as the modules write it: the pull and the bottom ask the listener; the answer
     * (page pageNo of pages, PAGE rows each) comes later, as the server's would.
     */
    public static class ListScreen extends Activity {
        LayoutRefreshLayout layout;
        RefreshList lv;
        Rows adapter = new Rows();
        List<Boolean> asked = new ArrayList<>();

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            layout = new LayoutRefreshLayout(this);
            lv = new RefreshList(this);
            layout.addView(lv);
            setContentView(layout);
            lv.setAdapter(adapter);
            lv.setOpenRefresh();
            lv.setOnLoadingListener(isRefresh -> asked.add(isRefresh));
            answer(1, 2);
        }

        void answer(int pageNo, int pages) {
            List<String> page = new ArrayList<>();
            for (int i = 0; i < PAGE; i++) {
                page.add("第" + pageNo + "页 " + i);
            }
            if (pageNo == 1) {
                adapter.setData(page);
            } else {
                adapter.addData(page);
            }
            lv.setLoadMore(pageNo < pages);
            lv.onRenovationComplete();
        }
    }

    /**
     * A finger moves over the view from one height to another.
     */
    public static void drag(View v, int fromY, int toY) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, 100, fromY + (toY - fromY) * i / 10, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 100, toY, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /**
     * A finger pulls the screen down. Robolectric runs the refresh circle's animation but never
     * tells the circle it ended, which is where the layout calls its listener: done here as
     * Android's drawing would.
     */
    public static void pull(SwipeRefreshLayout layout) throws Exception {
        drag(layout, 100, 500);
        if (layout.isRefreshing()) {
            java.lang.reflect.Field circle = SwipeRefreshLayout.class.getDeclaredField("mCircleView");
            circle.setAccessible(true);
            java.lang.reflect.Method end = View.class.getDeclaredMethod("onAnimationEnd");
            end.setAccessible(true);
            end.invoke(circle.get(layout));
        }
    }

    @Test
    public void pullRefreshesAndBottomLoadsNextPageUntilTheLast() throws Exception {
        ListScreen screen = Robolectric.buildActivity(ListScreen.class).setup().get();
        settle(200);

        pull(screen.layout);
        assertEquals(Collections.singletonList(true), screen.asked);
        assertTrue(screen.layout.isRefreshing());
        screen.answer(1, 2);
        assertFalse(screen.layout.isRefreshing());
        assertEquals(PAGE, screen.adapter.getCount());

        // to the bottom: one request, the footer shows while it runs
        for (int k = 0; k < 10; k++) {
            drag(screen.layout, 400, 50);
        }
        assertEquals(Arrays.asList(true, false), screen.asked);
        assertEquals(1, screen.lv.getFooterViewsCount());
        screen.answer(2, 2);
        assertEquals(0, screen.lv.getFooterViewsCount());
        assertEquals(2 * PAGE, screen.lv.getCount());

        // the last page: no more requests, and down here a pull scrolls the list back, no refresh
        for (int k = 0; k < 10; k++) {
            drag(screen.layout, 400, 50);
        }
        pull(screen.layout);
        assertEquals(Arrays.asList(true, false), screen.asked);
        assertFalse(screen.layout.isRefreshing());
    }
}
