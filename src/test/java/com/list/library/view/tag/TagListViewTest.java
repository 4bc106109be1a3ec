package com.list.library.view.tag;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.list.library.adapter.list.BaseTagListAdapter;
import com.list.library.bean.TagBean;
import com.list.library.bean.TagGroupBean;
import com.list.library.bean.TagItemBean;
import com.ralritia.nursetodoor.AppTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * A grouped list keeps the top row's group pinned above it; the next group pushes it up, and a
 * tap on the pinned group is told apart from a row's.
 */
@RunWith(RobolectricTestRunner.class)
public class TagListViewTest extends AppTestBase {

    static class Groups extends BaseTagListAdapter {
        @Override
        public View getView(int position, View view, ViewGroup parent) {
            TextView tv = view instanceof TextView ? (TextView) view : new TextView(parent.getContext());
            TagBean bean = list.get(position);
            tv.setText(bean.isGroup() ? ((TagGroupBean) bean).groupTag : ((TagGroupBean) list.get(getGroupIndex(position))).groupTag + ((TagItemBean) bean).chiledIndex);
            tv.setHeight(100);
            return tv;
        }
    }

    private static TagGroupBean group(int index, String tag, int children) {
        TagGroupBean group = new TagGroupBean();
        group.groupIndex = index;
        group.groupTag = tag;
        for (int i = 0; i < children; i++) {
            TagItemBean item = new TagItemBean();
            item.groupIndex = index;
            item.chiledIndex = i;
            group.childs.add(item);
        }
        return group;
    }

    private static void tap(View v, int y) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, y, 0));
    }

    @Test
    public void topGroupIsPinnedPushedUpByTheNextAndTappable() throws Exception {
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        TagListView lv = new TagListView(act);
        lv.setDivider(null);
        act.setContentView(lv);
        Groups groups = new Groups();
        List<TagBean> list = new ArrayList<>();
        list.add(group(0, "A", 5));
        list.add(group(1, "B", 5));
        groups.setData(list);
        lv.setAdapter(groups);
        // the pinned group's taps: its text at the top row's place
        List<String> tapped = new ArrayList<>();
        lv.setOnItemClickListener((parent, view, position, id) -> {
            if (id == TagListView.IDS) {
                tapped.add(((TextView) view).getText() + "@" + position);
            }
        });

        // groups open and close in place
        groups.onGroup(0);
        groups.onGroup(6);
        assertEquals(12, groups.getCount());
        groups.onGroup(0);
        assertEquals(7, groups.getCount());
        groups.onGroup(0);
        settle(100);
        Canvas canvas = new Canvas(Bitmap.createBitmap(lv.getWidth(), lv.getHeight(), Bitmap.Config.ARGB_8888));
        lv.draw(canvas);

        // A's last row at the top, B half under the pinned A: A is pushed up by half
        lv.scrollListBy(275);
        lv.scrollListBy(275);
        lv.draw(canvas);
        tap(lv, 30);
        tap(lv, 70);
        assertEquals(Collections.singletonList("A@5"), tapped);

        // B at the top is pinned now
        lv.scrollListBy(100);
        lv.draw(canvas);
        tap(lv, 70);
        assertEquals(Arrays.asList("A@5", "B@6"), tapped);
    }
}
