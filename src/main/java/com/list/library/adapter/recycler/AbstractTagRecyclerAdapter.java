/*
 * Keeps grouped rows in one flat list of TagBean entries, where a group entry is expanded by
 * inserting its children after it and collapsed by removing them. One TagListener is given to both
 * a TagDecoration and the TagRecyclerView, so the rectangle stored through its setClickRect is the
 * one its onClick tests. A tap inside that rectangle finds the group above the stored row and
 * toggles it, scrolling back to the group when it closes. Adapter positions include header rows,
 * so the hooks subtract getHeaderViewCount before indexing the list.
 */
package com.list.library.adapter.recycler;

import android.content.Context;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.list.library.able.OnRecyclerTagListener;
import com.list.library.bean.TagBean;
import com.list.library.bean.TagGroupBean;
import com.list.library.bean.TagItemBean;
import com.list.library.decoration.TagDecoration;
import com.list.library.view.tag.TagRecyclerView;

import java.util.ArrayList;
import java.util.List;

// 带置顶组标签的列表适配器，组视图由子类提供
public abstract class AbstractTagRecyclerAdapter<VH extends BaseHolder> extends BaseRecyclerViewAdapter<VH>{

    protected List<TagBean> list = new ArrayList<>();

    // 一开始的状态，组标签可以点击
    private boolean isStopTopClick;
    /**
     * Lets the inner TagListener call this adapter's overridable methods.
     */
    private AbstractTagRecyclerAdapter adapter = this;

