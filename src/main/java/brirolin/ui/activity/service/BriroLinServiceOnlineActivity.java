/*
 * Shows the online customer-service consults in two pages, "待回答" and "已回答", each backed by one
 * pager. On every resume it requests the unread count and resets the request of every page. The
 * unread count is handed to the tab indicator. Type-4 push events for this screen reset the pages
 * too.
 */
package brirolin.ui.activity.service;

import android.os.Bundle;
import android.view.View;

import brirolin.net.manager.service.ServiceMsgManager;
import brirolin.net.res.service.ServiceRes;
import brirolin.ui.activity.MDocBaseConsultPagerActivity;
import brirolin.ui.pager.service.BriroLinServicePager;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.ui.event.PushConsultEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 在线客服
 */
public class BriroLinServiceOnlineActivity extends MDocBaseConsultPagerActivity {

    private ServiceMsgManager mServiceMsgManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBarTvText(1, "在线客服");
        mOpenPicTxtStateTv.setVisibility(View.GONE);
    }

    @Override
    public void initTitles() {
        // addPages builds one pager per title and passes the index, so the title order fixes each
        // pager's index.
        title = new String[]{"待回答", "已回答"};
        consultType = "CONSULT_TYPE_SERVICE";
    }

    @Override
    public void addPages() {
        for (int i = 0; i < title.length; i++) {
            listPager.add(new BriroLinServicePager(this, i));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        doRequest();
        pageRefresh();
    }

    @Override
    protected void doRequest() {
        super.doRequest();
        // Created on first use and reused on later resumes.
        if(mServiceMsgManager==null) mServiceMsgManager=new ServiceMsgManager(this);
        mServiceMsgManager.doRequest();
    }

    @Override
    public void OnBack(int what, Object result, String error, String tag) {
        super.OnBack(what, result, error, tag);
        switch (what) {
            case MBaseAbstractManager.WHAT_DEAL_SUCCEED:
                ServiceRes res= (ServiceRes) result;
                // Passes the returned noReadNum to the indicator together with index 1.
                indicator.countRest(1,res.noReadNum);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(PushConsultEvent event) {
        // Handles only type-4 events addressed to this screen, the same filter the chat screen
        // uses.
        if (!event.toCompareTag(this)) return;
        if (event.type != 4) return;
        pageRefresh();
    }

    public void pageRefresh() {
        for (int i = 0; i < listPager.size(); i++) {
            // The cast relies on addPages adding only BriroLinServicePager instances.
            BriroLinServicePager pager = (BriroLinServicePager) listPager.get(i);
            pager.resetRequest();
        }
    }
}
