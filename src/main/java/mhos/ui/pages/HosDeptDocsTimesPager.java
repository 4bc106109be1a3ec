/*
 * Builds a tab strip of seven dates, each backed by a type 2 HosDeptDocsTimeItemPager in a
 * ViewPager. initData must set the adapter before setupWithViewPager, since TabLayout creates its
 * tabs from the adapter and the custom date views are then attached by index. Loading happens on
 * demand: selecting a page calls that page's onOption, and onOption on this pager forwards to the
 * first page.
 */
package mhos.ui.pages;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.library.baseui.utile.time.CalendarUtile;
import com.library.baseui.utile.time.DateUtile;

import java.util.ArrayList;
import java.util.Date;

import mhos.R;

import modulebase.ui.adapter.MBasePageAdapter;
import modulebase.ui.pages.MBaseViewPage;

public class HosDeptDocsTimesPager extends MBaseViewPage {
    private ViewPager viewPager;
    private MBasePageAdapter adapter;
    private String hosId;
    private String deptId;
    private String daptName;

    public HosDeptDocsTimesPager(Context context, String hosId, String deptId, String daptName) {
        super(context);
        this.hosId = hosId;
        this.deptId = deptId;
        this.daptName = daptName;
    }

    @Override
    protected void onViewCreated() {
        setContentView(R.layout.hos_pager_dept_docs_times);
        TabLayout tab = (TabLayout) findViewById(R.id.view_pager_indicator);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        viewPager.addOnPageChangeListener(new OnPageChange());
        ArrayList<View> tabs = initData(viewPager);
        tab.setupWithViewPager(viewPager);
        // tabs and pagers each get one item per loop pass, so getTabAt(i) finds a tab for each
        // custom view.
        for (int i = 0; i < tabs.size(); i++) {
            tab.getTabAt(i).setCustomView(tabs.get(i));
        }
    }

    private ArrayList<View> initData(ViewPager viewPager) {
        ArrayList<View> tabs = new ArrayList<>();
        ArrayList<MBaseViewPage> pagers = new ArrayList<>();

        // One tab for each i from 1 to 7 passed to getDateAfterDays. The yyyy-MM-dd form goes to
        // the request and MM-dd to the tab label.
        for (int i = 1; i < 8; i++) {
            Date date = CalendarUtile.getDateAfterDays(i);
            String dateYMD = DateUtile.getDateFormat(date, DateUtile.DATA_FORMAT_YMD);
            String dateMD = DateUtile.getDateFormat(date, "MM-dd");

            View tabView = LayoutInflater.from(context).inflate(R.layout.hos_tab_doc, null);
            TextView weekTv = (TextView) tabView.findViewById(R.id.hos_tad_week_tv);
            TextView dateTv = (TextView) tabView.findViewById(R.id.hos_tad_date_tv);
            // The weekday label is "周" followed by CalendarUtile.getWeekValue(date).
            weekTv.setText("周" + CalendarUtile.getWeekValue(date));
            dateTv.setText(dateMD);
            tabs.add(tabView);
            pagers.add(new HosDeptDocsTimeItemPager(context, hosId, deptId, daptName, dateYMD, 2));
        }
        adapter = new MBasePageAdapter(pagers);
        viewPager.setAdapter(adapter);
        return tabs;
    }


    @Override
    public void onOption(int type) {
        // Uses adapter, so onViewCreated must have run first; only page 0 is asked to load here.
        adapter.pagers.get(0).onOption(0);
    }

    class OnPageChange implements ViewPager.OnPageChangeListener {


        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Passes the page index, which HosDeptDocsTimeItemPager.onOption ignores; its isReq
            // guard keeps a revisited page from requesting again.
            adapter.pagers.get(position).onOption(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }


}
