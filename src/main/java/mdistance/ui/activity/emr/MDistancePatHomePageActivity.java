/*
 * Builds a screen with a title bar and three swipeable pages under tabs. onCreate sets the layout
 * before looking up any view. It then fills one adapter with the three pages in tab order and
 * binds the adapter to the ViewPager. Finally it links the TabLayout to that pager, so the tab
 * titles come from the adapter items.
 */
package mdistance.ui.activity.emr;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import mdistance.R;
import mdistance.net.manager.examine.emr.PatDiseaseListManager;
import mdistance.ui.pager.emr.MDistanceCasePage;
import mdistance.ui.pager.emr.MDistanceHosNotePage;
import mdistance.ui.pager.emr.MDistancePatDiseasePager;

import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.adapter.MBasePageStringIconAdapter;

/**
 * 远程办公: 患者主页, 检查检验、入院记录、住院病历三页
 */
public class MDistancePatHomePageActivity extends MBaseNormalBar {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hos_activity_checks);
        setBarColor();
        setBarBack();
        setBarTvText(1, "患者主页");
        ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager);
        MBasePageStringIconAdapter adapter = new MBasePageStringIconAdapter();
        adapter.addItem(new MDistanceCasePage(this), "检查检验", 0);
        // This page is built with the HOSIN_RECORD type, the same constant that
        // MDistanceRecordActivityActivity maps to its 入院记录 title.
        adapter.addItem(new MDistancePatDiseasePager(this, null, PatDiseaseListManager.HOSIN_RECORD), "入院记录", 0);
        adapter.addItem(new MDistanceHosNotePage(this), "住院病历", 0);
        // Setting the adapter first lets setupWithViewPager build the tabs from its titles
        // straight away.
        viewPager.setAdapter(adapter);
        ((TabLayout) findViewById(R.id.view_pager_indicator)).setupWithViewPager(viewPager);
    }
}
