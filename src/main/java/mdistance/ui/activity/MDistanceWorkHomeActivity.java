/*
 * Remote-work home screen with two tabs, each paired with one page in the pager, plus a search bar
 * and seven shortcut tiles. onCreate calls onTabChange(0) and then onSelectPager(0). While
 * indexPager is -1, onTabChange only highlights the tab and records the index, so onCreate shows
 * the first page itself. Later tab clicks go through onTabChange, which updates the highlight and
 * then calls onSelectPager. The search bar opens a different search screen for each tab, based on
 * indexPager. Every shortcut tile shows the same toast.
 */
package mdistance.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.library.baseui.view.page.ViewPagerNotSlide;

import java.util.ArrayList;

import mdistance.R;
import mdistance.ui.activity.emr.MDistancePatSearchActivity;
import mdistance.ui.pager.MDistanceWorkHomePager;
import mdistance.ui.pager.MDistanceWorkPatsPager;

import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.adapter.MBasePageAdapter;
import modulebase.ui.pages.MBaseViewPage;
import modulebase.utile.other.ActivityUtile;
import modulebase.utile.other.ToastUtile;

import mpat.ui.activity.pats.details.PatSearchActivity;

public class MDistanceWorkHomeActivity extends MBaseNormalBar {
    private TextView distanceOrderTv;
    private TextView distancePlusTv;
    private TextView distancePrescriptionTv;
    private TextView distanceInspectTv;
    private TextView distanceHosListTv;
    private TextView distanceConsultationTv;
    private TextView distanceReferralTv;
    private LinearLayout querySearchLl;
    private TextView distanceSearchTv;
    /**
     * Arrays of two, one slot per page from getViews, so tab i goes with page i.
     */
    private TextView[] tabValue = new TextView[2];
    private View[] tabIndicator = new View[2];
    private ViewPagerNotSlide viewPager;
    private ArrayList<MBaseViewPage> listPager;
    private MBasePageAdapter adapter;
    /**
     * -1 means no tab has been chosen yet.
     */
    private int indexPager = -1;    //当前选择的tab
    private View lineView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mdistance_work_home);
        setBarBack();
        setBarColor();
        setBarTvText(1, "远程办公");
        initsView();
        onTabChange(0);
        onSelectPager(0);
    }

    private void initsView() {
        distanceOrderTv = (TextView) findViewById(R.id.distance_order_tv);
        distancePlusTv = (TextView) findViewById(R.id.distance_plus_tv);
        distancePrescriptionTv = (TextView) findViewById(R.id.distance_prescription_tv);
        distanceInspectTv = (TextView) findViewById(R.id.distance_inspect_tv);
        distanceHosListTv = (TextView) findViewById(R.id.distance_hos_list_tv);
        distanceConsultationTv = (TextView) findViewById(R.id.distance_consultation_tv);
        distanceReferralTv = (TextView) findViewById(R.id.distance_referral_tv);
        distanceOrderTv.setOnClickListener(this);
        distancePlusTv.setOnClickListener(this);
        distancePrescriptionTv.setOnClickListener(this);
        distanceInspectTv.setOnClickListener(this);
        distanceHosListTv.setOnClickListener(this);
        distanceConsultationTv.setOnClickListener(this);
        distanceReferralTv.setOnClickListener(this);
        querySearchLl = (LinearLayout) findViewById(R.id.query_search_ll);
        distanceSearchTv = (TextView) findViewById(R.id.distance_search_tv);
        lineView = findViewById(R.id.line_space_view);
        tabValue[0] = (TextView) findViewById(R.id.tab_value_1_tv);
        tabIndicator[0] = (View) findViewById(R.id.tab_line_1_tv);
        tabValue[1] = (TextView) findViewById(R.id.tab_value_2_tv);
        tabIndicator[1] = (View) findViewById(R.id.tab_line_2_tv);
        tabValue[0].setOnClickListener(this);
        tabValue[1].setOnClickListener(this);
        querySearchLl.setOnClickListener(this);
        viewPager = (ViewPagerNotSlide) findViewById(R.id.view_pager);
        // getViews also stores the page list in listPager.
        adapter = new MBasePageAdapter(getViews());
        viewPager.setAdapter(adapter);
    }


    public ArrayList<MBaseViewPage> getViews() {
        listPager = new ArrayList<>();
        listPager.add(new MDistanceWorkHomePager(this));
        listPager.add(new MDistanceWorkPatsPager(this));
        return listPager;
    }

    @Override
    public void onClick(View v) {
        // Base click handling runs first, and then the tab, search and tile checks run.
        super.onClick(v);
        int id = v.getId();
        if(id==R.id.tab_value_1_tv){
            onTabChange(0);
        }else if(id==R.id.tab_value_2_tv){
            onTabChange(1);
        }else if(id==R.id.query_search_ll){
            // Tab 0 opens MDistancePatSearchActivity and tab 1 opens PatSearchActivity. Any other
            // value opens nothing.
            if(indexPager==0){
                ActivityUtile.startActivity(MDistancePatSearchActivity.class);
            }else if(indexPager==1){
                ActivityUtile.startActivity(PatSearchActivity.class);
            }
        }
        // All seven tiles only show the same not-yet-connected toast.
        if (id == R.id.distance_order_tv) {
            ToastUtile.showToast("暂未和医院系统对接");
        } else if (id == R.id.distance_plus_tv) {
            ToastUtile.showToast("暂未和医院系统对接");
        } else if (id == R.id.distance_prescription_tv) {
            ToastUtile.showToast("暂未和医院系统对接");
        } else if (id == R.id.distance_inspect_tv) {
            ToastUtile.showToast("暂未和医院系统对接");
        } else if (id == R.id.distance_hos_list_tv) {
            ToastUtile.showToast("暂未和医院系统对接");
        } else if (id == R.id.distance_consultation_tv) {
            ToastUtile.showToast("暂未和医院系统对接");
        } else if (id == R.id.distance_referral_tv) {
            ToastUtile.showToast("暂未和医院系统对接");
        }

    }

    protected void onTabChange(int index) {
        // Clicking the tab that is already selected does nothing.
        if (indexPager == index) return;
        //设置被选中
        for (int i = 0; i < tabValue.length; i++) {
            boolean selected = (i == index);
            tabValue[i].setSelected(selected);
            tabIndicator[i].setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
        }

        //item切换
        if (indexPager == -1) {
            indexPager = index;
            return;
        }
        onSelectPager(index);
        //记录selected
        indexPager = index;
    }

    /**
     * 切换Pager
     *
     * @param index
     */
    protected void onSelectPager(int index) {
        // The true argument animates the move to the new page.
        viewPager.setCurrentItem(index, true);
        // Page 0 asks for an ID card number and shows the divider. Page 1 asks for a patient name
        // and hides it. Other indexes change only the pager.
        if (index == 0) {
            distanceSearchTv.setText("搜索患者身份证号");
            lineView.setVisibility(View.VISIBLE);
        }
        if (index == 1) {
            distanceSearchTv.setText("搜索患者姓名");
            lineView.setVisibility(View.GONE);
        }
    }
}
