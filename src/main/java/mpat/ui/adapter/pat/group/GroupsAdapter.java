/*
 * Shows patient groups as expandable rows with each group's patients beneath, backed by dts, where
 * each DataTree pairs a group with its member list. The set methods find a group by id, change dts
 * and call notifyNewData so the base adapter rebuilds its rows. Tapping a group's manage icon
 * opens GroupPatsActivity for that group, and tapping a patient opens PatDetailsActivity.
 */
package mpat.ui.adapter.pat.group;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import modulebase.utile.image.ImageLoadingUtile;
import modulebase.utile.other.ActivityUtile;
import modulebase.utile.other.DefaultData;

import mpat.R;
import mpat.net.res.pat.Pat;
import mpat.net.res.pat.group.DocPatGroup;
import mpat.net.res.pat.group.FollowDocpatVoResult;
import mpat.ui.activity.pats.details.PatDetailsActivity;
import mpat.ui.activity.pats.group.GroupPatsActivity;
import mpat.ui.bean.DataTree;

public class GroupsAdapter
        extends GroupBaseExpansionAdapter<GroupsAdapter.GroupItemViewHolder, GroupsAdapter.SubItemViewHolder> {
    /**
     * One entry per group, in display order; onGroupData and onChildData index into it by group
     * and child position.
     */
    private List<DataTree<DocPatGroup, FollowDocpatVoResult>> dts = new ArrayList<>();
    private Context context;

    public GroupsAdapter(Context context) {
        this.context = context;
    }

    /**
     * The list is stored as given, so later edits here also change the caller's list; each element
     * must be a DataTree of group and FollowDocpatVoResult, or the casts on use fail.
     */
    public void setData(List data) {
        dts = data;
        notifyNewData(dts);
    }

    /**
     * Replaces the members of the first group whose id matches; with no match nothing changes, but
     * the rows are still rebuilt.
     */
    public void setGroupUpdate(String groupId, List<FollowDocpatVoResult> patDetails) {
        DataTree<DocPatGroup, FollowDocpatVoResult> dt;
        for (int i = 0; i < dts.size(); i++) {
            dt = dts.get(i);
            if (groupId.equals(dt.getGroupItem().getId())) {
                dt.setSubItems(patDetails);
                break;
            }
        }
        notifyNewData(dts);
    }

    public void setGroupAdd(DocPatGroup group) {
        // Only this method guards against dts being null, so the first group can be added before
        // any setData.
        if (dts == null) dts = new ArrayList<>();
        DataTree<DocPatGroup, FollowDocpatVoResult> dt = new DataTree<>(group, new ArrayList<>());
        dts.add(dt);
        notifyNewData(dts);
    }

    public void setGroupDelete(DocPatGroup group) {
        String id = group.getId();
        for (int i = 0; i < dts.size(); i++) {
            DataTree<DocPatGroup, FollowDocpatVoResult> dt = dts.get(i);
            DocPatGroup g = dt.getGroupItem();
            if (id.equals(g.getId())) {
                dts.remove(i);
                break;
            }
        }
        notifyNewData(dts);
    }

    /**
     * Copies only the new name; the group's members and other fields stay as they were.
     */
    public void setGroupUpdate(DocPatGroup group) {
        String id = group.getId();
        for (int i = 0; i < dts.size(); i++) {
            DataTree<DocPatGroup, FollowDocpatVoResult> dt = dts.get(i);
            DocPatGroup g = dt.getGroupItem();
            if (id.equals(g.getId())) {
                g.groupName = group.getGroupName();
                break;
            }
        }
        notifyNewData(dts);
    }

    /**
     * sortMap gives each group id its new index. For example, dts [A, B, C] with {A:2, B:0, C:1}
     * becomes [B, C, A]. Every group id in dts must map to a distinct index below sortMap.size();
     * a missing id throws on unboxing, and any slot left unfilled becomes a null entry.
     */
    public void setGroupSort(HashMap<String, Integer> sortMap) {
        DataTree<DocPatGroup, FollowDocpatVoResult>[] sortedDts = new DataTree[sortMap.size()];
        for (int i = 0; i < dts.size(); i++) {
            DataTree<DocPatGroup, FollowDocpatVoResult> dt = dts.get(i);
            DocPatGroup group=dt.getGroupItem();
            Integer count = sortMap.get(group.getId());
            sortedDts[count] = dt;
        }
        List<DataTree<DocPatGroup, FollowDocpatVoResult>> l = new ArrayList<>();
        for (int i = 0; i < sortedDts.length; i++) l.add(sortedDts[i]);
        dts = l;
        notifyNewData(dts);
    }

    @Override
    public RecyclerView.ViewHolder groupViewHolder(ViewGroup parent) {
        return new GroupItemViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_group, parent, false));
    }

    @Override
    public RecyclerView.ViewHolder childViewHolder(ViewGroup parent) {
        View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pat_group, parent, false);
        View patOptionIv = convertView.findViewById(R.id.pat_option_iv);
        // The selection mark in the shared item layout is hidden because this list only displays
        // patients.
        patOptionIv.setVisibility(View.GONE);
        return new SubItemViewHolder(
                convertView);
    }

    @Override
    public void onGroupData(RecyclerView.ViewHolder holder, int i) {
        GroupItemViewHolder groupViewHolder = (GroupItemViewHolder) holder;
        DocPatGroup group = dts.get(i).getGroupItem();
        // The first group gets no manage icon.
        if (i == 0) groupViewHolder.groupManagerIv.setVisibility(View.GONE);
        else groupViewHolder.groupManagerIv.setVisibility(View.VISIBLE);
        groupViewHolder.groupNameTv.setText(group.groupName);
        groupViewHolder.groupSizeTv.setText(group.memberCount + "");
        groupViewHolder.groupManagerIv.setOnClickListener(new OnClick(i));
        // The arrow shows whether the base adapter currently holds this group as expanded.
        if (getGroupItemStatus(i)) groupViewHolder.expandIv.setImageResource(R.mipmap.mpat_group_expand_true);
        else groupViewHolder.expandIv.setImageResource(R.mipmap.mpat_group_expand_false);
    }

    @Override
    public void onChildData(RecyclerView.ViewHolder holder, int i, int i1) {
        SubItemViewHolder subItemViewHolder = (SubItemViewHolder) holder;
        FollowDocpatVoResult fp = dts.get(i).getSubItems().get(i1);

        Pat pat = fp.userPat;

        ImageLoadingUtile.loadingCircle(context, pat.patAvatar, DefaultData.getPatPortrait(pat.patGender), subItemViewHolder.patHeadIv);
        // The name comes from FollowDocpatVoResult, while the avatar, gender and age come from its
        // userPat.
        subItemViewHolder.patNameTv.setText(fp.getPatName());
        subItemViewHolder.patAgeTv.setText(pat.getPatAge() + "岁");
        // VIP status is read from followDocpat, not from the Pat record.
        if (fp.followDocpat.vipStatus) subItemViewHolder.patVipTv.setVisibility(View.VISIBLE);
        else subItemViewHolder.patVipTv.setVisibility(View.GONE);
        // Hides the divider above the first patient of each group.
        subItemViewHolder.line.setVisibility(i1 == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onGroupClick(Boolean isExpand, GroupItemViewHolder groupViewHolder, int groupPosition) {
        // Rebinds every row so the expand arrow matches the new state.
        notifyDataSetChanged();
    }

    @Override
    public void onChildClick(SubItemViewHolder subItemViewHolder, int i, int i1) {
        FollowDocpatVoResult fp = dts.get(i).getSubItems().get(i1);
        // Opens patient details with the literal "2" and the follow record's id as extras.
        ActivityUtile.startActivity(PatDetailsActivity.class, "2", fp.followDocpat.id);
    }

    public static class SubItemViewHolder extends RecyclerView.ViewHolder {
        ImageView patHeadIv;
        TextView patNameTv, patAgeTv, patVipTv;
        View line;

        public SubItemViewHolder(View itemView) {
            super(itemView);
            patHeadIv = (ImageView) itemView.findViewById(R.id.pat_head_iv);
            patNameTv = (TextView) itemView.findViewById(R.id.pat_name_tv);
            patAgeTv = (TextView) itemView.findViewById(R.id.pat_age_tv);
            patVipTv = (TextView) itemView.findViewById(R.id.pat_vip_tv);
            line = itemView.findViewById(R.id.line);
        }
    }

    public static class GroupItemViewHolder extends RecyclerView.ViewHolder {
        ImageView expandIv, groupManagerIv;
        TextView groupNameTv, groupSizeTv;

        public GroupItemViewHolder(View itemView) {
            super(itemView);
            expandIv = (ImageView) itemView.findViewById(R.id.expand_iv);
            groupNameTv = (TextView) itemView.findViewById(R.id.group_name_tv);
            groupSizeTv = (TextView) itemView.findViewById(R.id.group_size_tv);
            groupManagerIv = (ImageView) itemView.findViewById(R.id.group_manager_iv);
        }
    }

    class OnClick implements View.OnClickListener {
        int position;

        public OnClick(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Uses the group position captured at bind time to pass that group to
            // GroupPatsActivity.
            if (v.getId() == R.id.group_manager_iv)
                ActivityUtile.startActivity(GroupPatsActivity.class, dts.get(position).getGroupItem());
        }
    }
}
