/*
 * Shows the editable list of patient groups, where the user can delete, rename and drag to reorder
 * them, and tracks group-id order as strings joined with "&-&". groupIds holds the order the
 * adapter treats as current, and groupIdsSortNew holds the order read from the list when a drag
 * ends (clearView). getGroupIdsSortNew reports a new order only when a drag produced one that
 * differs from groupIds, and onSortComplete makes groupIds catch up once that order is accepted.
 * Adding and deleting a group update both strings so they stay comparable.
 */
package mpat.ui.adapter.pat.group;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.list.library.adapter.recycler.AbstractRecyclerSortAdapter;
import com.list.library.adapter.recycler.BaseHolder;

import java.util.List;

import mpat.R;
import mpat.net.res.pat.group.DocPatGroup;
import mpat.ui.activity.pats.group.GroupManagerActivity;

public class GroupManagerAdapter extends AbstractRecyclerSortAdapter<DocPatGroup, GroupManagerAdapter.ViewHolder> {
    private GroupManagerActivity activity;

    public GroupManagerAdapter(GroupManagerActivity activity, RecyclerView recyclerView) {
        this.activity = activity;
        this.setRecyclerView(recyclerView);
        inItSort();
    }

    @Override
    public DocPatGroup getItem(int position) {
        return list.get(position);
    }

    /**
     * Group ids joined with "&-&" in list order, for example "a&-&b"; empty when the list had no
     * groups.
     */
    private String groupIds = "";
    /**
     * Stays empty until the first drag ends, which is how onGroupSortUpdata and getGroupIdsSortNew
     * tell that no reorder has happened yet.
     */
    private String groupIdsSortNew = "";

    @Override
    public void setData(List<DocPatGroup> data) {
        // getGroupIdSort reads the current list, so this captures the order held before
        // super.setData installs the new data.
        groupIds = getGroupIdSort();
        super.setData(data);
    }

    /**
     * Joins the ids of list in order, for example groups a, b, c give "a&-&b&-&c"; an empty list
     * gives "".
     */
    private String getGroupIdSort() {
        String s = "";
        for (DocPatGroup d : list) {
            String id = d.getId();
            if (TextUtils.isEmpty(s)) s = id;
            else s += "&-&" + id;
        }
        return s;
    }

    /**
     * On add, appends the id to groupIds, and to groupIdsSortNew only if a drag already filled it.
     * On delete, rebuilds each string without the id, for example "a&-&b&-&c" minus "b" gives
     * "a&-&c".
     */
    private void onGroupSortUpdata(boolean isDelete, String groupId) {
        if (!isDelete) {
            groupIds += "&-&" + groupId;
            // The new sort order is only tracked once the user has reordered the groups
            groupIdsSortNew += TextUtils.isEmpty(groupIdsSortNew) ? "" : "&-&" + groupId;
        } else {
            String[] ids = groupIds.split("&-&");
            groupIds = "";
            for (int i = 0; i < ids.length; i++)
                if (!ids[i].equals(groupId)) {
                    if (TextUtils.isEmpty(groupIds)) groupIds = ids[i];
                    else groupIds += "&-&" + ids[i];
                }
            // With no drag yet there is no new order to trim, and it must stay empty.
            if (TextUtils.isEmpty(groupIdsSortNew)) return;
            ids = groupIdsSortNew.split("&-&");
            groupIdsSortNew = "";
            for (int i = 0; i < ids.length; i++)
                if (!ids[i].equals(groupId)) {
                    if (TextUtils.isEmpty(groupIdsSortNew)) groupIdsSortNew = ids[i];
                    else groupIdsSortNew += "&-&" + ids[i];
                }
        }
    }

    @Override
    public void addData(DocPatGroup docPatGroup) {
        super.addData(docPatGroup);
        // Runs after the item is in the list so the id strings match the list again; it reads the
        // public id field directly.
        onGroupSortUpdata(false, docPatGroup.id);
    }

    @Override
    public void setData(int index, DocPatGroup docPatGroup) {
        super.setData(index, docPatGroup);
    }

    /**
     * Removes only the first group whose id matches, then trims the id strings, then redraws the
     * whole list.
     */
    public void onGroupDelete(String groupId) {
        for (int i = 0; i < list.size(); i++)
            if (groupId.equals(list.get(i).getId())) {
                list.remove(i);
                break;
            }
        onGroupSortUpdata(true, groupId);
        notifyDataSetChanged();
    }

    /**
     * Copies only the name onto the existing item, so its other fields such as memberCount are
     * kept.
     */
    public void onGroupUpdateName(DocPatGroup docPatGroup) {
        String groupId = docPatGroup.getId();
        for (int i = 0; i < list.size(); i++) {
            DocPatGroup docPatGroup1 = list.get(i);
            if (groupId.equals(docPatGroup1.getId())) {
                docPatGroup1.groupName = docPatGroup.getGroupName();
                break;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Rebuilds groupIds from the list as it stands, so getGroupIdsSortNew returns "" until another
     * drag changes the order.
     */
    public void onSortComplete() {
        groupIds = getGroupIdSort();
    }

    public String getGroupIdsSortNew() {
        if (TextUtils.isEmpty(groupIdsSortNew)) return "";
        // Equal strings mean the drag left the order as it was, so there is nothing to report.
        if (groupIdsSortNew.equals(groupIds)) return "";
        return groupIdsSortNew;
    }

    @Override
    protected ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_group_manager, null);
        return new ViewHolder(view);
    }

    @Override
    protected void onCreateData(ViewHolder holder, int position) {
        DocPatGroup docPatGroup = list.get(position);
        String groupName = docPatGroup.getGroupNames();
        holder.nameTv.setText(groupName);
        holder.countTv.setText(String.valueOf(docPatGroup.memberCount));
        // The listener keeps the position from bind time and looks the group up again only when
        // tapped.
        holder.deleteIv.setOnClickListener(new OnCick(position));
        // Position 0 can be neither deleted nor dragged: its delete icon is hidden but still takes
        // space, and its move handle is removed from the layout.
        holder.deleteIv.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
        holder.moveLl.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        holder.moveLl.setOnLongClickListener(new DragOnLongClickListener(holder));
    }

    @Override
    protected void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        activity.onMoveGroup(false);
        // Reads the list order once the dragged row is released and stores it as the new order for
        // getGroupIdsSortNew to compare.
        groupIdsSortNew = getGroupIdSort();
    }

    class OnCick implements View.OnClickListener {
        private int index;

        public OnCick(int index) {
            this.index = index;
        }

        @Override
        public void onClick(View v) {
            DocPatGroup docPatGroup = list.get(index);
            activity.groupDelete(docPatGroup);
        }
    }

    class DragOnLongClickListener implements View.OnLongClickListener {
        private ViewHolder holder;

        public DragOnLongClickListener(ViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public boolean onLongClick(View v) {
            // A long press on the move handle starts the drag for this row, and the activity is
            // told a move is in progress until clearView reports the end.
            itemTouchHelper.startDrag(holder);
            activity.onMoveGroup(true);
            return false;
        }
    }


    class ViewHolder extends BaseHolder {
        ImageView deleteIv;
        LinearLayout moveLl;
        TextView nameTv, countTv;

        public ViewHolder(View root) {
            super(root);
            deleteIv = (ImageView) root.findViewById(R.id.group_del_iv);
            moveLl = (LinearLayout) root.findViewById(R.id.group_move_ll);
            nameTv = (TextView) root.findViewById(R.id.group_name_tv);
            countTv = (TextView) root.findViewById(R.id.group_num_tv);
        }
    }
}
