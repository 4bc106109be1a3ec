/*
 * Drives a two-level picker in which patient groups expand to show their followed patients, and
 * the user ticks single patients or whole groups. Selection lives in two maps handed in by the
 * owner and changed in place. pats maps each selected patient id to its name, and groups maps a
 * group id to how many of its members are selected. Single and group toggles change pats and then
 * shift the count of every group the patient belongs to, while select-all fills or clears both
 * maps directly. Each change redraws all rows, and row and group clicks also call
 * pager.onOptionPat so the page can react.
 */
package mpat.ui.adapter.pat;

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
import modulebase.utile.other.DefaultData;

import mpat.R;
import mpat.net.res.pat.Pat;
import mpat.net.res.pat.group.DocPatGroup;
import mpat.net.res.pat.group.FollowDocpatVoResult;
import mpat.ui.adapter.pat.group.GroupBaseExpansionAdapter;
import mpat.ui.bean.DataTree;
import mpat.ui.page.pat.PatGroupOptionPager;

public class PatsGroupOptionAdapter extends GroupBaseExpansionAdapter<PatsGroupOptionAdapter.GroupViewHolder, PatsGroupOptionAdapter.ChildViewHolder> {
    /**
     * Group rows with their patient lists. setData hands this same list to notifyNewData, so the
     * group indexes the base class reports also index into this list.
     */
    private List<DataTree<DocPatGroup, FollowDocpatVoResult>> dts = new ArrayList<>();
    private Context context;
    /**
     * Total number of distinct selectable patients, as given by the caller; select-all state is
     * judged by comparing pats.size() against it.
     */
    private int patSize;
    private PatGroupOptionPager pager;

    /**
     * Shared with the owner: group id to number of selected members. A group's tick shows when
     * this equals the size of the group's member list.
     */
    private HashMap<String, Integer> groups;
    /**
     * Shared with the owner: selected patient id to display name. Presence of the key is what
     * marks a patient as selected in this adapter.
     */
    private HashMap<String, String> pats;

    public PatsGroupOptionAdapter(PatGroupOptionPager pager, Context context, HashMap<String, Integer> groups, HashMap<String, String> pats) {
        this.context = context;
        this.pager = pager;
        this.groups = groups;
        this.pats = pats;
    }

    /**
     * Raw List because the caller's elements are DataTree rows. Replacing data collapses every
     * group through the base class but leaves both selection maps as they were.
     */
    public void setData(List dts, int patSize) {
        this.dts = dts;
        this.patSize = patSize;
        notifyNewData(this.dts);
    }

    /**
     * Toggles one patient: an id already in pats is removed, otherwise it is added with its name.
     * Then every group listed for the patient has its count moved by one in the same direction.
     */
    private void setOption(List<String> groupIds, FollowDocpatVoResult pat) {
        String patId = pat.followDocpat.id;
        boolean isRemove = false;
        if (pats.containsKey(patId)) {
            pats.remove(patId);
            isRemove = true;
        } else {
            String name = pat.getPatName();
            this.pats.put(patId, name);

        }
        setUpdateGroup(groupIds, isRemove);
        notifyDataSetChanged();
    }


    /**
     * Missing counts start at zero and results are clamped at zero. Example: with groups {g1=2},
     * removing a patient in g1 and g2 gives g1=1 and g2=0, since 0 - 1 is clamped.
     */
    private void setUpdateGroup(List<String> groupIds, boolean isRemove) {
        for (int j = 0; j < groupIds.size(); j++) {
            String groupId = groupIds.get(j);
            Integer size = groups.get(groupId);
            if (size == null) {
                size = 0;
            }
            if (isRemove) {
                size = size - 1;
            } else {
                size = size + 1;
            }
            if (size < 0) {
                size = 0;
            }
            groups.put(groupId, size);
        }
    }

