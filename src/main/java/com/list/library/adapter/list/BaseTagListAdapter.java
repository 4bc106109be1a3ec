/*
 * A BaseAdapter over one flat list of TagBean, where group headers and the children of expanded
 * groups sit side by side. onGroup toggles a header: opening inserts its childs directly after it,
 * and closing removes the rows that share its group index. Each change calls notifyDataSetChanged.
 * getView returns null and onUpdateTagData does nothing.
 */
package com.list.library.adapter.list;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.list.library.able.OnListTagListener;
import com.list.library.bean.TagBean;
import com.list.library.bean.TagGroupBean;

import java.util.ArrayList;
import java.util.List;

public class BaseTagListAdapter extends BaseAdapter implements OnListTagListener {

    /**
     * Holds only the visible rows; setData replaces the reference outright.
     */
    protected List<TagBean> list = new ArrayList<>();
    private final String TAG = "BaseTagListAdapter";

    @Override
    public int getCount() {
        return list.size();
    }

    /**
     * The cast throws ClassCastException if the row at groupIndex is not a TagGroupBean.
     */
    protected TagGroupBean getGroupBean(int groupIndex) {
        return (TagGroupBean) list.get(groupIndex);
    }

    /**
     * @param index
     * @return group 所在index
     */
    public int getGroupIndex(int index) {
        TagBean bean = list.get(index);
        if (bean.isGroup()) {
            return index;
        } else {
            // Scans backward to the nearest header; if none is found, 0 is returned.
            for (int position = index; position >= 0; --position) {
                TagBean listBean = list.get(position);
                if (listBean.isGroup()) {
                    return position;
                }
            }
        }
        return 0;
    }

    @Override
    public TagBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int groupIndex) {
        return 0;
    }

    @Override
    public View getView(int groupIndex, View itemView, ViewGroup parent) {
        return null;
    }

    @Override
    public boolean isGroup(int index) {
        // An index out of range answers false instead of throwing.
        if (index >= 0 && index < list.size()) {
            return list.get(index).isGroup();
        }
        return false;
    }

    @Override
    public boolean isGroupExpansion(int index) {
        TagBean groupBean = list.get(index);
        // Decided from the next row, not from isExpansion. A header whose groupIndex is 2,
        // followed by a row whose groupIndex is 2, counts as expanded.
        if (list.size() > index + 1) {
            if (list.get(index + 1).getGroupIndex() == groupBean.getGroupIndex()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Child rows are ignored; a header toggles according to its isExpansion flag.
     */
    public void onGroup(int index) {
        TagBean bean = list.get(index);
        if (!bean.isGroup()) {
            return;
        }
        if (bean.isExpansion()) {
            onGroupClose(index);
        } else {
            TagGroupBean groupBean = (TagGroupBean) bean;
            // An empty group is only flagged as expanded and gets no rows.
            if (groupBean.childs.size() == 0) {
                Log.e("BaseTagListAdapter", "没有分组");
                groupBean.isExpansion = true;
                return;
            }
            onGroupOpen(index);
        }
    }

    protected void onGroupClose(int index) {
        TagGroupBean groupBean = (TagGroupBean) list.get(index);
        int childCount = groupBean.childs.size();
        // Walks from high to low positions so each removal does not shift rows not yet visited. A
        // header at 2 with 3 childs checks rows 5, 4 and 3.
        for (int position = index + childCount; position > index; --position) {
            TagBean bean = list.get(position);
            if (bean.getGroupIndex() == groupBean.groupIndex) {
                list.remove(position);
            }
        }
        groupBean.isExpansion = false;
        notifyDataSetChanged();
    }

    protected void onGroupOpen(int index) {
        TagGroupBean groupBean = getGroupBean(index);
        // Rows after the header shift down by childs.size().
        list.addAll(index + 1, groupBean.childs);
        groupBean.isExpansion = true;
        notifyDataSetChanged();
    }

    @Override
    public void onUpdateTagData(int index, View tagView) {

    }

    /**
     * The caller's list is kept by reference, not copied.
     */
    public void setData(List list) {
        this.list = list;
        notifyDataSetChanged();
    }
}
