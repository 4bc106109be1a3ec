/*
 * Builds a RefreshCustomList in header type 2 holding three rows, then drags inside it to check
 * the header's pull threshold, its single load request, its texts, and its hiding after
 * onRenovationComplete. The drags come from RefreshListTest's helper, which idles the main looper
 * after each release so that the header's movement has run before each assertion.
 */
package com.list.library.view.refresh.head;

import android.app.Activity;
import android.widget.TextView;

import com.list.library.R;
import com.list.library.view.refresh.swipe.RefreshListTest.Rows;
import com.ralritia.nursetodoor.AppTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static com.list.library.view.refresh.swipe.RefreshListTest.drag;
import static org.junit.Assert.assertEquals;

/**
 * A chat list (as the consultation screens) loads older messages when its header is pulled fully
 * into view, and hides the header again once they came.
 */
@RunWith(RobolectricTestRunner.class)
public class RefreshCustomListTest extends AppTestBase {

    @Test
    public void chatHeaderPulledFullyLoadsHistoryOnceThenHides() throws Exception {
        Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
        RefreshCustomList lv = new RefreshCustomList(chat);
        lv.setHeadType(2);
        chat.setContentView(lv);
        Rows rows = new Rows();
        lv.setAdapter(rows);
        rows.setData(new ArrayList<>(Arrays.asList("你好", "在吗", "好的")));
        List<Boolean> asked = new ArrayList<>();
        lv.setOnLoadingListener(asked::add);
        settle(200);
        // Once laid out, the header is expected to be the list's first child.
        HeaderViewRefreshChat head = (HeaderViewRefreshChat) lv.getChildAt(0);
        TextView msg = head.findViewById(R.id.chat_msg_tv);

        // 60dp of header needs 108dp of finger: half of it loads nothing
        drag(lv, 100, 154);
        assertEquals(0, asked.size());
        // On release a short pull leaves the header fully hidden again.
        assertEquals(0, head.getVisiableHeight());

        drag(lv, 100, 220);
        assertEquals(Collections.singletonList(true), asked);
        assertEquals("加载中...", msg.getText().toString());
        assertEquals(60, head.getVisiableHeight());
        // A second full pull while loading is still running must not ask again.
        drag(lv, 100, 220);
        assertEquals(1, asked.size());

        lv.onRenovationComplete();
        assertEquals("加载完成", msg.getText().toString());
        // Time passes so the header can collapse back to zero height and reset its prompt text.
        settle(800);
        assertEquals(0, head.getVisiableHeight());
        assertEquals("下拉加载消息", msg.getText().toString());
    }
}
