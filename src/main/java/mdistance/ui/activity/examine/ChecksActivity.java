/*
 * Shows a patient's reports in three tabs, one HosChecksPager per page, with the TabLayout bound
 * to the ViewPager. onCreate reads the report type from extra arg0 before calling setupViewPager,
 * because every pager is built with it along with the patient extras arg1 to arg5; the bar title
 * is then picked from the same type.
 */
package mdistance.ui.activity.examine;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import mdistance.R;
import mdistance.ui.pager.HosChecksPager;

import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.adapter.MBasePageStringIconAdapter;

public class ChecksActivity extends MBaseNormalBar {
    TabLayout viewPagerIndicator;
    ViewPager viewPager;
    private MBasePageStringIconAdapter adapter;
    public String type;
    String patId,patIdCard,patMedcardno;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hos_activity_checks);
        setBarColor();
        setBarBack();
        viewPagerIndicator = (TabLayout) findViewById(R.id.view_pager_indicator);
        viewPager=(ViewPager)findViewById(R.id.view_pager);
        // type has to be set here, before setupViewPager runs, since each pager receives it; a
        // value other than "1" or "2" still builds the pagers but leaves the bar title empty.
        type=getStringExtra("arg0");
        setupViewPager(viewPager);

        String string = "";
        if ("1".equals(type)) {
            string = "检查报告单";
        }
        if ("2".equals(type)) {
            string = "检验报告单";
        }
        setBarTvText(1, string);
    }

    public void setupViewPager(ViewPager viewPager) {
        String patName=getStringExtra("arg1");
        String sex=getStringExtra("arg2");
        patId=getStringExtra("arg3");
        patIdCard=getStringExtra("arg4");
        patMedcardno=getStringExtra("arg5");
        adapter =new MBasePageStringIconAdapter();
        // The index 0, 1, 2 handed to each pager follows the order the pages are added, which is
        // also the tab order.
        adapter.addItem(new HosChecksPager(this,type,0,patId,patIdCard,patMedcardno, patName, sex), "一周内",0);
        adapter.addItem(new HosChecksPager(this,type,1,patId,patIdCard,patMedcardno,patName, sex), "一个月内",0);
        adapter.addItem(new HosChecksPager(this,type,2,patId,patIdCard,patMedcardno,patName, sex), "近三个月",0);

        viewPager.setAdapter(adapter);
        // Called after setAdapter, so the tab layout finds the three pages already in the adapter
        // when it builds its tabs.
        viewPagerIndicator.setupWithViewPager(viewPager);
    }
}
