/*
 * Hosts three non-swipeable tabs of extra-slot applications (pending, agreed and refused), each a
 * PlusPage built with its index. The pending tab carries an unread badge taken from MsgDBManager.
 * PlusEvent posts from the detail, agree and refuse screens arrive on the main thread and are
 * routed to the pages whose lists changed.
 */
package mplus.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.library.baseui.utile.other.NumberUtile;
import com.library.baseui.view.page.ViewPagerNotSlide;

import java.util.ArrayList;

import modulebase.db.msg.MsgDBManager;
import modulebase.db.notify.NotifyDBManager;
import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.adapter.MBasePageAdapter;
import modulebase.ui.pages.MBaseViewPage;
import modulebase.utile.other.ActivityUtile;

import mplus.R;
import mplus.ui.event.PlusEvent;
import mplus.ui.pages.PlusPage;
import mplus.ui.view.PlusTab;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 加号管理
 */
public class PlusManagerActivity extends MBaseNormalBar {


    PlusTab indicator;
    ViewPagerNotSlide viewPager;
    ArrayList<MBaseViewPage> listPager;
    private MBasePageAdapter adapter;
    private String title[] = {"待处理", "已同意", "已拒绝"};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plus_manager);
        setBarColor();
        setBarTvText(1, "加号管理");
        setBarBack();
        indicator = findViewById(R.id.view_pager_indicator);
        viewPager = findViewById(R.id.view_pager);
        // getView fills listPager here, and this must happen before onNewIntent and the event
        // handler index into it.
        adapter = new MBasePageAdapter(getView());
        viewPager.setAdapter(adapter);
        indicator.setupWithViewPager(viewPager);
        indicator.setTabTxt(title);
        indicator.setTextTab();
        onNewIntent(getIntent());
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        refreshIntent(intent);
        setNoRead();
        String push = getStringExtra("push");
        // The tab to show comes from "arg0", parsed by NumberUtile with 0 as the fallback.
        int currentItem = NumberUtile.getStringToInt(getStringExtra("arg0"), 0);
        // A push launch removes the notification stored under "id", reloads the pending page and
        // forces the pending tab whatever "arg0" said.
        if (!TextUtils.isEmpty(push)) {
            NotifyDBManager.deleteNotify(this, getStringExtra("id"));
            listPager.get(0).doRequest();
            currentItem = 0;
        }
        viewPager.setCurrentItem(currentItem);
    }


    /**
     * Index order must match title: page 0 is pending, 1 is agreed, 2 is refused.
     */
    private ArrayList<MBaseViewPage> getView() {
        listPager = new ArrayList<>();
        listPager.add(new PlusPage(this, 0));
        listPager.add(new PlusPage(this, 1));
        listPager.add(new PlusPage(this, 2));
        return listPager;
    }

    // 设置未读通知消息
    private void setNoRead() {
        int noRead = MsgDBManager.getNoReadMsg().getNoReadPlusSize();
        indicator.countRest(0, noRead);
    }

    @Override
    public void onBackPressed() {
        // The same task-root handling as the detail screen: the main activity is opened before
        // finishing.
        if (isTaskRoot()) {
            ActivityUtile.startActivity(application.getActivityClass("MainActivity"));
            finish();
        } else
            super.onBackPressed();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(PlusEvent eventBus) {
        if (!eventBus.toCompareTag(this))
            return;
        // Type 0 refreshes the badge. Types 1 (agreed) and 2 (refused) pass code 5 and the id to
        // the pending page, then reload the agreed or refused page. Type 3 reloads the pending
        // page. Type 4 (unread record opened) passes code 4 and the id to the pending page. Other
        // types are ignored.
        switch (eventBus.type) {
            case 0:
                setNoRead();
                break;
            case 1:
                ((PlusPage) (listPager.get(0))).OnBack(5, eventBus.plusId);
                listPager.get(1).doRequest();
                break;
            case 2:
                ((PlusPage) (listPager.get(0))).OnBack(5, eventBus.plusId);
                listPager.get(2).doRequest();
                break;
            case 3:
                listPager.get(0).doRequest();
                break;
            case 4:
                ((PlusPage) (listPager.get(0))).OnBack(4, eventBus.plusId);
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