    public AbstractTagRecyclerAdapter(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    /**
     * Stores the given list itself, not a copy, so expanding and collapsing groups later edits the
     * caller's list.
     */
    public void setData(List<TagBean> list){

        this.list = list;
        notifyDataSetChanged();
    }

    // 设置置顶标签
    public void setItemDecoration(Context context){

        // The RecyclerView must be a TagRecyclerView, or the cast below throws.
        TagListener onTagListener = getOnTagListener();
        recyclerView.addItemDecoration(new TagDecoration(context,onTagListener));

        // 注册置顶标签
        ((TagRecyclerView)recyclerView).setOnRecyclerTagListener(onTagListener);
    }

    // 获取置顶栏视图，需要时请重写该方法
    protected View getTagView(Context context){

        return null;
    }

    /**
     * Walks back from index to the nearest group entry, counting index itself, and returns -1 when
     * none lies at or above it. With groups at 0 and 4, index 6 gives 4 and index 3 gives 0.
     */
    public int getGroupIndex(int index){

        if(list.get(index).isGroup()){
            return index;
        }

        for(int i = index;i >= 0 ;i--){
            if(list.get(i).isGroup()){
                return i;
            }
        }

        return -1;
    }

    // 关闭组标签点击功能
    public void setTagClick(boolean isStopTopClick) {
        this.isStopTopClick = isStopTopClick;
    }

    // 获取组列表对象
    protected TagGroupBean getGroupBean(int position){

        return (TagGroupBean) list.get(position);
    }

    public TagBean getItem(int position){

        return list.get(position);
    }

    // 获取子项目条数，若存在组项目（分组子项目，分栏式标签目录）请重写该方法
    protected int getChildCount(){

        return list.size();
    }

    // 是否激活组标签，列表为空、头部视图及加载更多项时不激活
    protected boolean isActivate(int position){

        // With 2 headers, 10 entries and load-more on, positions 0 and 1 and 12 give false while 2
        // to 11 give true.
        boolean status = true;

        if(getHeaderViewCount() > 0 && getHeaderViewCount() > position){
            status = false;
        }

        // 加载更多布局项不属于标签
        if(position == getItemCount() - 1 && isLoadMore){
            status = false; }

        if(list.size() == 0){
            status = false;
        }

        return status;
    }

    // 判断该项是否为标签项
    protected boolean isTag(int position){

        // 减去头部项目条数，防止定位错乱
        int index = position - getHeaderViewCount();
        // Indexes past the list end, such as the load-more row, are not tags.
        if(list.size() <= index)return false;

        return list.get(index).isTag();
    }


//------------------------组操作

    public void onGroup(int position,boolean scroller){

        // Position here is a list index, not an adapter position.
        TagBean bean = list.get(position);
        // 非组标签请终止
        if(!bean.isGroup()){
            return;
        }

        if(bean.isExpansion()){
            onGroupClose(position,scroller);
        }else {
            TagGroupBean groupBean = getGroupBean(position);
            // A group with no children is only marked expanded, so nothing is inserted.
            if(groupBean.childs.size() == 0){
                groupBean.isExpansion = true;
                notifyDataSetChanged();
                return;
            }
            onGroupOpen(position);
        }
    }

    protected void onGroupClose(int position,boolean isScroller){

        TagGroupBean groupBean = getGroupBean(position);
        // Starts at the last slot the children can occupy, position + childs.size(); a group at 2
        // with 3 children checks indices 5, 4 and 3. Walking downward keeps the indices still to
        // visit valid while entries are removed, and only entries whose group index matches this
        // group are dropped.
        int index = groupBean.childs.size() - 1 + position + 1;

        for(;index > position;index--){
            TagBean bean = list.get(index);
            if(bean.getGroupIndex() == groupBean.groupIndex){
                list.remove(index);
            }
        }



        groupBean.isExpansion = false;
        notifyDataSetChanged();
        // 关闭后滚动回该组位置
        if(isScroller){
            // Adds the header count back because list indices exclude header rows.
            setScrollToPosition(position + getHeaderViewCount());
        }
    }

    protected void onGroupOpen(int position){

        TagGroupBean groupBean = getGroupBean(position);
        // 若组标签下存在项目进行增加
        ArrayList<TagItemBean> childs = groupBean.childs;
        // The list then holds the same child objects as childs, in their stored order.
        list.addAll(position + 1,childs);

        groupBean.isExpansion = true;
        notifyDataSetChanged();
    }

    protected void setScrollToPosition(int position){
        recyclerView.getLayoutManager().scrollToPosition(position);
    }

    protected void onTagClick(int position) {

        // Turns the adapter position into a list index, finds its group and toggles it with
        // scrolling on close.
        onGroup(getGroupIndex(position - getHeaderViewCount()),true);
        Log.e("ContentValues", "onClick你点击了：========" + position);
    }

    // 获取标签栏处理
    private TagListener getOnTagListener(){

        return new TagListener();
    }

    // 实现组标签功能
    class TagListener implements OnRecyclerTagListener{

        // 注册自定义View
        @Override
        public View getTagView(Context context) {

            return adapter.getTagView(context);
        }

        // 置顶标签是否激活，包含视图，点击事件
        @Override
        public boolean isActivate(int position) {

            return adapter.isActivate(position);
        }

        // 判断该项是否为标签项
        @Override
        public boolean isTag(int position) {

            return adapter.isTag(position);
        }

        /**
         * Set through setClickRect; until then rect is null and onClick ignores every tap.
         */
        private Rect rect;
        private int itemIndex;
        // 设置标签栏的点击
        @Override
        public boolean onClick(int x, int y) {

            // Returns true only for a tap inside rect while clicks are allowed, telling the caller
            // the tap was handled.
            if(isStopTopClick){
                return false;
            }

            if(rect == null){
                return false;
            }

            if(!rect.contains(x,y)){
                return false;
            }

            adapter.onTagClick(itemIndex);

            return true;
        }

        @Override
        public void onUpdateTagData(int position, View view) {

            // Converts to a list index and skips positions past the list end before calling the
            // overridable onUpdateTagData.
            int index = position - getHeaderViewCount();
            if(list.size() <= index)return ;

            adapter.onUpdateTagData(index,view);
        }

        @Override
        public void setClickRect(Rect rect, int itemIndex) {

            this.rect = rect;
            this.itemIndex = itemIndex;
        }

    }

    /**
     * Empty hook; override to fill the pinned tag view from the entry at this list index.
     */
    protected void onUpdateTagData(int position, View view){

    }

}
