/*
 * Shows one list of consultations, either those waiting for a reply or those already replied to,
 * chosen by the type passed to the constructor. When the page view is created, it inflates the
 * layout and wires the list, adapter and pull-to-refresh control. It then sets the
 * ServiceAnswerManager to the matching mode and sends the first request. Pull-to-refresh, the
 * adapter's refresh callback and resetRequest all reset the manager's paging before requesting.
 * Results arrive in OnBack, which replaces or appends rows and always ends both refresh
 * indicators.
 */
package brirolin.ui.pager.service;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.list.library.able.OnItemClickListener;
import com.list.library.able.OnLoadingListener;

import java.util.List;

import brirolin.R;
import brirolin.net.manager.service.ServiceAnswerManager;
import brirolin.net.res.consult1.ConsultsRes;
import brirolin.ui.activity.service.BriroLinServiceChatActivity;
import brirolin.ui.adapter.service.ServiceAnswerAdapter;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.ui.pages.MBaseViewPage;
import modulebase.ui.view.decoration.SimpleItemDecoration;
import modulebase.utile.other.ActivityUtile;

/**
 * 他的列表页面，未回答列表，已回答列表等相同布局，抽成公共
 */
public class BriroLinServicePager extends MBaseViewPage implements SwipeRefreshLayout.OnRefreshListener,
        SimpleItemDecoration.ObtainTextCallback,OnItemClickListener {

    //  0:待回复，1:已回复
    private int type = 0;
    /**
     * Created in onViewCreated with this page as its callback, so it is null until then, which
     * resetRequest checks for.
     */
    private ServiceAnswerManager mServiceAnswerManager;
    private SwipeRefreshLayout mSwipeRefresh;
    private RecyclerView mRv;
    private ServiceAnswerAdapter mServiceAnswerAdapter;

    /**
     * The type is only stored here; a value other than 0 or 1 leaves the manager in neither list
     * mode.
     */
    public BriroLinServicePager(Context context, int type) {
        super(context,true);
        this.type = type;
    }

    @Override
    protected void onViewCreated() {
        setContentView(LayoutInflater.from(context).inflate(R.layout.page_consult,null));
        // initView must run before the request is sent, because OnBack writes to the adapter and
        // refresh control it creates.
        initView();
        mServiceAnswerManager = new ServiceAnswerManager(this);
        switch (type) {
            case 0:
                //未回复
                mServiceAnswerManager.setUnAnswer();
                break;
            case 1:
                //已回复
                mServiceAnswerManager.setAnswered();
                break;
        }
        doRequest();
    }

    private void initView() {
        mSwipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
        mRv = (RecyclerView) findViewById(R.id.rv);
        mRv.setLayoutManager(new LinearLayoutManager(context));
        mServiceAnswerAdapter = new ServiceAnswerAdapter(context,type);

        mRv.setAdapter(mServiceAnswerAdapter);
        mServiceAnswerAdapter.setRecyclerView(mRv);
        mServiceAnswerAdapter.setOnItemClickListener(true);
        mServiceAnswerAdapter.setOpenRefresh();
        // Load-more and adapter-driven refresh both go through LoadingListener.
        mServiceAnswerAdapter.setOnLoadingListener(new LoadingListener());
        //设置间隔，左，1,右，1
        mRv.addItemDecoration(new SimpleItemDecoration(context,this));
        //添加点击事件
        mServiceAnswerAdapter.setOnItemClickListener(this);
        //设置刷新控件颜色
        mSwipeRefresh.setColorSchemeColors(context.getResources().getColor(R.color.mbaseHomophony1));
        mSwipeRefresh.setOnRefreshListener(this);
    }

    @Override
    public void doRequest() {
        // The base page's request handling runs first, then the manager sends the request whose
        // answer comes back in OnBack.
        super.doRequest();
        mServiceAnswerManager.doRequest();
    }

    /**
     * 重置，一般切换数据时用
     */
    public void resetRequest() {
        if (mServiceAnswerManager == null) {
            return;
        }
        // Resetting paging makes the next response count as the first page, so OnBack replaces
        // rather than appends the rows.
        mServiceAnswerManager.setPagerRest();
        doRequest();
    }

    @Override
    public void OnBack(int what, Object object, String url, String error) {
        super.OnBack(what, object, url, error);
        switch (what) {
            case MBaseAbstractManager.WHAT_DEAL_SUCCEED:
                // On success the object is cast to the consultation list; null or empty shows the
                // empty-state image with the no-answers text.
                List<ConsultsRes> data = (List<ConsultsRes>) object;
                if (data == null || data.size() == 0) {
                    loadingSucceed(true,R.mipmap.service_empty_iv,"暂无回答",true);
                } else {
                    loadingSucceed();
                }
                // After a paging reset the adapter's list is swapped out; for later pages the new
                // rows are added to the end.
                if (mServiceAnswerManager.isFirstPage()) {
                    mServiceAnswerAdapter.setData(data);
                } else {
                    mServiceAnswerAdapter.addData(data);
                }
                break;
            default:
                loadingFailed();
                break;
        }
        // Both indicators are cleared on success and failure alike, so a failed request does not
        // leave a spinner running.
        mSwipeRefresh.setRefreshing(false);
        mServiceAnswerAdapter.onRenovationComplete();
    }

    @Override
    public void onRefresh() {
        mServiceAnswerManager.setPagerRest();
        doRequest();
    }

    @Override
    public String getText(int position) {
        // Called by the item decoration for each position; an empty list gives an empty string,
        // otherwise the row's status description.
        return mServiceAnswerAdapter.getList().size()==0?"":mServiceAnswerAdapter.getList().get(position).consultStatusDescription;
    }

    @Override
    public void onItemClickListener(View view, int position) {
        // Opens the chat screen for the tapped row, passing its consult id under the consultId
        // extra.
        ActivityUtile.startActivityExtra(BriroLinServiceChatActivity.class,"consultId",
                mServiceAnswerAdapter.getItem(position).consultInfo.id);
    }

    //列表加载
    class LoadingListener implements OnLoadingListener {

        @Override
        public void onLoading(boolean isRefreshing) {
            // A refresh restarts from the first page; a plain load-more keeps paging so the next
            // page is appended.
            if (isRefreshing) {
                mServiceAnswerManager.setPagerRest();
            }
            doRequest();
        }
    }
}
