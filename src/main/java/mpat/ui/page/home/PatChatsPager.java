package mpat.ui.page.home;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.list.library.able.OnLoadingListener;

import java.util.List;

import modulebase.db.msg.MsgDBManager;
import modulebase.ui.pages.MBaseViewPage;
import modulebase.ui.view.listview.MyRefreshList;
import modulebase.utile.other.ActivityUtile;

import mpat.R;
import mpat.db.ChatLastDBManager;
import mpat.net.manage.chat.ChatLastManager;
import mpat.net.res.chat.FollowMessageVo;
import mpat.ui.activity.chat.ChatActivity;
import mpat.ui.adapter.pat.ChatLatelyPatAdapter;
import mpat.ui.event.PatChatEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Recent chats: shown first from the local cache, then replaced by the network result.
 */
public class PatChatsPager extends MBaseViewPage implements AdapterView.OnItemClickListener {

    MyRefreshList lv;
    private ChatLatelyPatAdapter adapter;
    ChatLastManager chatLastManager;
    private OnChatReadListener onChatReadListener;
    private TextView emptyTv;

    public PatChatsPager(Context context, OnChatReadListener onChatReadListener) {
        super(context);
        this.onChatReadListener = onChatReadListener;
    }

    @Override
    protected void onViewCreated() {
        setContentView(R.layout.mpat_page_chat);
        lv = (MyRefreshList) findViewById(R.id.lv);
        emptyTv = (TextView) findViewById(R.id.empty_tv);
        emptyTv.setVisibility(View.GONE);
        initView();
    }

    private void initView() {
        lv.setOnLoadingListener(new LoadingListener());
        adapter = new ChatLatelyPatAdapter();
        lv.setAdapter(adapter);
        // Cached rows fill the list before the request returns.
        List<FollowMessageVo> data = ChatLastDBManager.getChats();
        adapter.setData(data);
        lv.setOnItemClickListener(this);
        lv.setOpenRefresh();
        lv.setOnLoadingListener(new LoadingListener());
        setLayoutRefresh(lv.getSwipeLayout());
        chatLastManager = new ChatLastManager(this);
        // Unregistered in onDestory; registering the same instance twice makes EventBus throw, so
        // initView must run once per instance.
        EventBus.getDefault().register(this);
        doRequest();
    }

    class LoadingListener implements OnLoadingListener {

        @Override
        public void onLoading(boolean isLoadMore) {
            doRequest();
        }
    }

    @Override
    public void doRequest() {
        // Refresh or event callbacks may arrive before initView creates the manager; those calls
        // are dropped.
        if (chatLastManager == null) return;
        chatLastManager.doRequest();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        FollowMessageVo vo = adapter.getItem(position);
        ActivityUtile.startActivity(ChatActivity.class, new String[]{vo.followDocpat.id});
    }

    @Override
    public void OnBack(int types, Object result, String resultCode, String message) {
        // Only result type LAST_WHAT_SUCCESS carries the chat list. The rows are stored before the
        // unread count is reset, so the count comes from the stored rows.
        if (types == ChatLastManager.LAST_WHAT_SUCCESS) {
            List<FollowMessageVo> list = (List<FollowMessageVo>) result;
            adapter.setData(list);
            ChatLastDBManager.insertChat(list);
            MsgDBManager.setNoReadChatRest(ChatLastDBManager.getUnread());
        }
        // Stops the refresh indicator for every result type, failures included.
        lv.onRenovationComplete();
        super.OnBack(types, result, resultCode, message);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(PatChatEvent event) {
        // Events tagged for another page are ignored.
        if (!event.toCompareTag(this)) return;
        switch (event.type) {
            case -1:
                doRequest();
                break;
            // Rereads from the DB only, with no request. The empty text is updated only here, and
            // shows for both a null and an empty list.
            case 0:
                //更新未读
                List<FollowMessageVo> list = ChatLastDBManager.getChats();
                adapter.setData(list);
                int numberNoRead = ChatLastDBManager.getUnread();
                onChatReadListener.onChatRead(numberNoRead > 0);
                emptyTv.setVisibility((list == null || list.size() == 0) ? View.VISIBLE : View.GONE);
                break;
        }
    }

    @Override
    public void onDestory() {
        super.onDestory();
        EventBus.getDefault().unregister(this);
    }

    public interface OnChatReadListener {
        void onChatRead(boolean hasRead);
    }
}
