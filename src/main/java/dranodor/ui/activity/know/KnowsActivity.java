/*
 * Shows a paged list of the user's audio knowledge items in a RecyclerView backed by
 * MDocKnowAdapter. KnowsManager fetches pages, and each reply comes back through OnBack, which
 * replaces the list for the first page and appends for later ones. Pull-to-refresh resets the
 * pager before requesting, while load-more just requests again. EventBus events addressed to this
 * class update, delete or recount single items, or reload from the first page. The EventBus
 * registration and the adapter's listener on the shared MediaPlayerManager are both added in
 * onCreate and removed in onDestroy.
 */
package dranodor.ui.activity.know;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.library.baseui.utile.media.MediaPlayerManager;
import com.list.library.able.OnLoadingListener;

import java.util.ArrayList;
import java.util.List;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.ui.action.MBaseNormalBar;
import modulebase.utile.other.ActivityUtile;

import dranodor.R;
import dranodor.net.manager.Knowledge.KnowsManager;
import dranodor.ui.activity.loading.LoadingVoiceActivity;
import dranodor.ui.adapter.know.MDocKnowAdapter;
import dranodor.ui.event.KnowEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 名医知道-音频
 */
public class KnowsActivity extends MBaseNormalBar {

    private KnowsManager manager;
    private RecyclerView lv;
    private MDocKnowAdapter knowsAdapter;

    private TextView emptyTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_knows, true);
        setBarBack();
        setBarColor();
        setBarTvText(1, "我的音频");

        lv = (RecyclerView) findViewById(R.id.lv);

        emptyTv = (TextView) findViewById(R.id.empty_tv);
        SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
        // The activity itself is the listener; the base class hands the view id to onClick(int),
        // which checks it against add_know_tv.
        findViewById(R.id.add_know_tv).setOnClickListener(this);


        manager = new KnowsManager(this);

        knowsAdapter = new MDocKnowAdapter(this);
        knowsAdapter.setRecyclerView(lv);
        knowsAdapter.setRecyclerViewType(this, 1);
        knowsAdapter.setOpenRefresh(refreshLayout);
        knowsAdapter.setOnItemClickListener(true);
        // One listener serves both pull-to-refresh and load-more, told apart by the isRefresh
        // flag.
        knowsAdapter.setOnLoadingListener(new OnLoading());
        setLayoutRefresh(refreshLayout);
        lv.setAdapter(knowsAdapter);
        doRequest();

        EventBus.getDefault().register(this);
        // An arg0 extra of "1" hides the add entry, so no new audio can be started from this
        // screen.
        String arg0 = getStringExtra("arg0");
        if ("1".equals(arg0)) {
            findViewById(R.id.add_know_tv).setVisibility(View.GONE);
        }
        // The singleton keeps this listener until onDestroy removes it, so that removal must stay
        // paired with this call.
        MediaPlayerManager.getInstance().setAddOnMediaListener(knowsAdapter.getMediaListener());
    }

    @Override
    public void doRequest() {
        // The reply arrives later through OnBack, not as a return value.
        manager.doRequest();
    }

    class OnLoading implements OnLoadingListener {

        @Override
        public void onLoading(boolean isRefresh) {
            if (isRefresh) {
                // Resetting the pager makes the next reply count as the first page, so OnBack
                // replaces the adapter data instead of appending to it.
                manager.setPagerRest();
            }
            doRequest();
        }
    }

    @Override
    protected void onClick(int v) {
        if (v == R.id.add_know_tv) {
            ActivityUtile.startActivity(LoadingVoiceActivity.class, new String[]{"2"});
            // Stops any playing item so it does not keep playing behind the newly opened screen.
            MediaPlayerManager.getInstance().setMediaPlayerStop();
        }
    }

    @Override
    public void OnBack(int type, Object data, String state, String message) {
        // Every type other than WHAT_DEAL_SUCCEED counts as a failed load.
        switch (type) {
            case MBaseAbstractManager.WHAT_DEAL_SUCCEED:
                List list = (List) data;
                // A null payload is treated as an empty list, so a null first page clears the
                // adapter and shows the empty hint.
                if (list == null) {
                    list = new ArrayList<>();
                }
                if (manager.isFirstPage()) {
                    knowsAdapter.setData(list);
                } else {
                    knowsAdapter.addData(list);
                }
                // Load-more stays enabled only while the manager reports another page.
                knowsAdapter.setLoadMore(manager.isHavePageNext());
                // The empty hint is shown only when the first page comes back empty, so a later
                // empty page does not hide the items already held by the adapter.
                if (manager.isFirstPage() && list.size() == 0 ) {
                    emptyTv.setText("暂无名医知道");
                    emptyTv.setVisibility(View.VISIBLE);
                }else{
                    emptyTv.setVisibility(View.GONE);
                }

                loadingSucceed();
                break;
            default:
                loadingFailed();
                break;
        }
        // Ends the refresh or loading indicator after both success and failure.
        knowsAdapter.onRenovationComplete();
        super.OnBack(type, data, state, message);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(KnowEvent response) {
        // EventBus delivers to every registered subscriber, so events whose tag names another
        // class are ignored.
        if (!response.toCompareTag(getClass().getName())) {
            return;
        }

        int type = response.type;
        // Type codes: 3 updates an item, 4 deletes one by id, 0 sets the like count, 1 sets the
        // read count, -1 sets both, and 5 reloads from the first page. Any other value is ignored.
        switch (type) {
            case 3:
                knowsAdapter.onKnowUpdate(response.know);
                break;
            case 4:
                knowsAdapter.onKnowDetele(response.getKnowledgeId());
                break;
            case 0:
                knowsAdapter.setitemLikes(response.knowledgeId, response.countLike);
                break;
            case 1:
                knowsAdapter.setitemReads(response.knowledgeId, response.countRead);
                break;
            case -1:
                knowsAdapter.setLikesOrReads(response.knowledgeId, response.countLike, response.countRead);
                break;
            case 5:
                manager.setPagerRest();
                doRequest();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super so no event reaches the activity while it is being torn down.
        EventBus.getDefault().unregister(this);
        MediaPlayerManager.getInstance().removeOnMediaListener(knowsAdapter.getMediaListener());
        super.onDestroy();
    }
}
