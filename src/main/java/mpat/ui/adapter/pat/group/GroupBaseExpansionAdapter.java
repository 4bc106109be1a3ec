/*
 * Flattens a list of DataTree groups into RecyclerView rows, where each group header is followed
 * by its sub-items only while that group is expanded. A parallel list of flags holds the expansion
 * state of each group and is rebuilt, all collapsed, whenever data is replaced. Row count, view
 * type, and the group and sub-item indexes for a position are all recomputed from those flags on
 * demand. Subclasses supply holder creation, binding and click handling for both kinds of row.
 * Header clicks keep at most one group open by collapsing the previously clicked one.
 */
package mpat.ui.adapter.pat.group;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import mpat.ui.bean.DataTree;

/**
 * 功能：RecycleView抽象类
 */
public abstract class GroupBaseExpansionAdapter<GVH, SVH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * One flag per group, in the same order as dataTrees. Its size also gates counting, so before
     * data is set the list shows no rows.
     */
    private List<Boolean> groupItemStatus = new ArrayList<>(); //组内的item集合状态
    protected List<DataTree> dataTrees = new ArrayList<>();
    /**
     * Group index of the last clicked header; it stays -1 until the first click.
     */
    private int lastClickGroupItemPosition = -1; //上一次点击组内的item位置
    /**
     * Sub-item count recorded when that group was last expanded, used to remove its rows when
     * another header is opened.
     */
    private int lastClickGroupSize = -1; //上一次点击组内的item位置的子项集合长度

    //重新设置数据
    public void notifyNewData(List results) {
        this.setDataTrees(results);
    }

    private void setDataTrees(List dataTrees) {
        this.dataTrees = dataTrees;
        //初始化状态集合
        groupItemStatus.clear();
        // Must follow the assignment above, because the flags are sized from the new dataTrees.
        initGroupItemStatus(groupItemStatus);
        notifyDataSetChanged();
    }


    private void initGroupItemStatus(List groupItemStatus) {
        for (int i = 0; i < dataTrees.size(); i++) {
            groupItemStatus.add(false);

        }
    }

    //获取组内item的状态
    public boolean getGroupItemStatus(int position) {
        // Guards calls made before any data is set.
        if (groupItemStatus.size() == 0) {
            return false;
        } else {
            return groupItemStatus.get(position);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ItemStatus.VIEW_TYPE_GROUPITEM) {
            return groupViewHolder(parent);
        } else if (viewType == ItemStatus.VIEW_TYPE_SUBITEM) {
            return childViewHolder(parent);
        } else {
            // getItemViewType yields only the two ItemStatus types, so binding never requests this
            // branch.
            return null;
        }
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        //获取当前position的item状态
        final ItemStatus itemStatus = getItemStatusByPosition(position);
        // Captured for the click handler so it can insert or remove exactly this group's sub-item
        // rows.
        final DataTree dataTree = dataTrees.get(itemStatus.getGroupItemIndex());
        if (itemStatus.getViewType() == ItemStatus.VIEW_TYPE_GROUPITEM) {
            onGroupData(holder, itemStatus.getGroupItemIndex());

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    int position = itemStatus.getGroupItemIndex();
                    // Clicks here leave at most one group open, and every group before that open
                    // one is collapsed. Its row position therefore equals its group index, so
                    // lastClickGroupItemPosition + 1 is where its sub-items start.
                    if (lastClickGroupItemPosition != -1 && lastClickGroupItemPosition != position && hasGroupOpen()) {
                        groupItemStatus.set(lastClickGroupItemPosition, false);
                        notifyItemRangeRemoved(lastClickGroupItemPosition + 1, lastClickGroupSize);
                        onGroupClick(true, (GVH) holder, lastClickGroupItemPosition);
                    }
                    lastClickGroupItemPosition = position;

                    // Expanding inserts rows right after this header's current adapter position,
                    // and collapsing removes the same number. onGroupClick receives true when the
                    // group is collapsing and false when it is expanding, after the flag has
                    // changed.
                    if (!groupItemStatus.get(position)) {//此时没有展开
                        groupItemStatus.set(position, true);
                        notifyItemRangeInserted(holder.getAdapterPosition() + 1, dataTree.getSubItems().size());
                        onGroupClick(false, (GVH) holder, position);
                        lastClickGroupSize = dataTree.getSubItems().size();
                    } else {
                        groupItemStatus.set(position, false);
                        notifyItemRangeRemoved(holder.getAdapterPosition() + 1, dataTree.getSubItems().size());
                        onGroupClick(true, (GVH) holder, position);
                    }
                }
            });
        } else if (itemStatus.getViewType() == ItemStatus.VIEW_TYPE_SUBITEM) {
            // Sub-item rows pass both the group index and the sub-item index to the subclass for
            // binding and clicks.
            onChildData(holder, itemStatus.getGroupItemIndex(), itemStatus.getSubItemIndex());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onChildClick((SVH) holder, itemStatus.getGroupItemIndex(), itemStatus.getSubItemIndex());
                }
            });
        }
    }

    /**
     * Header clicks use this to skip collapsing when the last clicked group was already closed.
     */
    public boolean hasGroupOpen() {
        for (int i = 0; i < groupItemStatus.size(); i++) {
            if (groupItemStatus.get(i)) {
                return true;
            }
        }
        return false;
    }


    @Override
    public final int getItemCount() {
        int count = 0;
        // Collapsed groups take one row and expanded ones take one plus their sub-items. Example:
        // A expanded with 2 sub-items, B collapsed with 3, and C expanded with 1 give 3 + 1 + 2 =
        // 6 rows.
        if (groupItemStatus.size() == 0) {
            return count;
        } else {
            for (int i = 0; i < dataTrees.size(); i++) {
                if (groupItemStatus.get(i)) {
                    count += dataTrees.get(i).getSubItems().size() + 1;
                } else {
                    count++;
                }
            }
            return count;
        }
    }

    @Override
    public final int getItemViewType(int position) {
        ItemStatus itemStatus = getItemStatusByPosition(position);
        return itemStatus.getViewType();
    }

    /**
     * 根据position返回当前的ItemStatus
     */
    private ItemStatus getItemStatusByPosition(int position) {
        // Walks the groups while count holds the row of the current group's header. In the
        // getItemCount example, position 2 passes A's header at 0, count becomes 3 after A's two
        // sub-items, and then 3 > 2 at B. That gives group A, sub-item 2 - (3 - 2) = 1.
        int loop = 0;
        int count = 0;
        ItemStatus itemStatus = new ItemStatus();
        while (loop < groupItemStatus.size()) {
            if (count == position) {
                itemStatus.setViewType(ItemStatus.VIEW_TYPE_GROUPITEM);
                itemStatus.setGroupItemIndex(loop);
                break;
            }
            if (count > position) {
                itemStatus.setViewType(ItemStatus.VIEW_TYPE_SUBITEM);
                itemStatus.setGroupItemIndex(loop - 1);
                itemStatus.setSubItemIndex(position - (count - dataTrees.get(loop - 1).getSubItems().size()));
                break;
            }

            count += 1;
            if (groupItemStatus.get(loop)) {
                count += dataTrees.get(loop).getSubItems().size();
            }
            loop++;
        }
        // Rows below the last header end up here. Position 5 in that example ends with count 6
        // after C, giving group C, sub-item 5 - (6 - 1) = 0.
        if (loop >= groupItemStatus.size()) {
            itemStatus.setGroupItemIndex(loop - 1);
            itemStatus.setViewType(ItemStatus.VIEW_TYPE_SUBITEM);
            itemStatus.setSubItemIndex(position - (count - dataTrees.get(loop - 1).getSubItems().size()));
        }
        return itemStatus;
    }

    public abstract RecyclerView.ViewHolder groupViewHolder(ViewGroup parent);

    public abstract RecyclerView.ViewHolder childViewHolder(ViewGroup parent);

    public abstract void onGroupData(RecyclerView.ViewHolder holder, int groupPosition);

    public abstract void onChildData(RecyclerView.ViewHolder holder, int groupPosition, int childPosition);


    //点击组内item回调
    public abstract void onGroupClick(Boolean isExpand, GVH holder, int groupPosition);

    public abstract void onChildClick(SVH holder, int groupPosition, int childPosition);


    /**
     * Describes one row; subItemIndex stays -1 for headers.
     */
    private static class ItemStatus {
        private int groupItemIndex = 0;
        private int subItemIndex = -1;
        private int viewType;
        public static final int VIEW_TYPE_GROUPITEM = 0;
        public static final int VIEW_TYPE_SUBITEM = 1;

        public int getViewType() {
            return viewType;
        }

        public void setViewType(int viewType) {
            this.viewType = viewType;
        }

        public int getGroupItemIndex() {
            return groupItemIndex;
        }

        public void setGroupItemIndex(int groupItemIndex) {
            this.groupItemIndex = groupItemIndex;
        }

        public int getSubItemIndex() {
            return subItemIndex;
        }

        public void setSubItemIndex(int subItemIndex) {
            this.subItemIndex = subItemIndex;
        }
    }

}
