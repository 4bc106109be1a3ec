/*
 * Lists the doctor's own articles in two tabs, labelled published and drafts, each an
 * MDocArticlesPage in a ViewPagerNotSlide. The add button opens PopupArtAdd, which offers the
 * editor or the URL import screen. ArtEvents tagged for this class are passed on to both pages,
 * and setTabText replaces a tab label after setup, such as the draft count that starts at
 * "草稿箱(0)".
 */
package dranodor.ui.activity.article;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.library.baseui.view.page.ViewPagerNotSlide;

import java.util.ArrayList;

import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.adapter.MBasePageAdapter;
import modulebase.ui.pages.MBaseViewPage;
import modulebase.utile.other.ActivityUtile;

import dranodor.R;
import dranodor.ui.event.ArtEvent;
import dranodor.ui.pages.MDocArticlesPage;
import dranodor.ui.win.popup.PopupArtAdd;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//************我写的文章***************
public class MDocArticlesActivity extends MBaseNormalBar {

    TabLayout indicator;
    ViewPagerNotSlide viewPager;
    /**
     * One label per tab, filled in setTadIcon. setTabText indexes it, so only 0 and 1 are valid.
     */
    TextView[] tabTvs = new TextView[2];
    private MBasePageAdapter adapter;
    private PopupArtAdd popupArtAdd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mdoc_activity_articles);
        setBarBack();
        setBarTvText(1, "我的文章");
        setBarColor();

        indicator = (TabLayout) findViewById(R.id.view_pager_indicator);

        findViewById(R.id.article_add_tv).setOnClickListener(this);

        viewPager = (ViewPagerNotSlide) findViewById(R.id.view_pager);
        initViewPager();
        //指示器
        setTadIcon(indicator);

        EventBus.getDefault().register(this);
    }

    private void initViewPager() {
        adapter = new MBasePageAdapter(getViews());
        viewPager.setAdapter(adapter);
        // setupWithViewPager creates the tabs from the adapter, so setTadIcon must run after this.
        indicator.setupWithViewPager(viewPager);
    }

    //创建视图
    private ArrayList<MBaseViewPage> getViews() {
        ArrayList<MBaseViewPage> viewsPager = new ArrayList<>();
        // The first page takes false and the second true. This order matches the tab labels and
        // the indexes used in onBack.
        viewsPager.add(new MDocArticlesPage(this, false));
        viewsPager.add(new MDocArticlesPage(this, true));
        return viewsPager;
    }

    //设置标签文字
    private void setTadIcon(TabLayout indicator) {
        TabLayout.Tab tab;
        TextView textView;

        ArrayList<String> list = new ArrayList<>();
        list.add("已发布");
        list.add("草稿箱(0)");

        for (int i = 0; i < list.size(); i++) {
            indicator.newTab();
            // Takes the tab made by setupWithViewPager, so the adapter needs at least as many
            // pages as labels.
            tab = indicator.getTabAt(i);
            textView = new TextView(this);
            textView.setGravity(Gravity.CENTER);
            textView.setText(list.get(i));
            textView.setTextColor(getResources().getColorStateList(R.color.mdoc_option_art_tab_text));
            tab.setCustomView(textView);
            // Keeps the custom view so later label changes need no tab lookup.
            tabTvs[i] = textView;
        }
    }

    public void setTabText(int index, String value) {
        tabTvs[index].setText(value);
    }

    @Override
    protected void onClick(int v) {
        if (v == R.id.article_add_tv) {
            onArtCompile();
        }
    }

    private void onArtCompile() {
        if (popupArtAdd == null) {
            popupArtAdd = new PopupArtAdd(this);
            popupArtAdd.setOnPopupBackListener(this);
        }
        popupArtAdd.showLocation(Gravity.BOTTOM);
    }

    @Override
    public void onPopupBack(int windowsType, int position, Object object) {
        // Only the position is checked: 1 opens the editor, 2 opens URL import.
        switch (position) {
            case 1:
                ActivityUtile.startActivity(MDocArtCompileActivity.class);
                break;
            case 2:
                ActivityUtile.startActivity(MDocArtComplieUrlActivity.class);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(ArtEvent event) {
        // Skips events not tagged for this class.
        if (!event.toCompareTag(getClass().getName())) return;

        // Both pages get every event, each deciding what applies to it, and both casts rely on the
        // two pages built in getViews.
        MDocArticlesPage pageOne = (MDocArticlesPage) adapter.pagers.get(0);
        pageOne.onBack(event);

        MDocArticlesPage pageTwo = (MDocArticlesPage) adapter.pagers.get(1);
        pageTwo.onBack(event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }
}
