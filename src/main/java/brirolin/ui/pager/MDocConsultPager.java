/*
 * Shows a paged, pull-to-refresh list of consultations. onViewCreated builds the list and adapter,
 * picks which query ConsultsManager runs from pageType, and sends the first request. The manager
 * reports back through OnBack, which replaces or appends rows depending on whether the result is
 * the first page. Swipe refresh, the adapter's load-more callback and several onData commands all
 * reload through the same manager, resetting its pager first. Other onData commands patch single
 * rows in place through the adapter.
 */
package brirolin.ui.pager;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.library.baseui.utile.other.NumberUtile;
import com.list.library.able.OnLoadingListener;

import java.util.List;

import brirolin.R;
import brirolin.net.manager.ConsultsManager;
import brirolin.ui.adapter.MDocConsultAdapter;

import modulebase.net.res.user.Doc;
import modulebase.ui.pages.MBaseViewPage;

public class MDocConsultPager extends MBaseViewPage implements SwipeRefreshLayout.OnRefreshListener {
    private SwipeRefreshLayout mSwipeRefresh;
    private RecyclerView mRv;
    private MDocConsultAdapter consultAdapter;
    private ConsultsManager consultsManager;
    private int pageType;

    public MDocConsultPager(Context cxt, int pageType) {
        super(cxt, true);
        this.pageType = pageType;
    }

    @Override
    protected void onViewCreated() {
        setContentView(LayoutInflater.from(context).inflate(R.layout.page_consult, null));
        mSwipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
        mRv = (RecyclerView) findViewById(R.id.rv);
        mRv.setLayoutManager(new LinearLayoutManager(context));
        consultAdapter = new MDocConsultAdapter(context,pageType);
        mRv.setAdapter(consultAdapter);

        consultAdapter.setRecyclerView(mRv);
        consultAdapter.setOnItemClickListener(true);
        consultAdapter.setOpenRefresh();
        consultAdapter.setOnLoadingListener(new LoadingListener());

        mSwipeRefresh.setColorSchemeColors(context.getResources().getColor(R.color.mbaseHomophony1));
        mSwipeRefresh.setOnRefreshListener(this);

        consultsManager = new ConsultsManager(this);

        // pageType picks one of four ConsultsManager setups; 1 and 3 need the department id of the
        // user from application.getUser_2(). Any other value leaves the manager unconfigured
        // before the first request.
        switch (pageType) {
            case 0:
                consultsManager.setMeData();
                break;
            case 1:
                Doc user = application.getUser_2();
                consultsManager.setDeptData(user.deptId);
                break;
            case 2:
                consultsManager.setMeDataResponse();
                break;
            case 3:
                Doc user_2 = application.getUser_2();
                consultsManager.setDeptDataChoiceness(user_2.deptId);
                break;
        }
        doRequest();
    }

    @Override
    public void doRequest() {
        consultsManager.doRequest();
    }

    /**
     * Goes back to the first page and reloads; does nothing if called before onViewCreated has
     * created the manager.
     */
    public void doRequestRest() {
        if (consultsManager == null)
            return;
        consultsManager.setPagerRest();
        doRequest();
    }

    @Override
    public void OnBack(int what, Object object, String error, String apiName) {
        // Stops the swipe spinner on every callback, success or failure.
        if (mSwipeRefresh.isRefreshing())
            mSwipeRefresh.setRefreshing(false);
        switch (what) {
            case ConsultsManager.CONSULTS_WHAT_SUCCESS:
                List list = (List) object;
                // A first page replaces the rows and later pages append; load-more stays enabled
                // only while the manager reports another page.
                if (consultsManager.isFirstPage()) {
                    consultAdapter.setData(list);
                } else {
                    consultAdapter.addData(list);
                }
                consultAdapter.setLoadMore(consultsManager.isHavePageNext());
                // The empty-state message appears when the adapter ends up with no rows.
                loadingSucceed(consultAdapter.getChildCount() == 0, "您暂时没有相关咨询", true);
                break;
            case ConsultsManager.CONSULTS_WHAT_FAILED:
                loadingFailed();
                break;
        }
        // Sits after the switch, so it runs for every outcome and the adapter's loading state is
        // cleared either way.
        consultAdapter.onRenovationComplete();
        super.OnBack(what, object, error, apiName);
    }

    @Override
    public void onData(String... strings) {
        // strings[0] is a numeric command code and the rest are its arguments; each case reads
        // only the indexes it needs, e.g. code 6 reads three. Parsing happens before the adapter
        // check.
        int type = NumberUtile.getStringToInt(strings[0]);
        // Commands that arrive before onViewCreated are dropped.
        if (consultAdapter == null)
            return;
        switch (type) {
            case 1:
                consultAdapter.updateIllName(strings[1], strings[2]);
                break;
            case 2:
                if (consultsManager == null)
                    return;
                // Code 2 reloads only the pageType 3 list; other pages ignore it.
                if(pageType==3) {
                    doRequestRest();
                }
                break;
            case 3:
                doRequestRest();
                break;
            case 4:
                doRequestRest();
                break;
            case 5:
                // Code 5 resets the pager and then reloads through doRequestRest, which resets it
                // again before requesting.
                consultsManager.setPagerRest();
                doRequestRest();
                break;
            case 6:
                consultAdapter.updateReadCount(strings[1], strings[2],strings[3]);
                break;
            case 7:// 更新回复数量
                consultAdapter.updateReplyCount(strings[1], strings[2]);
                break;
            case 8:// 更新回复数量
                consultAdapter.updateReplyCountPush(strings[1], strings[2]);
                break;
            case 9:
                consultAdapter.deleteConsult(strings[1]);
                break;
            // Codes 10 and 11 both mark one consultation as read.
            case 10:
            case 11://更新阅读
                consultAdapter.updateIsRead(strings[1]);
                break;
            case 12:// 完成
                consultAdapter.updateConsultComplete(strings[1]);
                break;
        }
    }

    @Override
    public void onRefresh() {
        doRequestRest();
    }

    /**
     * Load-more callback: a reload starts again from the first page; otherwise it requests from
     * the manager's current paging position.
     */
    class LoadingListener implements OnLoadingListener {
        @Override
        public void onLoading(boolean isReLoading) {
            if (isReLoading)
                consultsManager.setPagerRest();
            doRequest();
        }
    }
}
