/*
 * Lists the departments of one group by name, coloring the row at optionIndex as selected and
 * greying any row whose schedule status is "0". type picks the status field: kspbzt for "1",
 * todayKspbzt for "2", and none otherwise, including when built with the one-argument constructor.
 */
package mhos.ui.adapter.dept;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.list.library.adapter.list.AbstractListAdapter;

import java.util.ArrayList;
import java.util.List;

import mhos.R;
import mhos.net.res.dept.DeptsMinorRes;

public class HosDeptRightAdapter extends AbstractListAdapter<DeptsMinorRes>{
  private Context context;
  private int optionIndex=-1;
  private String type;

  public HosDeptRightAdapter(Context context){
    this.context=context;
  }
  public HosDeptRightAdapter(Context context,String type){
    this.context=context;
    this.type=type;
  }

  @Override
  public void setData(List<DeptsMinorRes> data) {
    // New data always clears the highlight, and null becomes an empty list so the adapter always
    // holds a list.
    optionIndex=-1;
    if (data==null){data=new ArrayList<>();}
    super.setData(data);
  }

  public void setOptionIndex(int optionIndex) {
    this.optionIndex = optionIndex;
    notifyDataSetChanged();
  }

  @Override
  protected View createView(int position, View convertView, ViewGroup parent) {
    ViewHolder viewHolder;
    if (convertView==null){
      convertView= LayoutInflater.from(context).inflate(R.layout.hos_item_dept_right,null);
      viewHolder=new ViewHolder(convertView);
      convertView.setTag(viewHolder);
    }else {
      viewHolder=(ViewHolder)convertView.getTag();
    }
    DeptsMinorRes deptRes=list.get(position);
    viewHolder.nameTv.setText(deptRes.getDeptName());
    // Both color branches run on every bind so a reused convertView does not keep an old row's
    // color.
    if (optionIndex==position){
      viewHolder.nameTv.setTextColor(0xFF80ACFF);
    }else {
      viewHolder.nameTv.setTextColor(0xFF333333);
    }
    String typeStatus="";
    if ("1".equals(type)){
      typeStatus=deptRes.kspbzt;
    }else if ("2".equals(type)){
      typeStatus=deptRes.todayKspbzt;
    }
    // The grey check comes last, so it overrides even the selected color: a tapped item with
    // status "0" still shows grey.
    if ("0".equals(typeStatus)){//无排班 科室 高亮灰色
      viewHolder.nameTv.setTextColor(0xFF999999);
    }
    return convertView;
  }
  class ViewHolder{
    TextView nameTv;
    ViewHolder(View convertView){
      nameTv=(TextView)convertView.findViewById(R.id.name_tv);
    }
  }
}
