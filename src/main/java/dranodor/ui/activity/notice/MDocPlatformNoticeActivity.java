/*
 * Shows platform announcements in a vertical list. onCreate sets up the RecyclerView and adapter
 * and calls doRequest, and PlatformNoticeManager delivers the result to OnBack, which fills the
 * adapter and ends the loading state.
 */
package dranodor.ui.activity.notice;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.ui.action.MBaseNormalBar;

import dranodor.R;
import dranodor.net.manager.notice.PlatformNoticeManager;
import dranodor.net.res.InformationNews;
import dranodor.ui.adapter.MDocPlatformNoticeAdapter;

/**
 * 平台公告
 */
public class MDocPlatformNoticeActivity extends MBaseNormalBar {

    /**
     * Last list received for code WHAT_DEAL_SUCCEED, also handed to the adapter.
     */
    List<InformationNews> list;
    private RecyclerView rv;
    private MDocPlatformNoticeAdapter adapter;
    private PlatformNoticeManager manager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_platform_notice, true);
        setBarBack();
        setBarColor();
        setBarTvText(1, "平台公告");
        rv = (RecyclerView)  findViewById(R.id.rv);
        adapter = new MDocPlatformNoticeAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rv.setLayoutManager(layoutManager);
        rv.setAdapter(adapter);
        adapter.setOnItemClickListener(true);
        doRequest();
    }

    @Override
    protected void doRequest() {
        // The manager is created on the first request and reused, so later calls to doRequest send
        // through the same instance.
        if (manager == null) {
            manager = new PlatformNoticeManager(this);
        }
        manager.doRequest();

    }

    @Override
    public void OnBack(int what, Object data, String error, String type) {
        switch (what) {
            // Only code WHAT_DEAL_SUCCEED fills the list and ends loading; every code still reaches
            // the base handler.
            case MBaseAbstractManager.WHAT_DEAL_SUCCEED: //平台公告返回
                // data is cast unchecked to the list type, so for this code the manager must
                // deliver a List of InformationNews.
                list = (List<InformationNews>) data;
                adapter.setData(list);
                loadingSucceed();
                break;
        }
        super.OnBack(what, data, error, type);
    }
}
