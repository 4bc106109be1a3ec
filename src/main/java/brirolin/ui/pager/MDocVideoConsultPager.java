/*
 * Lists the consultations selected through ConsultsManager.setVideoData in a paged,
 * pull-to-refresh RecyclerView. onViewCreated wires the list and adapter, configures the manager
 * from pageType and sends the first request. Results come back through OnBack, which fills or
 * extends the adapter by page. A swipe refresh reloads from the first page and posts a
 * PushConsultEvent on the default EventBus.
 */
package brirolin.ui.pager;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.list.library.able.OnLoadingListener;

import java.util.List;

import brirolin.R;
import brirolin.net.manager.ConsultsManager;
import brirolin.ui.adapter.MDocVideoConsultAdapter;

import modulebase.ui.event.PushConsultEvent;
import modulebase.ui.pages.MBaseViewPage;

import org.greenrobot.eventbus.EventBus;

public class MDocVideoConsultPager extends MBaseViewPage implements SwipeRefreshLayout.OnRefreshListener {
    private SwipeRefreshLayout mSwipeRefresh;
    private RecyclerView mRv;
    private MDocVideoConsultAdapter consultAdapter;
    private ConsultsManager consultsManager;
    private int pageType;

    public MDocVideoConsultPager(Context cxt, int pageType) {
        super(cxt, true);
        this.pageType = pageType;
    }

    @Override
    protected void onViewCreated() {
        setContentView(LayoutInflater.from(context).inflate(R.layout.page_consult, null));
        mSwipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
        mRv = (RecyclerView) findViewById(R.id.rv);
        mRv.setLayoutManager(new LinearLayoutManager(context));
        consultAdapter = new MDocVideoConsultAdapter(context,pageType);
        mRv.setAdapter(consultAdapter);

        consultAdapter.setRecyclerView(mRv);
        consultAdapter.setOnItemClickListener(true);
        consultAdapter.setOpenRefresh();
        consultAdapter.setOnLoadingListener(new LoadingListener());

        mSwipeRefresh.setColorSchemeColors(context.getResources().getColor(R.color.mbaseHomophony1));
        mSwipeRefresh.setOnRefreshListener(this);

        consultsManager = new ConsultsManager(this);

        // pageType 0 and 1 pass a single status string. Type 2 makes three setVideoData calls in
        // order, whose combined effect is up to ConsultsManager. Other values configure nothing
        // before the first request.
        switch (pageType) {
            case 0:
                consultsManager.setVideoData("2");
                break;
            case 1:
                consultsManager.setVideoData("3");
                break;
            case 2:
                consultsManager.setVideoData("-1");
                consultsManager.setVideoData("4");
                consultsManager.setVideoData("6");
                break;
        }
        doRequest();
    }

    @Override
    public void doRequest() {
        consultsManager.doRequest();
    }

    /**
     * Starts over from the first page; this is a no-op until onViewCreated has built the manager.
     */
    public void doRequestRest() {
        if (consultsManager == null)
            return;
        consultsManager.setPagerRest();
        doRequest();
    }

    @Override
    public void OnBack(int what, Object object, String error, String apiName) {
        // The spinner is stopped for every callback, not only on success.
        if (mSwipeRefresh.isRefreshing())
            mSwipeRefresh.setRefreshing(false);
        switch (what) {
            case ConsultsManager.CONSULTS_WHAT_SUCCESS:
                List list = (List) object;
                // The first page's rows replace the list and later pages are appended; load-more
                // follows the manager's next-page flag.
                if (consultsManager.isFirstPage()) {
                    consultAdapter.setData(list);
                } else {
                    consultAdapter.addData(list);
                }
                consultAdapter.setLoadMore(consultsManager.isHavePageNext());
                // The empty-state text appears when the adapter holds no rows after this result.
                loadingSucceed(consultAdapter.getChildCount() == 0, "您暂时没有相关咨询", true);
                break;
            case ConsultsManager.CONSULTS_WHAT_FAILED:
                loadingFailed();
                break;
        }
        // Runs regardless of which case matched, so the adapter's refresh state is always
        // finished.
        consultAdapter.onRenovationComplete();
        super.OnBack(what, object, error, apiName);
    }

    @Override
    public void onRefresh() {
        // Reloads first, then announces the refresh with a class-name string and type 3 on the
        // default bus.
        doRequestRest();
        PushConsultEvent pushConsultEvent=new PushConsultEvent();
        pushConsultEvent.setClsName("MDocConsultVideoPagerActivity");
        pushConsultEvent.type=3;
        EventBus.getDefault().post(pushConsultEvent);
    }

    /**
     * A reload resets the pager before requesting; a plain load-more requests from the current
     * paging position.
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