    /*全选*/
    public void setOptionAll() {
        // When everything is already selected this acts as clear-all. Otherwise it selects every
        // patient and sets each group's count to its full list size, so every group tick shows.
        // pats is keyed by id, so a patient listed in several groups counts once toward the
        // patSize comparison.
        if (pats.size() == patSize) {
            pats.clear();
            groups.clear();
            notifyDataSetChanged();
        } else {
            for (int i = 0; i < dts.size(); i++) {
                DataTree dt = dts.get(i);
                DocPatGroup docPatGroup = (DocPatGroup) dt.getGroupItem();
                List<FollowDocpatVoResult> list = dt.getSubItems();
                for (int j = 0; j < list.size(); j++) {
                    FollowDocpatVoResult pat = list.get(j);
                    String patId = pat.followDocpat.id;
                    String name = pat.getPatName();
                    pats.put(patId, name);
                }
                // Counts are assigned rather than incremented, so calling this repeatedly does not
                // inflate them.
                groups.put(docPatGroup.getId(), list.size());
            }
            notifyDataSetChanged();
        }
    }

    public boolean isOptionAll() {
        return pats.size() == patSize;
    }

    @Override
    public RecyclerView.ViewHolder groupViewHolder(ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_group_option, parent, false);
        return new GroupViewHolder(itemView);
    }

    @Override
    public void onGroupData(RecyclerView.ViewHolder holder, int groupIndex) {
        DataTree dataTree = dts.get(groupIndex);
        DocPatGroup docPatGroup = (DocPatGroup) dataTree.getGroupItem();
        ((GroupViewHolder) holder).groupNameTv.setText(docPatGroup.groupName);
        ((GroupViewHolder) holder).groupSizeTv.setText(docPatGroup.memberCount + "");
        ((GroupViewHolder) holder).groupOptionIv.setOnClickListener(new OnClick(groupIndex));
        // Expansion state comes from the base class and picks the arrow image, because a recycled
        // holder would otherwise keep the arrow of its previous group.
        boolean status = getGroupItemStatus(groupIndex);
        // 恢复item状态
        if (status) {
            ((GroupViewHolder) holder).expandIv.setImageResource(R.mipmap.mpat_group_expand_true);
        } else {
            ((GroupViewHolder) holder).expandIv.setImageResource(R.mipmap.mpat_group_expand_false);
        }

        int size = dts.get(groupIndex).getSubItems().size();
        Integer val = groups.get(docPatGroup.getId());


        // A group is ticked only when its selected count equals its member count; a missing entry
        // reads as none selected.
        if (val == null || val < size) {
            ((GroupViewHolder) holder).groupOptionIv.setSelected(false);
        }

        if (val != null && val == size) {
            ((GroupViewHolder) holder).groupOptionIv.setSelected(true);
        }


    }

    /**
     * Handles the tick icon of one group, whose index is captured at bind time.
     */
    class OnClick implements View.OnClickListener {
        int groupIndex;

        public OnClick(int groupIndex) {
            this.groupIndex = groupIndex;
        }

        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.group_option_iv) {
                DataTree dataTree = dts.get(groupIndex);
                DocPatGroup docPatGroup = (DocPatGroup) dataTree.getGroupItem();
                String groupId = docPatGroup.getId();
                List<FollowDocpatVoResult> list = dataTree.getSubItems();
                int size = list.size();

                Integer val = groups.get(groupId);
                boolean isRemove = false;
                // A fully counted group is cleared, and any other count, including a partial one,
                // selects all its members.
                if (val != null && val == size) {
                    isRemove = true;
                }

                for (int j = 0; j < size; j++) {
                    FollowDocpatVoResult pat = list.get(j);
                    String id = pat.followDocpat.id;
                    String name = pat.getPatName();
                    boolean isHas = pats.containsKey(id);
                    if (isRemove) {
                        pats.remove(id);
                    } else {
                        pats.put(id, name);
                    }

                    // A member already selected before an add has had its groups counted already,
                    // so skipping it avoids counting it twice. On removal, every member's groups
                    // are decremented.
                    if (isHas && !isRemove) {
                        continue;
                    }
                    List<String> groupIds = pat.getGroupIds();
                    setUpdateGroup(groupIds, isRemove);

                }

                // An empty group has no members to count, so its tick toggles by presence alone. A
                // stored 0 matches size 0 and shows ticked, so that case removes the entry;
                // otherwise 0 is stored.
                if (size == 0 && isRemove) {
                    groups.remove(groupId);

                }

                if (size == 0 && !isRemove) {
                    groups.put(groupId, 0);
                }
                notifyDataSetChanged();
                pager.onOptionPat();
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder childViewHolder(ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pat_group, parent, false);
        return new ChildViewHolder(itemView);
    }

    @Override
    public void onChildData(RecyclerView.ViewHolder holder, int groupIndex, int childIndex) {
        // The avatar falls back to a default portrait chosen by gender, and the age text gets a
        // fixed suffix.
        FollowDocpatVoResult pat = dts.get(groupIndex).getSubItems().get(childIndex);
        Pat patInfo = pat.userPat;
        ImageLoadingUtile.loadingCircle(context, patInfo.patAvatar, DefaultData.getPatPortrait(patInfo.patGender), ((ChildViewHolder) holder).patHeadIv);
        ((ChildViewHolder) holder).patNameTv.setText(pat.getPatName());
        ((ChildViewHolder) holder).patAgeTv.setText(patInfo.getPatAge() + "岁");
        if (pat.followDocpat.vipStatus) {
            ((ChildViewHolder) holder).patVipTv.setVisibility(View.VISIBLE);
        } else {
            ((ChildViewHolder) holder).patVipTv.setVisibility(View.GONE);
        }

        // Key presence, not the stored name, decides the tick here.
        boolean isHas = pats.containsKey(pat.followDocpat.id);
        ((ChildViewHolder) holder).patOptionIv.setSelected(isHas);

    }

    @Override
    public void onGroupClick(Boolean isExpand, GroupViewHolder holder, int groupIndex) {
        // Rebinds every row so the expand arrow matches the state the base class has just set.
        notifyDataSetChanged();
    }

    @Override
    public void onChildClick(ChildViewHolder holder, int groupIndex, int childIndex) {
        FollowDocpatVoResult pat = dts.get(groupIndex).getSubItems().get(childIndex);
        List<String> groupIds = pat.getGroupIds();
        // The patient is toggled and its groups adjusted before the page is told, so the page sees
        // the updated maps.
        setOption(groupIds, pat);
        pager.onOptionPat();
    }


    /**
     * 大类
     */
    public class GroupViewHolder extends RecyclerView.ViewHolder {
        ImageView expandIv, groupOptionIv;
        TextView groupNameTv, groupSizeTv;

        public GroupViewHolder(View itemView) {
            super(itemView);
            expandIv = itemView.findViewById(R.id.expand_iv);
            groupNameTv = itemView.findViewById(R.id.group_name_tv);
            groupSizeTv = itemView.findViewById(R.id.group_size_tv);
            groupOptionIv = itemView.findViewById(R.id.group_option_iv);
        }
    }

    /**
     * 子集
     */
    public class ChildViewHolder extends RecyclerView.ViewHolder {
        ImageView patOptionIv, patHeadIv;
        TextView patNameTv, patAgeTv, patVipTv;

        public ChildViewHolder(View itemView) {
            super(itemView);
            patOptionIv = itemView.findViewById(R.id.pat_option_iv);
            patHeadIv = itemView.findViewById(R.id.pat_head_iv);
            patNameTv = itemView.findViewById(R.id.pat_name_tv);
            patAgeTv = itemView.findViewById(R.id.pat_age_tv);
            patVipTv = itemView.findViewById(R.id.pat_vip_tv);
        }
    }
}
