/*
 * Shows one list of schedule parts, loaded by HospitalDeptDocsManager and rendered by
 * HosDeptDocsTimeItemAdapter1. The type given at construction picks the request. Type 2 sends
 * hosId, deptId and the date. Type 1 sends only hosId and deptId and marks a request as pending so
 * onInitData starts it. Each loaded entry is split into the parts from getAM() and getPM(), with
 * non-doctor parts first. A row tap posts a HosEvent for ReferralApplyActivity and finishes the
 * hosting activity.
 */
package mhos.ui.pages;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.list.library.able.OnLoadingListener;
import com.list.library.view.refresh.swipe.RefreshList;

import java.util.ArrayList;
import java.util.List;

import mhos.R;
import mhos.net.manager.doc.HospitalDeptDocsManager;
import mhos.net.res.doc.YyghYyysVo;
import mhos.ui.adapter.doc.HosDeptDocsTimeItemAdapter1;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.ui.activity.MBaseActivity;
import modulebase.ui.event.HosEvent;
import modulebase.ui.pages.MBaseViewPage;
import modulebase.utile.other.ActivityUtile;

import org.greenrobot.eventbus.EventBus;

public class HosDeptDocsTimeItemPager extends MBaseViewPage implements AdapterView.OnItemClickListener {
    private RefreshList lv;
    private HosDeptDocsTimeItemAdapter1 adapter1;
    private boolean isReq;
    private HospitalDeptDocsManager docManager;
    private String hosId;
    private String deptId;
    private String date;
    /**
     * 1 or 2 choose the request parameters in onViewCreated; any other value sets none. The value
     * is also passed to the adapter, where 1 moves the fee into the status text.
     */
    private int type;

    public HosDeptDocsTimeItemPager(Context context, String hosId, String deptId, String name, String date, int type) {
        super(context, true);
        this.hosId = hosId;
        this.deptId = deptId;
        this.date = date;
        this.type = type;
    }

    @Override
    protected void onViewCreated() {
        setContentView(R.layout.mbase_view_list_swipe);

        lv = (RefreshList) findViewById(R.id.lv);
        lv.setBackgroundColor(0xfff1f1f1);
        adapter1 = new HosDeptDocsTimeItemAdapter1(context, type);
        lv.setAdapter(adapter1);
        lv.setOnItemClickListener(this);
        lv.setOpenRefresh();
        lv.setOnLoadingListener(new LoadingListener());

        docManager = new HospitalDeptDocsManager(this);
        if (type == 2) {
            docManager.setParameterDate(hosId, deptId, date);
        }
        if (type == 1) {
            docManager.setParameterDate(hosId, deptId);
            // For type 2 isReq stays false, so onInitData does nothing and the request waits for
            // onOption, which HosDeptDocsTimesPager calls when this page is selected.
            isReq = true;
        }
    }

    @Override
    public void onInitData() {
        if (!isReq) {
            return;
        }
        isReq = false;
        doRequest();
    }

    @Override
    public void doRequest() {
        // isReq is not cleared in OnBack, so repeated onOption calls on a loaded page send nothing
        // until a pull on the list clears it.
        if (isReq) {
            return;
        }
        isReq = true;
        docManager.doRequest();
    }

    @Override
    public void onOption(int type) {
        // If onOption comes before onViewCreated, the request is only marked pending for
        // onInitData.
        if (docManager == null) {
            isReq = true;
            return;
        }
        doRequest();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        YyghYyysVo item = (YyghYyysVo) adapterView.getItemAtPosition(position);
        HosEvent event = new HosEvent();
        event.docName = item.ysxm;
        event.docId = item.ysid;
        event.deptId = item.ksid;
        event.hisysid = item.hisysid;
        event.deptName = item.ksmc;
        event.type = 2;
        event.setClsName("ReferralApplyActivity");
        EventBus.getDefault().post(event);
        ActivityUtile.closeTopActivity(application.getActivityClass("ReferralApplyActivity"));
        ((MBaseActivity) context).finish();

    }

    @Override
    public void OnBack(int order, Object data, String code, String msg) {
        switch (order) {
            case MBaseAbstractManager.WHAT_DEAL_SUCCEED:
                List<YyghYyysVo> list = (List<YyghYyysVo>) data;
                list = (list == null) ? new ArrayList<YyghYyysVo>() : list;
                list = getDocList(list);
                adapter1.setData(list);
                // The first argument is true when the reordered list is empty, which selects the
                // no-schedule message.
                loadingSucceed(adapter1.getCount() == 0, "当前没有医生排班", false);
                // On success code is cleared, and msg is always passed to super.OnBack as "".
                code = "";
                break;
            default:
                loadingFailed();
                break;
        }
        lv.onRenovationComplete();
        super.OnBack(order, data, code, "");
    }


    /**
     * Parts from getAM() and getPM() are added only when non-null, AM before PM. Doctor parts keep
     * input order, and non-doctor parts are gathered and put in front, also in input order. For
     * example, a doctor D with both parts followed by a non-doctor N with only AM gives [N.AM,
     * D.AM, D.PM].
     */
    private List<YyghYyysVo> getDocList(List<YyghYyysVo> list) {
        List<YyghYyysVo> day = new ArrayList<>();
        List<YyghYyysVo> docList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            YyghYyysVo doc = list.get(i);
            YyghYyysVo AM = doc.getAM();
            YyghYyysVo PM = doc.getPM();
            boolean isDoc = doc.isDoc();
            if (isDoc && AM != null) docList.add(AM);
            if (isDoc && PM != null) docList.add(PM);
            if (isDoc == false && AM != null) {
                doc.ysxm = "普通号";
                day.add(AM);
            }
            if (isDoc == false && PM != null) {
                doc.ysxm = "普通号";
                day.add(PM);
            }
        }
        if (day.size() > 0) {
            docList.addAll(0, day);
        }
        return docList;
    }


    class LoadingListener implements OnLoadingListener {
        @Override
        public void onLoading(boolean isRefresh) {
            isReq = false;
            doRequest();
        }
    }
}
