/*
 * Lists patient groups for multiple selection and keeps the selected group ids in groupIds, where
 * the id "-100" stands for all groups. setOptionGroupId toggles one id and keeps the all-groups id
 * apart from the others. createView marks each row as selected when its id is in groupIds.
 */
package mpat.ui.adapter.pat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.list.library.adapter.list.AbstractListAdapter;

import java.util.ArrayList;
import java.util.List;

import mpat.R;
import mpat.net.res.pat.group.DocPatGroup;

/**
 * 选择患者分组适配器
 */
public class PatOptionGroupAdapter extends AbstractListAdapter<DocPatGroup> {

    private List<String> groupIds = new ArrayList<>();

    public void setGroupIds(List<String> groupIds) {
        // Adds to any ids already held rather than replacing them.
        this.groupIds.addAll(groupIds);
    }


    public List<String> getGroupIds() {
        // Returns the live list, so changes the caller makes affect the marks that are drawn.
        return groupIds;
    }

    /**
     * 增加、删除分组Id
     */
    public void setOptionGroupId(String groupId) {
        // Choosing all groups wipes every individual selection.
        if ("-100".equals(groupId)){//选择全部分组
            groupIds.clear();
            groupIds.add("-100");
            notifyDataSetChanged();
            return;
        }

        if (groupIds.contains(groupId)){
            groupIds.remove(groupId);
        }else {
            groupIds.add(groupId);
        }
        // The size is taken after the toggle. From [-100], adding 5 gives size 2 and drops -100,
        // leaving [5]. From [5], removing 5 gives size 0 and puts back [-100].
        int size = groupIds.size();
        if(size>1){
            groupIds.remove("-100");
        }
        if (size==0){
            groupIds.add("-100");
        }
        notifyDataSetChanged();
    }


    @Override
    protected View createView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pat_group_option, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        DocPatGroup patGroup = list.get(position);
        String id = patGroup.id;
        String groupNames = patGroup.getGroupNames();
        viewHolder.groupNameTv.setText(groupNames);
        // The selected state drives the check mark for that group, and the member count is shown
        // beside its name.
        viewHolder.groupOptionIv.setSelected(groupIds.contains(id));
        viewHolder.groupNumTv.setText(String.valueOf(patGroup.memberCount));

        return convertView;
    }

    class ViewHolder {

        ImageView groupOptionIv;
        TextView groupNameTv;
        TextView groupNumTv;

        ViewHolder(View convertView) {
            groupOptionIv = (ImageView) convertView.findViewById(R.id.group_option_iv);
            groupNameTv = (TextView) convertView.findViewById(R.id.group_name_tv);
            groupNumTv = (TextView) convertView.findViewById(R.id.group_num_tv);
        }
    }

}
