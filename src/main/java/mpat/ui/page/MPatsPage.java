package mpat.ui.page;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

import modulebase.db.msg.MsgDBManager;
import modulebase.ui.adapter.MBasePageAdapter;
import modulebase.ui.pages.MBaseViewPage;
import modulebase.ui.view.listview.MyViewPagerNotSlide;
import modulebase.utile.other.ActivityUtile;

import mpat.R;
import mpat.ui.activity.pats.details.PatOptionChatActivity;
import mpat.ui.activity.pats.details.PatSearchActivity;
import mpat.ui.page.home.PatChatsPager;
import mpat.ui.page.home.PatGroupPager;
import mpat.ui.page.home.PatsPager;
import mpat.ui.view.TabTextView;

/**
 * 描述：患者管理
 */

public class MPatsPage extends MBaseViewPage implements View.OnClickListener {

    MyViewPagerNotSlide viewPager;
    TabLayout viewPagerIndicator;
    private MBasePageAdapter adapter;
    /**
     * One slot per tab title; getTitles must not return more than three entries, or setTadIcon
     * overruns this array.
     */
    TabTextView[] tabTextViews = new TabTextView[3];

    public MPatsPage(Context context) {
        super(context);
    }

    @Override
    protected void onViewCreated() {
        setContentView(R.layout.mpats_page);
        viewPagerIndicator = (TabLayout) findViewById(R.id.view_pager_indicator);
        viewPager = (MyViewPagerNotSlide) findViewById(R.id.view_pager);
        findViewById(R.id.pat_search_tv).setOnClickListener(this);
        findViewById(R.id.pat_group_send_tv).setOnClickListener(this);
        adapter = new MBasePageAdapter(getViews());
        viewPager.setAdapter(adapter);
        // Tabs are created here, one per adapter page, so this must run before setTadIcon, which
        // fetches them by index.
        viewPagerIndicator.setupWithViewPager(viewPager);
        setTadIcon(viewPagerIndicator);
        // Needs tabTextViews[0], which setTadIcon has just filled.
        setPatChatTabShow(MsgDBManager.getNoReadMsg().getNoRaedChat() > 0);
    }

    /**
     * Order must match getTitles; index 0 must stay the chat page because setPatChatTabShow marks
     * tab 0.
     */
    private ArrayList<MBaseViewPage> getViews() {
        ArrayList<MBaseViewPage> tabViews = new ArrayList<>();
        tabViews.add(new PatChatsPager(context, new OnChatRead()));
        tabViews.add(new PatGroupPager(context));
        tabViews.add(new PatsPager(context));
        return tabViews;
    }

    private void setTadIcon(TabLayout tabs) {
        for (int i = 0; i < getTitles().size(); i++) {
            tabs.newTab();
            // Non-null only while the adapter has at least as many pages as there are titles.
            TabLayout.Tab tab = tabs.getTabAt(i);
            TabTextView tabTextView = new TabTextView(context);
            tabTextView.setGravity(Gravity.CENTER);
            tabTextView.setText(getTitles().get(i));
            tabTextView.setTextColor(context.getResources().getColorStateList(R.color.mpat_tab));
            tab.setCustomView(tabTextView);
            tabTextViews[i] = tabTextView;
        }
    }

    private ArrayList<String> getTitles() {
        ArrayList<String> titles = new ArrayList<>();
        titles.add("最近消息");
        titles.add("患者分组");
        titles.add("患者列表");
        return titles;
    }

    /**
     * Valid only after onViewCreated; before that tabTextViews[0] is null.
     */
    public void setPatChatTabShow(boolean show) {
        tabTextViews[0].setPointShow(show);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.pat_group_send_tv) {
            //群发
            ActivityUtile.startActivity(PatOptionChatActivity.class);
        }
        if (id == R.id.pat_search_tv) {
            //搜索患者
            ActivityUtile.startActivity(PatSearchActivity.class);
        }
    }

    /**
     * Passes the chat page's unread state to the dot on the first tab.
     */
    class OnChatRead implements PatChatsPager.OnChatReadListener{

        @Override
        public void onChatRead(boolean hasRead) {
            setPatChatTabShow(hasRead);
        }
    }
}
