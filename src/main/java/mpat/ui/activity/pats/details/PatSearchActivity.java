/*
 * Searches patients by name as the user types and opens the details screen for a tapped result.
 * Each text change either clears the list, when the text is empty, or sends a PatSearchManager
 * request. Results in OnBack are applied only while the search box still has text, so a reply
 * arriving after the box was cleared does not refill the list.
 */
package mpat.ui.activity.pats.details;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import modulebase.ui.action.MBaseNotBar;
import modulebase.ui.activity.MyBaseCompatActivity;
import modulebase.ui.manager.KeyboardManager;
import modulebase.utile.other.ActivityUtile;

import mpat.R;
import mpat.net.manage.pat.details.PatSearchManager;
import mpat.ui.adapter.pat.PatSearchAdapter;

//患者搜索
public class PatSearchActivity extends MBaseNotBar implements AdapterView.OnItemClickListener {
    ListView lv;
    PatSearchAdapter adapter;
    TextView serachHintTv;

    private EditText patSearchEt;
    PatSearchManager searchPatManager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pat_search);

        lv = (ListView) findViewById(R.id.lv);
        serachHintTv = (TextView) findViewById(R.id.serach_hint_tv);
        patSearchEt = (EditText) findViewById(R.id.pat_search_et);

        lv = (ListView) findViewById(R.id.lv);
        serachHintTv = (TextView) findViewById(R.id.serach_hint_tv);
        findViewById(R.id.bar_cancle_tv).setOnClickListener(this);
        findViewById(R.id.bar_back_tv).setOnClickListener(this);


        initview();
    }

    private void initview() {
        serachHintTv.setVisibility(View.GONE);
        patSearchEt.addTextChangedListener(new MyBaseCompatActivity.TextChangeListener());
        adapter = new PatSearchAdapter();
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(this);
        // Opens the keyboard on the search box as soon as the screen appears.
        KeyboardManager.showSoftInputFromWindow(this, patSearchEt);
    }


    public void searchForName(String name) {
        // Created on the first search and reused for every later query.
        if(searchPatManager==null){
            searchPatManager = new PatSearchManager(this);
        }
        searchPatManager.searchForName(name);
        searchPatManager.doRequest();
    }

    @Override
    protected void onClick(int id) {
        if (id == R.id.bar_cancle_tv) {
            // Clearing the text triggers onTextChanged with an empty string, which empties the
            // list.
            patSearchEt.setText("");
        }
        if (id == R.id.bar_back_tv) {
            onBackPressed();
        }
    }

    @Override
    public void OnBack(int what, Object object, String msg, String result) {
        // PAT_LIST_SUCCESS carries the search results. The hint shows only when the list is empty.
        if (what == PatSearchManager.PAT_LIST_SUCCESS && !TextUtils.isEmpty(patSearchEt.getText())) {
            List list = (List) object;
            adapter.setData(list);
            serachHintTv.setVisibility(list.size() == 0 ? View.VISIBLE : View.GONE);
        }
        super.OnBack(what, object, msg, result);
    }

    @Override
    protected void onTextChanged(CharSequence s, int start, int before, int count) {
        String nameHint = s.toString();
        if (TextUtils.isEmpty(nameHint)) {
            // Empty text clears the list locally without a request.
            adapter.setData(new ArrayList<>());
        } else {
            searchForName(nameHint);
        }
    }



    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // "3" is the mode PatDetailsActivity reads as "arg0". Because it is not "1", that screen's
        // send-message button opens the chat.
        ActivityUtile.startActivity(PatDetailsActivity.class,new String[]{"3", adapter.getItem(position).getFollowDocpat().id});
    }
}
