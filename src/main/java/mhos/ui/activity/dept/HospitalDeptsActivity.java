/*
 * Shows a hospital's departments in two lists, loaded through HospitalOrderDeptsManager: groups on
 * the left and the chosen group's items on the right. OnBack fills the left list and preselects
 * the first group's items, and a left click swaps the right list. A right click with type "1"
 * returns the department to ReferralApplyActivity through an EventBus HosEvent and closes this
 * screen; with type "2" it opens HospitalDocsDayActivity.
 */
package mhos.ui.activity.dept;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.List;

import mhos.R;
import mhos.net.manager.dept.HospitalOrderDeptsManager;
import mhos.net.res.dept.DeptRes;
import mhos.net.res.dept.DeptsMinorRes;
import mhos.ui.activity.doc.HospitalDocsDayActivity;
import mhos.ui.adapter.dept.HosDeptLeftAdapter;
import mhos.ui.adapter.dept.HosDeptRightAdapter;

import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.event.HosEvent;
import modulebase.utile.other.ActivityUtile;

import org.greenrobot.eventbus.EventBus;

public class HospitalDeptsActivity extends MBaseNormalBar implements AdapterView.OnItemClickListener {
  ListView groupLv;
  ListView itemsLv;
  private String type;//1.预约转诊 2.预约挂号
  private HospitalOrderDeptsManager orderDeptsManager;
  private HosDeptLeftAdapter adapterLeft;//医院科室左侧组Name
  private HosDeptRightAdapter adapterRight;//医院科室右侧子Name
  private String hosId;
  private String mHosType;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.hos_activity_depts,true);
    setBarColor();
    setBarBack();
    groupLv=(ListView)findViewById(R.id.group_lv);
    itemsLv=(ListView)findViewById(R.id.items_lv);
    // Extras arrive by position: arg0 is the type, arg1 the hospital id, arg2 the title, and arg3
    // the hospital type passed to the manager.
    type=getStringExtra("arg0");
    hosId=getStringExtra("arg1");
    String hosName=getStringExtra("arg2");
    mHosType=getStringExtra("arg3");
    setBarTvText(1,hosName);
    // The right adapter uses type to pick which schedule status field greys out an item.
    adapterRight=new HosDeptRightAdapter(this,type);
    adapterLeft=new HosDeptLeftAdapter(this);
    groupLv.setAdapter(adapterLeft);
    itemsLv.setAdapter(adapterRight);
    groupLv.setOnItemClickListener(this);
    itemsLv.setOnItemClickListener(this);
    orderDeptsManager=new HospitalOrderDeptsManager(this);
    // All manager setters, including setDay for type "2", run before doRequest so they are in
    // place when the request is made.
    orderDeptsManager.setData(hosId);
    orderDeptsManager.setHosType(mHosType);
    if ("2".equals(type)){
      orderDeptsManager.setDay();
    }
    doRequest();
  }

  @Override
  protected void doRequest() {
    orderDeptsManager.doRequest();
  }

  @Override
  public void OnBack(int what, Object object, String msg, String info) {
    // WHAT_SUCCEED is the only success code handled here; every other code shows the failure state.
    // The base OnBack runs in both cases.
    if (what!=HospitalOrderDeptsManager.WHAT_SUCCEED){
      loadingFailed();
    }else {
      List<DeptRes>deptRes=(List<DeptRes>)object;
      adapterLeft.setData(deptRes);
      // The left adapter selects index 0 on non-empty data, so the right list gets the first
      // group's items to match. With no groups, the right list keeps its previous content.
      if (deptRes!=null&&deptRes.size()>0){
        adapterRight.setData(deptRes.get(0).getItem());
      }
      loadingSucceed();
    }
    super.OnBack(what, object, msg, info);
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    int viewId=parent.getId();
    if (viewId==R.id.group_lv){
      DeptRes deptRes=adapterLeft.getItem(position);
      adapterLeft.setOptionIndex(position);
      // setData on the right adapter clears its highlight, so no item from the previous group
      // stays marked.
      adapterRight.setData(deptRes.getItem());
      return;
    }
    if (viewId==R.id.items_lv){
      adapterRight.setOptionIndex(position);
      DeptsMinorRes deptsMinorRes=adapterRight.getItem(position);
      // Any type other than "1" or "2" only highlights the tapped item.
      if ("1".equals(type)){
        HosEvent event=new HosEvent();
        event.deptId=deptsMinorRes.ksid;
        event.hisksid=deptsMinorRes.hisksid;
        event.deptName=deptsMinorRes.deptName;
        event.type=2;
        event.setClsName("ReferralApplyActivity");
        EventBus.getDefault().post(event);
        ActivityUtile.closeTopActivity(application.getActivityClass("ReferralApplyActivity"));
        finish();
      }else if ("2".equals(type)){
        // The array order matches arg0 to arg2, which HospitalDocsDayActivity reads as department
        // id, department name and hospital id.
        ActivityUtile.startActivity(HospitalDocsDayActivity.class,
                new String[]{deptsMinorRes.ksid,deptsMinorRes.deptName,hosId});
      }
    }
  }
}
