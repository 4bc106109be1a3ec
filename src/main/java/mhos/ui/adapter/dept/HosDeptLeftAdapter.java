/*
 * Lists department groups by deptName, painting the row at optionIndex with the selected
 * background and every other row with the plain one.
 */
package mhos.ui.adapter.dept;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.list.library.adapter.list.AbstractListAdapter;

import java.util.List;

import mhos.R;
import mhos.net.res.dept.DeptRes;

public class HosDeptLeftAdapter extends AbstractListAdapter<DeptRes>{
  private Context context;
  private int optionIndex=-1;

  public HosDeptLeftAdapter(Context context){
    this.context=context;
  }

  /**
   * Redraws the list so the new highlight shows at once.
   */
  public void setOptionIndex(int optionIndex) {
    this.optionIndex = optionIndex;
    notifyDataSetChanged();
  }

  @Override
  public void setData(List<DeptRes> data) {
    // Non-empty data selects row 0. Empty or null data leaves the previous index, which starts at
    // -1 so nothing is highlighted.
    if (data!=null&&data.size()>0){
      optionIndex=0;
    }
    super.setData(data);
  }

  @Override
  protected View createView(int position, View convertView, ViewGroup parent) {
    ViewHolder viewHolder;
    if (convertView==null){
      convertView= LayoutInflater.from(context).inflate(R.layout.hos_item_dept_left,null);
      viewHolder=new ViewHolder(convertView);
      convertView.setTag(viewHolder);
    }else {
      viewHolder=(ViewHolder)convertView.getTag();
    }
    DeptRes deptRes=list.get(position);
    viewHolder.nameTv.setText(deptRes.deptName);
    // Both branches set the background because convertView is reused and would otherwise keep the
    // color of the row it last showed.
    if (optionIndex==position){
      viewHolder.nameTv.setBackgroundColor(0xFFFFFFFF);
    }else {
      viewHolder.nameTv.setBackgroundColor(0xFFF0F0F0);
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
