/*
 * Shows the user's own referral records as a paged list in a RecyclerView. onCreate sets up the
 * list and adapter before it creates the ReferralsManager and asks for data, so the adapter
 * already exists when results arrive. Each result reaches OnBack, which uses the manager's page
 * state to decide whether to replace or append the list.
 */
package mpat.ui.activity.referral;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.ui.action.MBaseNormalBar;

import mpat.R;
import mpat.net.manage.referral.ReferralsManager;
import mpat.ui.adapter.referral.ReferralsAdapter;

/**
 * 我发起的转诊记录
 * */

public class ReferralsActivity extends MBaseNormalBar {
    private ReferralsManager manager;
    private ReferralsAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mbase_view_rc,true);
        setBarBack();
        setBarColor();
        setBarTvText(1,"转诊记录");
        initCurrView();
        manager = new ReferralsManager(this);
        doRequest();
    }

    //初始化视图
    private void initCurrView(){
        RecyclerView rc =(RecyclerView) findViewById(R.id.rc);
        rc.setBackgroundColor(0xfff5f5f5);
        adapter = new ReferralsAdapter(this);
        rc.setLayoutManager(new LinearLayoutManager(this));
        rc.setAdapter(adapter);
    }

    @Override
    protected void doRequest()
    {
        manager.doRequest();
    }
    @Override
    public void OnBack(int what, Object object, String msg, String status) {
        switch (what)
        {
            // On WHAT_DEAL_SUCCEED the first page replaces the list and later pages are appended.
            // Load-more stays enabled only while the manager reports another page. Any other code
            // counts as a failure.
            case MBaseAbstractManager.WHAT_DEAL_SUCCEED:
                List data = (List) object;
                if (manager.isFirstPage())
                    adapter.setData(data);
                else
                    adapter.addData(data);
                adapter.setLoadMore(manager.isHavePageNext());
                loadingSucceed();
                break;
            default:
                loadingFailed();
                break;
        }
        // Runs after either branch, so the adapter is told the request has finished on success and
        // on failure; the parent handler is called last.
        adapter.onRenovationComplete();
        super.OnBack(what, object, msg, status);
    }
}
