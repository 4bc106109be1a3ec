/*
 * A work-board home page that shows a locally built list of 20 strings in a RecyclerView, with a
 * custom item decoration. No network request is made. The data is set once in onViewCreated, after
 * the adapter and layout manager are attached.
 */
package mdistance.ui.pager;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import mdistance.R;
import mdistance.ui.adapter.MDistanceWorkHomeAdapter;
import mdistance.ui.utile.MyItemDecoration;

import modulebase.ui.pages.MBaseViewPage;

/**
 * 背景作用：工作看板主页
 */
public class MDistanceWorkHomePager extends MBaseViewPage {

    private RecyclerView rv;
    private MDistanceWorkHomeAdapter adapter;

    public MDistanceWorkHomePager(Context context) {
        super(context);
    }

    @Override
    protected void onViewCreated() {
        setContentView(LayoutInflater.from(context).inflate(R.layout.pager_distance_home_layout, null));
        rv = findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(context));
        adapter = new MDistanceWorkHomeAdapter();
        rv.setAdapter(adapter);
        rv.addItemDecoration(new MyItemDecoration());

        // setData is called after the adapter is attached to the RecyclerView.
        adapter.setData(getList());
        adapter.setOnItemClickListener(true);
    }

    /**
     * Each entry is a fixed masked prefix followed by the loop index 0 to 19. For example, the
     * eighth entry ends in the prefix followed by 7. A new list is returned on each call.
     */
    public List<String> getList() {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            list.add("330681********666" + i);
        }
        return list;
    }
}
