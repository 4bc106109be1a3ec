/*
 * Lists one patient's hospital reports, with type "1" and type "2" each selecting its own adapter,
 * network manager and detail screen. onViewCreated builds the pair for the type and calls
 * doRequest. doRequest goes through setCheckDate to the manager, and the manager reports back
 * through OnBack. OnBack fills the adapter and switches the page to its loaded, empty or failed
 * state. The adapters and managers exist only after onViewCreated, so doRequest must not run
 * before it.
 */
package mdistance.ui.pager;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.List;

import mdistance.R;
import mdistance.net.manager.examine.CheckExamineManager;
import mdistance.net.manager.examine.CheckVerifyManager;
import mdistance.ui.activity.CheckExamineDetailActivity;
import mdistance.ui.activity.CheckVerifyDetailActivity;
import mdistance.ui.adapter.HosCheckExamineAdapter;
import mdistance.ui.adapter.HosCheckVerifyAdapter;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.ui.pages.MBaseViewPage;
import modulebase.utile.other.ActivityUtile;

/**
 * 医院检测
 */
public class HosChecksPager extends MBaseViewPage implements AdapterView.OnItemClickListener {

    ListView lv;
    String type;
    String patId, patIdCard, patMedcardno;
    /**
     * Passed unchanged to whichever manager the type selects, as its time argument.
     */
    int time;
    /**
     * Set on each successful response. It is true when the returned list is null or has no items.
     */
    boolean isEmpty;
    private HosCheckExamineAdapter checkExamineAdapter;
    private HosCheckVerifyAdapter checkVerifyAdapter;
    private CheckExamineManager checkExamineManager;
    private CheckVerifyManager checkVerifyManager;
    private String hosId, hosName;

    /**
     * @param time 时间
     */
    public HosChecksPager(Context context, String type, int time, String patId, String patIdCard, String patMedcardno, String hosId, String hosName) {
        super(context, true);
        this.type = type;
        this.patId = patId;
        this.patIdCard = patIdCard;
        this.patMedcardno = patMedcardno;
        this.time = time;
        this.hosId = hosId;
        this.hosName = hosName;
    }

    @Override
    protected void onViewCreated() {
        setContentView(R.layout.mbase_view_list);
        lv = findViewById(R.id.lv);
        lv.setBackgroundColor(0xfff1f1f1);
        lv.setOnItemClickListener(this);

        // Only "1" and "2" are handled. Any other type leaves both adapters and both managers
        // null, so no request is sent and item clicks do nothing.
        if ("1".equals(type)) {
            checkExamineAdapter = new HosCheckExamineAdapter();
            lv.setAdapter(checkExamineAdapter);
            checkExamineManager = new CheckExamineManager(this);
        }
        if ("2".equals(type)) {
            checkVerifyAdapter = new HosCheckVerifyAdapter();
            lv.setAdapter(checkVerifyAdapter);
            checkVerifyManager = new CheckVerifyManager(this);
        }
        doRequest();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if ("1".equals(type)) {
            // The item comes from the adapter picked above for this type. Type "2" also passes
            // hosId to the detail screen.
            ActivityUtile.startActivity(CheckExamineDetailActivity.class, checkExamineAdapter.getItem(position));
        }
        if ("2".equals(type)) {
            ActivityUtile.startActivity(CheckVerifyDetailActivity.class, checkVerifyAdapter.getItem(position), hosId);
        }
    }

    @Override
    public void doRequest() {
        setCheckDate();
    }

    /**
     * Each call resends the query using the fields fixed at construction. The type "1" query
     * passes patId, a fixed category string and the card number. The type "2" query omits both
     * patId and the category.
     */
    public void setCheckDate() {
        if ("1".equals(type)) {
            // The arguments go in this order: patient id, ID card, hospital id, time, the fixed
            // category string, then card number.
            checkExamineManager.setData(patId, patIdCard, hosId, time, "inspcettyp_all", patMedcardno);
            checkExamineManager.doRequest();
        }
        if ("2".equals(type)) {
            checkVerifyManager.setData(patIdCard, hosId, time, patMedcardno);
            checkVerifyManager.doRequest();
        }
    }

    @Override
    public void OnBack(int what, Object data, String error, String code) {
        List list;
        // Only REPORT_WHAT_SUCCEED and WHAT_DEAL_SUCCEED carry a list. Every other code, including
        // REPORT_WHAT_FAILED and WHAT_DEAL_FAILED, ends in the failure state.
        switch (what) {
            case CheckExamineManager.REPORT_WHAT_SUCCEED://检验报告
                // The raw cast assumes the manager delivers a List or null. setData also receives
                // hosName for display alongside the reports.
                list = (List) data;
                checkExamineAdapter.setData(list, hosName);
                isEmpty = list == null || list.size() == 0;
                // The adapter is filled before the page state changes, so the rows are already in
                // place when the list becomes visible. Both report kinds use the same empty-state
                // message.
                loadingSucceed(isEmpty, "没有查询到您的报告单", true);
                break;
            case CheckExamineManager.REPORT_WHAT_FAILED://检验报告
                loadingFailed();
                break;
            case MBaseAbstractManager.WHAT_DEAL_SUCCEED://检查报告
                list = (List) data;
                checkVerifyAdapter.setData(list, hosName);
                isEmpty = list == null || list.size() == 0;
                loadingSucceed(isEmpty, "没有查询到您的报告单", true);
                break;
            case MBaseAbstractManager.WHAT_DEAL_FAILED://检查报告
                loadingFailed();
                break;
            default:
                loadingFailed();
                break;
        }
        // The base handler runs after the page state has been updated, and it runs for every code.
        super.OnBack(what, data, error, code);
    }

}
