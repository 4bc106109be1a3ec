/*
 * Drives AbstractRecyclerAdapter inside a real activity under Robolectric: a SwipeRefreshLayout
 * hosting a RecyclerView, a one-row header, and a load listener that records whether each request
 * was a refresh. The test answers requests by hand through answer, which replaces or appends a
 * page, sets whether more pages remain and ends the loading state. This way each request is
 * checked before its reply arrives. The drag and pull gestures are shared with RefreshListTest.
 */
package com.list.library.adapter.recycler;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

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
import static com.list.library.view.refresh.swipe.RefreshListTest.pull;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * A recycler list screen (as the doctor's audio and article pages) refreshes on a pull and
 * loads the next page at the bottom, with a header row above the list.
 */
@RunWith(RobolectricTestRunner.class)
public class AbstractRecyclerAdapterTest extends AppTestBase {
    private static final int PAGE = 20;

    /**
     * A minimal adapter whose rows are 100 px TextViews showing the string at their data position;
     * the click positions it is given are recorded in tapped.
     */
    static class Rows extends AbstractRecyclerAdapter<String, BaseHolder> {
        List<Integer> tapped = new ArrayList<>();

        @Override
        protected BaseHolder onCreateHolder(@NonNull ViewGroup parent, int viewType) {
            TextView tv = new TextView(parent.getContext());
            tv.setHeight(100);
            return new BaseHolder(tv);
        }

        @Override
        protected void onCreateData(@NonNull BaseHolder holder, int position) {
            ((TextView) holder.itemView).setText(list.get(position));
        }

        @Override
        public void onItemViewClick(View view, int position) {
            tapped.add(position);
        }
    }

    public static class ListScreen extends Activity {
        SwipeRefreshLayout layout;
        RecyclerView rv;
        Rows adapter = new Rows();
        List<Boolean> asked = new ArrayList<>();

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            layout = new SwipeRefreshLayout(this);
            rv = new RecyclerView(this);
            layout.addView(rv);
            setContentView(layout);
            adapter.setRecyclerView(rv);
            adapter.setRecyclerViewType(this, 1);
            adapter.setOpenRefresh(layout);
            adapter.setOnItemClickListener(true);
            adapter.setOnLoadingListener(isRefresh -> asked.add(isRefresh));
            TextView head = new TextView(this);
            head.setText("我的音频");
            adapter.addHeaderView(head);
            rv.setAdapter(adapter);
            // The first page arrives during onCreate as if already loaded, so the screen starts
            // with a full page and a loading row below it.
            answer(1, 2);
        }

        void answer(int pageNo, int pages) {
            List<String> page = new ArrayList<>();
            for (int i = 0; i < PAGE; i++) {
                page.add("第" + pageNo + "页 " + i);
            }
            // Page 1 replaces the data as a refresh does, later pages append; pageNo < pages keeps
            // the loading row only while pages remain, so answer(2, 2) turns it off.
            if (pageNo == 1) {
                adapter.setData(page);
            } else {
                adapter.addData(page);
            }
            adapter.setLoadMore(pageNo < pages);
            // After this the refresh circle is no longer shown, which the test checks after its
            // pull.
            adapter.onRenovationComplete();
        }
    }

    @Test
    public void pullRefreshesAndBottomLoadsNextPageUntilTheLast() throws Exception {
        ListScreen screen = Robolectric.buildActivity(ListScreen.class).setup().get();
        settle(200);
        // the header, the page, the loading row
        assertEquals(1 + PAGE + 1, screen.adapter.getItemCount());

        pull(screen.layout);
        assertEquals(Collections.singletonList(true), screen.asked);
        screen.answer(1, 2);
        assertFalse(screen.layout.isRefreshing());

        // a row tapped tells its place in the list, the header not counted
        LinearLayoutManager manager = (LinearLayoutManager) screen.rv.getLayoutManager();
        // Adapter position 3 is the third data row because the header holds position 0, so the
        // listener reports 2.
        manager.findViewByPosition(3).performClick();
        assertEquals(Collections.singletonList(2), screen.adapter.tapped);

        // Ten upward drags of 350 px each move past the 20 rows of 100 px to the bottom, which
        // must ask for exactly one next page (false).
        for (int k = 0; k < 10; k++) {
            drag(screen.rv, 400, 50);
        }
        assertEquals(Arrays.asList(true, false), screen.asked);
        screen.answer(2, 2);
        // With the last page in, the loading row is gone: the header plus 40 rows makes 41.
        assertEquals(1 + 2 * PAGE, screen.adapter.getItemCount());
        for (int k = 0; k < 10; k++) {
            drag(screen.rv, 400, 50);
        }
        // Further drags at the bottom ask nothing more, since setLoadMore(false) was given.
        assertEquals(Arrays.asList(true, false), screen.asked);
    }
}
