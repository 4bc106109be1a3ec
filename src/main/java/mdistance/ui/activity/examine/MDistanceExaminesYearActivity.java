/*
 * Same report list as MDistanceExaminesActivity with the same extras, but it asks ExaminesManager
 * with its third argument true, sets the hint text to the one-year label and hides the more
 * button. Tapping a row opens MDistanceExamineDetailsActivity with the same values the other list
 * sends, and OnBack fills ExaminesAdapter only on WHAT_DEAL_SUCCEED.
 */
package mdistance.ui.activity.examine;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.library.baseui.utile.other.NumberUtile;

import java.util.List;

import mdistance.R;
import mdistance.net.manager.examine.ExaminesManager;
import mdistance.net.res.examine.JIANCHAXXX;
import mdistance.ui.adapter.examine.ExaminesAdapter;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.ui.action.MBaseNormalBar;
import modulebase.utile.other.ActivityUtile;

/**
 * 检查，检验, 近一年的报告
 */

public class MDistanceExaminesYearActivity extends MBaseNormalBar implements AdapterView.OnItemClickListener{
    private ExaminesAdapter adapter;
    private ExaminesManager examinesManager;

    private ListView lv;
    private String type;
    private String idcard;
    private String hosId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mdistance_activity_examine, true);
        setBarBack();
        setBarColor();
        lv = (ListView) findViewById(R.id.lv);
        TextView hint_tv=(TextView)findViewById(R.id.hint_tv);
        lv=(ListView)findViewById(R.id.lv);
        // The layout is shared with MDistanceExaminesActivity, so the more button exists here too;
        // it is hidden and given no listener.
        findViewById(R.id.examine_more_tv).setVisibility(View.GONE);
        hint_tv.setText("近一年的报告");

        type = getStringExtra("arg0");
        idcard = getStringExtra("arg1");
        hosId=getStringExtra("arg2");
        String string = "";
        if ("1".equals(type)) {
            string = "检查报告";
        }
        if ("2".equals(type)) {
            string = "检验报告";
        }
        if ("3".equals(type)) {
            string = "体检报告";
        }
        setBarTvText(1, string);

        adapter = new ExaminesAdapter();
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(this);
        examinesManager = new ExaminesManager(this);
        // true is the one argument that differs from the request MDistanceExaminesActivity makes
        // with the same type, idcard and hosId.
        examinesManager.setData(NumberUtile.getStringToInt(type,0),idcard,true,hosId);
        doRequest();
    }

    @Override
    protected void doRequest() {
        examinesManager.doRequest();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // No header view is added, so the click position is the adapter index.
        JIANCHAXXX jianchaxxx = adapter.getItem(position);
        // Passes the same bean, type and idcard as MDistanceExaminesActivity does, so the details
        // screen behaves alike from either list.
        ActivityUtile.startActivity(MDistanceExamineDetailsActivity.class, jianchaxxx, type,idcard);
    }

    @Override
    public void OnBack(int what, Object obj, String url, String json) {
        switch (what) {
            // Only WHAT_DEAL_SUCCEED fills the list; every other code shows the failed state.
            case MBaseAbstractManager.WHAT_DEAL_SUCCEED:
                List<JIANCHAXXX> mlist = (List<JIANCHAXXX>) obj;
                adapter.setData(mlist);
                loadingSucceed();
                break;

            default:
                loadingFailed();
                break;

        }

        // Runs for every code, after the adapter and loading state are set.
        super.OnBack(what, obj, url, json);
    }
}
