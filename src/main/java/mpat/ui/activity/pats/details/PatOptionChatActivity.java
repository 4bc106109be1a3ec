/*
 * Lets the doctor pick patients by group on page 0 or one by one on page 1, then opens
 * ChatGroupActivity with them. The pats map (follow id to name) and groups map live here and are
 * handed out through getPats and getGroups. onOptionPatUpdate refreshes the page that is not
 * showing and then the count. Group data is requested at start, and PatDataChangeEvent replies are
 * forwarded to both pages.
 */
package mpat.ui.activity.pats.details;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import modulebase.ui.adapter.MBasePageAdapter;
import modulebase.ui.pages.MBaseViewPage;
import modulebase.ui.view.listview.MyViewPagerNotSlide;
import modulebase.utile.other.ActivityUtile;
import modulebase.utile.other.ToastUtile;

import mpat.R;
import mpat.net.manage.pat.group.PatGroupListManager;
import mpat.ui.activity.action.TabActionBar;
import mpat.ui.activity.chat.ChatGroupActivity;
import mpat.ui.bean.ChatGroupData;
import mpat.ui.event.PatDataChangeEvent;
import mpat.ui.page.pat.PatGroupOptionPager;
import mpat.ui.page.pat.PatsOptionPager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 患者筛选
 */
public class PatOptionChatActivity extends TabActionBar {
    MyViewPagerNotSlide viewPager;
    TextView patOptionAllTv;
    TextView patSizeTv;

    private MBasePageAdapter adapter;

    /**
     * 0 is the group page and 1 is the all-patients page, matching the order built in
     * setViewPager.
     */
    private int pageIndex;
    private HashMap<String, String> pats = new HashMap();
    private HashMap<String, Integer> groups = new HashMap();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_option_chat);

        setBarBack();
        patOptionAllTv = (TextView) findViewById(R.id.pat_option_all_tv);
        patSizeTv = (TextView) findViewById(R.id.pat_size_tv);
        viewPager = (MyViewPagerNotSlide) findViewById(R.id.view_pager);

        patOptionAllTv.setOnClickListener(this);
        findViewById(R.id.pat_option_next_tv).setOnClickListener(this);

        setViewPager();
        doRequest();
        EventBus.getDefault().register(this);
    }

    private void setViewPager() {
        // Every cast of pagers.get(0) and pagers.get(1) in this class relies on this order.
        ArrayList<MBaseViewPage> list = new ArrayList<>();
        list.add(new PatGroupOptionPager(this));
        list.add(new PatsOptionPager(this));
        adapter = new MBasePageAdapter(list);
        viewPager.setAdapter(adapter);
    }

    @Override
    protected void doRequest() {
        // Uses setStart. The reply reaches this screen as a PatDataChangeEvent.
        PatGroupListManager.getInstance().setStart().doRequest();
    }

    @Override
    protected void onPageOption(int tabOption) {
        // Reselecting the current tab does nothing.
        if (pageIndex == tabOption) return;
        pageIndex = tabOption;
        viewPager.setCurrentItem(pageIndex);
    }

    @Override
    protected void onClick(int id) {
        List<MBaseViewPage> pagers = adapter.pagers;
        // Select-all is applied by the group page, then the patient page is told to refresh its
        // marks.
        if (id == R.id.pat_option_all_tv) {
            ((PatGroupOptionPager) pagers.get(0)).setOptionAll();
            ((PatsOptionPager) pagers.get(1)).onUpdateOptionPat();
        }
        if (id == R.id.pat_option_next_tv) {
            ChatGroupData patOption = getPatOption();
            // getPatOption returns null when no patient is selected.
            if (patOption == null) {
                ToastUtile.showToast("请选择患者");
                return;
            }
            ActivityUtile.startActivity(ChatGroupActivity.class, patOption);
        }
    }

    public HashMap getPats() {
        return pats;
    }

    public HashMap getGroups() {
        return groups;
    }

    public void onOptionPatUpdate(boolean isAll) {
        List<MBaseViewPage> pagers = adapter.pagers;
        // Only the page not currently shown is refreshed here.
        switch (pageIndex) {
            case 0://患者分组
                ((PatsOptionPager) pagers.get(1)).onUpdateOptionPat();
                break;
            case 1://全部患者
                ((PatGroupOptionPager) pagers.get(0)).onUpdateOptionPat();
                break;

        }
        onOptionPats(isAll);
    }

    public void onOptionPats(boolean isAll) {
        //修改选择数量
        patOptionAllTv.setSelected(isAll);
        // The count is the number of entries in pats.
        patSizeTv.setText("已选择" + pats.size() + "人");
    }

    public ChatGroupData getPatOption() {
        // Joins ids and names in one pass over the map, so both stay aligned, in HashMap order.
        // Names use a full-width comma. Example: {"a":"A","b":"B"} gives ids [a,b] and names
        // "A，B".
        Iterator<Map.Entry<String, String>> iterator = pats.entrySet().iterator();
        List<String> ids = new ArrayList<>();
        String names = null;
        while (iterator.hasNext()) {
            Map.Entry<String, String> next = iterator.next();
            ids.add(next.getKey());
            String name = next.getValue();
            if (TextUtils.isEmpty(names)) {
                names = name;
            } else {
                names = names + "，" + name;
            }
        }
        int size = ids.size();
        // Empty selection returns null instead of an empty ChatGroupData.
        if (size == 0) return null;

        ChatGroupData chatGroupData = new ChatGroupData();
        chatGroupData.followIdList = ids;
        chatGroupData.names = names;
        return chatGroupData;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(PatDataChangeEvent event) {
        if (!event.toCompareTag(this)) return;
        List<MBaseViewPage> pagers = adapter.pagers;
        // Types -1 and 0 go to both pages in the same way. Other types are ignored.
        switch (event.type) {
            case -1:
                ((PatGroupOptionPager) pagers.get(0)).onBack(event.type);
                ((PatsOptionPager) pagers.get(1)).onBack(event.type);
                break;
            case 0:
                ((PatGroupOptionPager) pagers.get(0)).onBack(event.type);
                ((PatsOptionPager) pagers.get(1)).onBack(event.type);
                break;

        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
