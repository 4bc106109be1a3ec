/*
 * Shows one report's result rows under a header built from the JIANCHAXXX passed as extra "bean",
 * taking the rows from a request chosen by the type in extra arg0. Types "1" and "2" use
 * ExamineDetailsManager, whose success result is a JIANYANJGXX list handed straight to the
 * adapter; type "3" uses ExamineDetailsBodyManager, whose BodyRes list OnBack flattens into
 * JIANYANJGXX rows. doRequest starts whichever manager onCreate created, and OnBack fills the one
 * ExaminesDetailsAdapter and sets the loading state from the result code.
 */
package mdistance.ui.activity.examine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.library.baseui.utile.other.NumberUtile;

import java.util.ArrayList;
import java.util.List;

import mdistance.R;
import mdistance.net.manager.examine.ExamineDetailsBodyManager;
import mdistance.net.manager.examine.ExamineDetailsManager;
import mdistance.net.res.examine.BodyProjectRes;
import mdistance.net.res.examine.BodyRes;
import mdistance.net.res.examine.JIANCHAXXX;
import mdistance.net.res.examine.JIANYANJGXX;
import mdistance.ui.adapter.examine.ExaminesDetailsAdapter;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.ui.action.MBaseNormalBar;

/**
 * 检验
 */

public class MDistanceExamineDetailsActivity extends MBaseNormalBar {
    /**
     * Shared by both request paths; each success code replaces its data with the list that
     * arrived.
     */
    private ExaminesDetailsAdapter adapter;
    /**
     * onCreate creates at most one of manager and bodyManager, chosen by type; the other stays
     * null and doRequest skips it, and for any other type neither exists and no request is made.
     */
    private ExamineDetailsManager manager;
    private ExamineDetailsBodyManager bodyManager;

    private ListView lv;
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mbase_list 需要传入，true
        setContentView(R.layout.mbase_view_list, true);
        setBarBack();
        setBarColor();
        lv = (ListView) findViewById(R.id.lv);
        type = getStringExtra("arg0");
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
        // ARGB colour, fully opaque light grey behind the list and its header.
        lv.setBackgroundColor(0xfff5f5f5);
        adapter = new ExaminesDetailsAdapter();
        lv.setAdapter(adapter);
        // addHead reads this bean's fields with no null check, so callers must always pass it.
        JIANCHAXXX jianchaxxx = (JIANCHAXXX) getObjectExtra("bean");
        addHead(jianchaxxx);
        type = getStringExtra("arg0");
        String userId = getStringExtra("arg1");

        if ("1".equals(type) || "2".equals(type)) {
            manager = new ExamineDetailsManager(this);
            // The type string goes to the manager as a number, which on this branch is 1 or 2;
            // userId is whatever the caller put in arg1.
            manager.setData(NumberUtile.getStringToInt(type), userId);
        }

        if ("3".equals(type)) {
            bodyManager = new ExamineDetailsBodyManager(this);
            bodyManager.setData(userId);
            // The body flag goes on the adapter because case BODY_WHAT_SUCCEED below fills it with
            // results flattened out of the body response.
            adapter.isBody(true);
        }
        // Issued only after setData, so the request carries the type and user id set above.
        doRequest();
    }

    @Override
    protected void doRequest() {
        if (manager != null) {
            manager.doRequest();
        }

        if (bodyManager != null) {
            bodyManager.doRequest();
        }
    }

    /**
     * Inflated with no parent and attached through addHeaderView, so the header scrolls with the
     * list as its first item, ahead of the adapter rows.
     */
    private void addHead(JIANCHAXXX jianchaxxx) {
        View headView = LayoutInflater.from(this).inflate(R.layout.examine_details_head, null);
        TextView examine_name_tv = (TextView) headView.findViewById(R.id.examine_name_tv);
        TextView examine_no_tv = (TextView) headView.findViewById(R.id.examine_no_tv);
        TextView examine_pat_name_tv = (TextView) headView.findViewById(R.id.examine_pat_name_tv);
        TextView examine_type_tv = (TextView) headView.findViewById(R.id.examine_type_tv);
        TextView examine_pat_sex_tv = (TextView) headView.findViewById(R.id.examine_pat_sex_tv);
        TextView examine_doc_verify_tv = (TextView) headView.findViewById(R.id.examine_doc_verify_tv);
        TextView examine_pat_age_tv = (TextView) headView.findViewById(R.id.examine_pat_age_tv);
        TextView examine_doc_check_tv = (TextView) headView.findViewById(R.id.examine_doc_check_tv);
        TextView examine_time_tv = (TextView) headView.findViewById(R.id.examine_time_tv);

        examine_name_tv.setText(jianchaxxx.getProjectName());
        examine_no_tv.setText("NO：" + jianchaxxx.getNo());
        examine_pat_name_tv.setText("姓名：" + jianchaxxx.getName());
        examine_type_tv.setText("标本类型：");
        examine_pat_sex_tv.setText("性别：" + jianchaxxx.getSex());
        examine_doc_verify_tv.setText("检验人：" + jianchaxxx.getSjdocname());

        examine_pat_age_tv.setText("年龄：" + jianchaxxx.getAge());
        examine_doc_check_tv.setText("审核人：" + jianchaxxx.getCheckdocname());
        examine_time_tv.setText("检查时间：" + jianchaxxx.getProjectTime());

        lv.addHeaderView(headView);
    }

    @Override
    public void OnBack(int what, Object obj, String url, String json) {
        switch (what) {
            // The list is handed over as received; a null here is not replaced, unlike case
            // BODY_WHAT_SUCCEED.
            case MBaseAbstractManager.WHAT_DEAL_SUCCEED:
                List<JIANYANJGXX> results = (List<JIANYANJGXX>) obj;
                adapter.setData(results);
                loadingSucceed();
                break;
            case ExamineDetailsBodyManager.BODY_WHAT_SUCCEED:
                List<BodyRes> bodyList = (List<BodyRes>) obj;
                // A null body list becomes empty, so the loops run zero times and the adapter
                // still receives an empty list before loadingSucceed.
                if (bodyList == null) {
                    bodyList = new ArrayList<>();
                }
                List<JIANYANJGXX> bodyedList = new ArrayList<>();
                // Neither each BodyRes detail list nor each project result list is null-checked,
                // so both must be present. Example: two BodyRes with 2 and 1 projects whose result
                // lists hold 3, 4 and 5 entries give one list of 12 rows, kept in response order.
                for (int i = 0; i < bodyList.size(); i++) {
                    BodyRes bodyRes = bodyList.get(i);
                    List<BodyProjectRes> bodyProjectRes = bodyRes.getMedicalexamdetails();
                    for (int k = 0; k < bodyProjectRes.size(); k++) {
                        BodyProjectRes projectRes = bodyProjectRes.get(k);
                        bodyedList.addAll(projectRes.getMedicalexamresultlist());
                    }
                }
                adapter.setData(bodyedList);
                loadingSucceed();
                break;

            // Any other code shows the failed state and leaves the adapter's current data in
            // place.
            default:
                loadingFailed();
                break;

        }
        // The base handler runs for every code, after the adapter and loading state are already
        // updated.
        super.OnBack(what, obj, url, json);
    }
}
