/*
 * Shows a department's expert schedule list, configuring HospitalDeptDocsManager with hosId and
 * deptId when the view is created. The result arrives in OnBack, is reordered with non-doctor
 * entries first, and is handed to HosDeptDocsExpertAdapter1. Requests can start from onOption,
 * onInitData or a pull on the list, all passing through doRequest and the isReq flag. Tapping a
 * row posts a HosEvent for ReferralApplyActivity over EventBus, calls
 * ActivityUtile.closeTopActivity with that activity's class, and finishes the hosting activity.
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
import mhos.ui.adapter.doc.HosDeptDocsExpertAdapter1;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.ui.activity.MBaseActivity;
import modulebase.ui.event.HosEvent;
import modulebase.ui.pages.MBaseViewPage;
import modulebase.utile.other.ActivityUtile;

import org.greenrobot.eventbus.EventBus;

public class HosDeptDocsExpertPager extends MBaseViewPage implements AdapterView.OnItemClickListener {
    private RefreshList lv;
    private HosDeptDocsExpertAdapter1 adapter1;
    /**
     * While true, isReq makes doRequest return early, and OnBack does not clear it, so later
     * onOption calls send nothing. onInitData treats a true value as pending, clears it and
     * requests. The loading listener clears it to force a new request.
     */
    private boolean isReq;
    private HospitalDeptDocsManager docManager;
    private String hosId;
    private String deptId;
    private String deptName;

    public HosDeptDocsExpertPager(Context context, String hosId, String deptId, String deptName) {
        super(context, true);
        this.hosId = hosId;
        this.deptId = deptId;
        this.deptName = deptName;
    }

    @Override
    protected void onViewCreated() {
        setContentView(R.layout.mbase_view_list_swipe);

        lv = (RefreshList) findViewById(R.id.lv);
        lv.setBackgroundColor(0xfff1f1f1);
        adapter1 = new HosDeptDocsExpertAdapter1(context);
        lv.setAdapter(adapter1);
        lv.setOnItemClickListener(this);
        lv.setOpenRefresh();
        lv.setOnLoadingListener(new LoadingListener());
        setLayoutRefresh(lv.getSwipeLayout());

        docManager = new HospitalDeptDocsManager(this);
        // The request parameters are set only here, so docManager.doRequest cannot run before
        // onViewCreated.
        docManager.setParameterExpert2(hosId, deptId);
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
        if (isReq) {
            return;
        }
        isReq = true;
        docManager.doRequest();
    }

    @Override
    public void onOption(int type) {
        // Before onViewCreated docManager is null, so the request is only marked pending for
        // onInitData to send.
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
        event.deptName = item.ksmc;
        event.hisysid= item.hisysid;
        event.type = 2;
        event.setClsName("ReferralApplyActivity");
        EventBus.getDefault().post(event);

        // Runs after the event is posted; the cast that follows requires the page's context to be
        // an MBaseActivity.
        ActivityUtile.closeTopActivity(application.getActivityClass("ReferralApplyActivity"));
        ((MBaseActivity) context).finish();
    }


    @Override
    public void OnBack(int order, Object data, String code, String msg1) {
        switch (order) {
            // Order WHAT_DEAL_SUCCEED carries the list and any other order counts as failure. Null
            // data becomes an empty list and shows the no-schedule message.
            case MBaseAbstractManager.WHAT_DEAL_SUCCEED:
                List<YyghYyysVo> list = (List<YyghYyysVo>) data;
                list = (list == null) ? new ArrayList<YyghYyysVo>() : list;
                list = getDocList(list);
                adapter1.setData(list);
                if (adapter1.getCount() == 0) {
                    loadingSucceed(true, "当前没有医生排班", false);
                } else {
                    loadingSucceed();
                }
                break;
            default:
                loadingFailed();
                break;
        }
        // Runs on both the success and failure branches.
        lv.onRenovationComplete();
        super.OnBack(order, data, code, msg1);
    }

    /**
     * Doctors keep their order. Each non-doctor entry gets the fixed name label in ysxm and is
     * inserted at index 0 of day, so non-doctors come first in reverse order: [D1, N1, D2, N2]
     * becomes [N2, N1, D1, D2]. The input entries are modified in place.
     */
    private List<YyghYyysVo> getDocList(List<YyghYyysVo> list) {
        List<YyghYyysVo> day = new ArrayList<>();
        List<YyghYyysVo> docList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            YyghYyysVo doc = list.get(i);
            boolean isDoc = doc.isDoc();
            if (isDoc) {
                docList.add(doc);
            } else {
                doc.ysxm = "普通号";
                day.add(0, doc);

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
