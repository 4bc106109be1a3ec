/*
 * Shows a department's doctors on two pages, HosDeptDocsExpertPager then HosDeptDocsTimesPager, in
 * a ViewPagerNotSlide switched by two tab labels. onOption takes a 1-based tab number, marks the
 * matching label selected, tells that page it was chosen and moves the pager to it.
 */
package mhos.ui.activity.doc;

import android.os.Bundle;
import android.widget.TextView;

import com.library.baseui.view.page.ViewPagerNotSlide;

import java.util.ArrayList;

import mhos.R;
import mhos.ui.pages.HosDeptDocsExpertPager;
import mhos.ui.pages.HosDeptDocsTimesPager;

import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.adapter.MBasePageAdapter;
import modulebase.ui.pages.MBaseViewPage;

public class HospitalDocsActivity extends MBaseNormalBar {
  ViewPagerNotSlide viewPager;
  private TextView hosDocsLeftTv;
  private TextView hosDocsRihghtTv;
  private MBasePageAdapter adapter;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.hos_activity_docs);
    setBarColor();
    setBarBack();
    viewPager=(ViewPagerNotSlide)findViewById(R.id.view_pager);
    hosDocsLeftTv=(TextView)findViewById(R.id.hos_docs_left_tv);
    hosDocsRihghtTv=(TextView)findViewById(R.id.hos_docs_rihght_tv);
    hosDocsLeftTv.setOnClickListener(this);
    hosDocsRihghtTv.setOnClickListener(this);
    // Extras are read by position: arg0 is the department id, arg1 the department name (also the
    // title), and arg2 the hospital id.
    String deptId=getStringExtra("arg0");
    String deptName=getStringExtra("arg1");
    String hosId=getStringExtra("arg2");
    setBarTvText(1,deptName);
    // List order fixes the mapping: tab 1 is page 0 and tab 2 is page 1.
    ArrayList<MBaseViewPage>viewPages=getViews(hosId,deptId,deptName);
    adapter=new MBasePageAdapter(viewPages);
    viewPager.setAdapter(adapter);
    // Must run after the adapter is set, because onOption reads adapter.pagers.
    onOption(1);
  }

  private ArrayList<MBaseViewPage>getViews(String hosId,String deptId,String deptName){
    ArrayList<MBaseViewPage>views=new ArrayList<>();
    views.add(new HosDeptDocsExpertPager(this,hosId,deptId,deptName));
    views.add(new HosDeptDocsTimesPager(this,hosId,deptId,deptName));
    return views;
  }

  @Override
  protected void onClick(int resId) {
    if (R.id.hos_docs_left_tv==resId){
      onOption(1);
    }
    if (R.id.hos_docs_rihght_tv==resId){
      onOption(2);
    }
  }

  private void onOption(int index){
    switch (index){
      case 1:
        hosDocsLeftTv.setSelected(true);
        hosDocsRihghtTv.setSelected(false);
        break;
      case 2:
        hosDocsLeftTv.setSelected(false);
        hosDocsRihghtTv.setSelected(true);
        break;
    }
    // Example: tab 2 becomes index 1, so the times pager gets onOption(1) and is shown.
    index=index-1;
    adapter.pagers.get(index).onOption(index);
    viewPager.setCurrentItem(index,true);
  }
}
