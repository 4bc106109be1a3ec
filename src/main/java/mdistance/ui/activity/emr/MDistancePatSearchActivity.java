/*
 * Filters a fixed list of patient strings as the user types. onCreate takes the list once, sets up
 * the RecyclerView and adapter, and only then attaches the text listener. Each text change
 * rebuilds the matching list from scratch and hands it to the adapter.
 */
package mdistance.ui.activity.emr;

import android.os.Bundle;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import mdistance.R;
import mdistance.ui.adapter.MDistanceWorkHomeAdapter;
import mdistance.ui.pager.MDistanceWorkHomePager;

import modulebase.ui.action.MBaseNormalBar;

/**
 * 远程办公: 按身份证号搜索工作看板上的患者
 */
public class MDistancePatSearchActivity extends MBaseNormalBar {
    private MDistanceWorkHomeAdapter adapter;
    private List<String> pats;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mdistance_activity_pat_search);
        setBarColor();
        setBarBack();
        setBarTvText(1, "搜索患者");
        // The pager is created only to take its list; pats is kept for every later search and is
        // not reloaded in this class.
        pats = new MDistanceWorkHomePager(this).getList();
        RecyclerView rv = (RecyclerView) findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MDistanceWorkHomeAdapter();
        adapter.setOnItemClickListener(true);
        rv.setAdapter(adapter);
        ((EditText) findViewById(R.id.search_et)).addTextChangedListener(new TextChangeListener());
    }

    @Override
    protected void onTextChanged(CharSequence s, int start, int before, int count) {
        // Matching is a case-sensitive substring test on the trimmed text and keeps list order, so
        // the text "1101" keeps every entry containing "1101". Blank text stops the loop before
        // its first pass, so the adapter receives an empty list.
        List<String> found = new ArrayList<>();
        String text = s.toString().trim();
        for (int i = 0; text.length() > 0 && i < pats.size(); i++) {
            if (pats.get(i).contains(text)) {
                found.add(pats.get(i));
            }
        }
        adapter.setData(found);
    }
}
