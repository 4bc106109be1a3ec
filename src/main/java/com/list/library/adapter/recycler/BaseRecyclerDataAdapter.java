/*
 * The RecyclerView counterpart of the list adapter: beans live in one list, each change mutates it
 * and calls notifyDataSetChanged, and getChildCount reports the list's size as the row count.
 */
package com.list.library.adapter.recycler;

import java.util.ArrayList;
import java.util.List;

/**
 * Recycler adapter over one list of beans: setData shows a first page, addData appends the next.
 */
public abstract class BaseRecyclerDataAdapter<T, VH extends BaseHolder> extends BaseRecyclerViewAdapter<VH> {

    protected List<T> list = new ArrayList<>();

    public void setData(List<T> list) {
        if (list == null) {
            // A null page becomes an empty list; the passed list itself is kept, so the adapter
            // and the caller share it.
            list = new ArrayList<>();
        }
        this.list = list;
        notifyDataSetChanged();
    }

    //替换index处的一项
    public void setData(int index, T data) {
        if (index < 0 || index >= list.size()) {
            return;
        }
        list.set(index, data);
        notifyDataSetChanged();
    }

    //下一页：加在末尾
    public void addData(List<T> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void addData(T data) {
        if (data == null) {
            return;
        }
        list.add(data);
        notifyDataSetChanged();
    }

    public void addData(int index, T data) {
        // Same rules as setAddData(index, data): a null item is skipped and a bad index appends.
        setAddData(index, data);
    }

    public void setAddData(T data) {
        addData(data);
    }

    public void setAddData(List<T> list) {
        addData(list);
    }

    //插入到index处，如 0 为最前面
    public void setAddData(int index, T data) {
        if (data == null) {
            return;
        }
        if (index < 0 || index > list.size()) {
            index = list.size();
        }
        list.add(index, data);
        notifyDataSetChanged();
    }

    public void setAddData(int index, List<T> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        // An out-of-range index appends: with 5 items, index 9 puts the page after the fifth,
        // while index 0 puts the whole page first in its own order.
        if (index < 0 || index > this.list.size()) {
            index = this.list.size();
        }
        this.list.addAll(index, list);
        notifyDataSetChanged();
    }

    public List<T> getList() {
        return list;
    }

    /**
     * No range check here, so position must lie within 0..size-1.
     */
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getChildCount() {
        return list.size();
    }
}
