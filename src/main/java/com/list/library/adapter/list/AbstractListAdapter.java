/*
 * Base ListView adapter that keeps its rows in one list. Each change mutates that list and then
 * calls notifyDataSetChanged so the ListView redraws. Subclasses build rows in createView and can
 * attach Click to child views to receive onViewClick with the row position.
 */
package com.list.library.adapter.list;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView adapter over one list of beans: setData shows a first page, addData appends the next.
 */
public abstract class AbstractListAdapter<T> extends BaseAdapter {

    protected List<T> list = new ArrayList<>();

    public void setData(List<T> list) {
        // A null page becomes an empty list, so getCount never meets null. The given list itself
        // is kept, so the adapter and the caller share it.
        if (list == null) {
            list = new ArrayList<>();
        }
        this.list = list;
        notifyDataSetChanged();
    }

    //替换index处的一项
    public void setData(int index, T data) {
        // An out-of-range index is ignored rather than thrown; a valid one replaces the row in
        // place.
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
        // Appends to the list last given to setData, since that is the one the adapter holds.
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
        // An index outside 0..size appends: with 3 rows, index 7 or -1 adds the item as the
        // fourth, while index 0 puts it first.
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
        if (index < 0 || index > this.list.size()) {
            index = this.list.size();
        }
        this.list.addAll(index, list);
        notifyDataSetChanged();
    }

    public List<T> getList() {
        return list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so a row's id changes when rows are inserted or removed before
        // it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return createView(position, convertView, parent);
    }

    protected abstract View createView(int position, View convertView, ViewGroup parent);

    /**
     * A click on a child view of the row at position, passed on by Click.
     */
    protected void onViewClick(int position, int viewId) {

    }

    public class Click implements View.OnClickListener {

        /**
         * Fixed when the Click is made, so a reused row view needs a new Click for its new
         * position.
         */
        private int position;

        public Click(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            onViewClick(position, v.getId());
        }
    }
}
