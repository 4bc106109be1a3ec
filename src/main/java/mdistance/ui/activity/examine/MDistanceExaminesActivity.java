/*
 * Lists a patient's reports of one type and opens a report's details when a row is tapped. Extras
 * arg0 (type), arg1 (idcard) and arg2 (hosId) configure ExaminesManager with its third argument
 * false. The examine_more_tv button passes the same three values to MDistanceExaminesYearActivity,
 * which makes the same request with true. OnBack loads the returned JIANCHAXXX list into
 * ExaminesAdapter.
 */
package mdistance.ui.activity.examine;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.library.baseui.utile.other.NumberUtile;

import java.util.List;

import mdistance.R;
import mdistance.net.manager.examine.ExaminesManager;
import mdistance.net.res.examine.JIANCHAXXX;
import mdistance.ui.adapter.examine.ExaminesAdapter;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.ui.action.MBaseNormalBar;
import modulebase.utile.other.ActivityUtile;
import modulebase.utile.other.DLog;

/**
 * 检查，检验
 */

public class MDistanceExaminesActivity extends MBaseNormalBar implements AdapterView.OnItemClickListener {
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

        findViewById(R.id.examine_more_tv).setOnClickListener(this);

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
        DLog.e("idcard",idcard);
        // The false here, set to true in MDistanceExaminesYearActivity, is the one argument that
        // differs between the two screens' requests for the same extras.
        examinesManager.setData(NumberUtile.getStringToInt(type,0),idcard,false,hosId);
        doRequest();
    }

    @Override
    protected void doRequest() {
        examinesManager.doRequest();
    }

    @Override
    protected void onClick(int v) {
        // Only examine_more_tv is handled; any other id does nothing.
        if (v == R.id.examine_more_tv) {
            // Array order matters: the year screen reads these back as arg0, arg1 and arg2, in the
            // same meaning as here.
            ActivityUtile.startActivity(MDistanceExaminesYearActivity.class, new String[]{type,idcard,hosId});
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // No header view is added to this list, so the click position indexes the adapter
        // directly.
        JIANCHAXXX jianchaxxx = adapter.getItem(position);
        // The details screen reads these back as bean, arg0 and arg1, using idcard as the user id
        // for its own request; type "3" takes its body-report path there.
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
