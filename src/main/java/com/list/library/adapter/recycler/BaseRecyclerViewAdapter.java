/*
 * Wraps subclass rows with optional header views before them and an optional load-more row after
 * them. getItemCount, getItemViewType, onCreateViewHolder and onBindViewHolder share one order:
 * headers, then getChildCount child rows, then the load-more row when isLoadMore is set;
 * subclasses see only child indices. A scroll listener asks for the next page when the last row
 * shows, and a SwipeRefreshLayout can ask for a refresh, both through one OnLoadingListener.
 * onRenovationComplete re-arms loading and stops the spinner.
 */
package com.list.library.adapter.recycler;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.list.library.R;
import com.list.library.able.OnItemClickListener;
import com.list.library.able.OnLoadingListener;

import java.util.ArrayList;

/*
* 基础适配器基类，与列表样板无关，
* 支持自身添加视图功能，加载更多监听，子项目点击事件，刷新监听
* */

public abstract class BaseRecyclerViewAdapter<VH extends BaseHolder> extends RecyclerView.Adapter<VH>{

    /**
     * Both types are negative, apart from the default child type 0.
     */
    protected final int VIEW_TYPE_TLOAD_MORE = -99;

    // 头部视图对象
    protected final int VIEW_TYPE_HEAD_VIEW = -1000;
    /**
     * Each header view is reused directly as its row's item view.
     */
    protected ArrayList<View> headViews = new ArrayList<>();

    // 加载更多布局
    protected boolean isLoadMore;
    // 加载中状态，防止滑动时重复触发加载
    protected boolean isLoadRuning;
    // 子项目点击事件
    protected boolean isOnItemClick;
    private OnItemClickListener onItemClickListener;
    // 刷新、加载更多监听
    private OnLoadingListener onLoadingListener;
    // 动画刷新布局
    private SwipeRefreshLayout swipeLayout;
    /**
     * Created at most once, by openLoadMore.
     */
    private ScrollListener scrollListener;

    protected RecyclerView recyclerView;

    /**
     * Package-private, so only classes in this package can subclass it directly.
     */
    BaseRecyclerViewAdapter(){

    }

    public void setRecyclerView(RecyclerView recyclerView){

        this.recyclerView = recyclerView;
    }

    // 配置RecyclerView布局类型
    public void setRecyclerViewType(Context context, int viewType){

        // Only type 1 is handled, giving a vertical LinearLayoutManager; any other value leaves
        // the layout manager unchanged.
        if(viewType == 1){
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setHasFixedSize(true);
        }
    }

    public void setOpenRefresh(){

        // Needs recyclerView set first, since its parent is read; refresh is wired only when that
        // parent is a SwipeRefreshLayout, while load-more listening opens in either case.
        openLoadMore();

        ViewParent parent = recyclerView.getParent();
        if(parent == null){
            return;
        }

        if(parent instanceof SwipeRefreshLayout){
            setOpenRefresh((SwipeRefreshLayout) parent);
        }
    }

    public void setOpenRefresh(SwipeRefreshLayout swipeLayout){

        this.swipeLayout = swipeLayout;
        // The refresh listener calls onLoading(true) with no null check, so setOnLoadingListener
        // has to be called before a refresh can fire.
        swipeLayout.setOnRefreshListener(new OnRefresh());
        // Screens that name their layout load the next page too.
        openLoadMore();
    }

    // The bottom asks for the next page: one scroll listener however often refresh is opened.
    private void openLoadMore(){

        // A null recyclerView adds nothing, so a later call after setRecyclerView can still add
        // the listener.
        if(scrollListener != null || recyclerView == null){
            return;
        }
        scrollListener = new ScrollListener();
        recyclerView.addOnScrollListener(scrollListener);
    }

    // 开启加载更多监听
    public void setLoadMore(boolean isLoadMore) {

        // Rebinds because the row count changes by one when the load-more row appears or goes.
        this.isLoadMore = isLoadMore;
        notifyDataSetChanged();
    }

    public void setOnLoadingListener(OnLoadingListener onLoadingListener) {

        this.onLoadingListener = onLoadingListener;
    }

    public void addHeaderView(View view){

        // The cap of 50 keeps header types between -1000 and -1049, clear of -99; null and
        // already-added views are ignored.
        if(headViews.size() == 50){
            return;
        }

        if(view == null){
            return;
        }

        if(headViews.contains(view)){
            return;
        }

        headViews.add(view);
        notifyDataSetChanged();
    }

    public void removeHeaderView(View view){

        if(!headViews.contains(view)){
            return;
        }

        headViews.remove(view);
        notifyDataSetChanged();
    }

    public void removeHeaderIndex(int index){

        if(index >=  headViews.size()){
            return;
        }

        // Later headers shift down, and the rebind gives them types matching their new positions.
        headViews.remove(index);
        notifyDataSetChanged();
    }

    // 开启子项目监听，若要重写子项目监听，只要调用setOnItemClickListener(OnItemClickListener)重写就可以了
    public void setOnItemClickListener(boolean isOnItemClick) {

        // Does not rebind, so rows already bound keep their click state until bound again.
        this.isOnItemClick = isOnItemClick;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {

        // Rebinds so each bound row gets a click listener for the new callback.
        isOnItemClick = true;
        this.onItemClickListener = onItemClickListener;
        notifyDataSetChanged();
    }

    // 刷新完成
    public void onRenovationComplete() {

        // Clearing the flag lets the scroll listener request the next page again.
        isLoadRuning = false;
        if(swipeLayout != null){
            if(swipeLayout.isRefreshing()){
                swipeLayout.setRefreshing(false);
            }
        }
    }

    /* item监听 */
    public void onItemViewClick(View view,int position){

        if(onItemClickListener == null){

            return;
        }

        onItemClickListener.onItemClickListener(view,position);
    }

    public void onViewClick(View view,int position,int type){

    }

    // 获取绑定基础项总条数
    protected abstract int getChildCount();

    @Override
    public int getItemCount() {

        // 10 child rows, 2 headers and load-more on give 13 rows, the load-more row at position
        // 12.
        int count = getChildCount();

        // 加载更多占据1个位置
        if(isLoadMore){count++;}

        return count + getHeaderViewCount();
    }

    public int getHeaderViewCount(){

        return headViews.size();
    }

    @Override
    public int getItemViewType(int position) {

        // 多个头部视图处理，设置负数项
        if(position < headViews.size()){
            // Header 0 gets -1000, header 2 gets -1002.
            return VIEW_TYPE_HEAD_VIEW - position;
        }

        // 加载更多布局项
        if(position == getChildCount() + headViews.size()){
            // With isLoadMore off this position lies outside getItemCount's range, so it never
            // matches.
            return VIEW_TYPE_TLOAD_MORE;
        }
        return getChildViewType(position - headViews.size());
    }

    // 子项目布局类型
    protected int getChildViewType(int position){

        // The framework default gives type 0 to every child.
        return super.getItemViewType(position);
    }

    protected int getMoreLayoutId(){

        // Override to use another layout; it is inflated afresh for each load-more holder.
        return R.layout.footer_loading_small;
    }

    // 创建视图Holder，处理头部视图与加载更多布局
    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        if(viewType <= VIEW_TYPE_HEAD_VIEW){
            // Recovers the header index from its type: -1002 gives 2.
            int index = VIEW_TYPE_HEAD_VIEW - viewType;
            if(viewType < headViews.size()){
                return  (VH)new BaseHolder(headViews.get(index));
            }
        }

        if(viewType == VIEW_TYPE_TLOAD_MORE){
            View view = LayoutInflater.from(parent.getContext()).inflate(getMoreLayoutId(),parent,false);
            return (VH)new BaseHolder(view);
        }

        return onCreateHolder(parent,viewType);
    }

    // 绑定信息总处理，比如基础的数据显示写在该方法
    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {

        if(position < headViews.size()){
            return;
        }

        // The load-more row has no data to bind.
        if(position == getChildCount() + headViews.size()){
            return;
        }

        // Subclasses get the child index, headers already subtracted.
        onCreateData(holder,position - headViews.size());

        // 设置监听
        if(!isOnItemClick){
            return;
        }

        // A new listener is attached on each bind and keeps the child index of that bind, so rows
        // need rebinding after moves for clicks to report the right index.
        holder.itemView.setOnClickListener(new OnClick(position - headViews.size(),true));

    }

    ////======点击事件，View与Item点击事件会拥有不同的参数
    public class OnClick implements View.OnClickListener{

        private int position;
        private boolean isItem;
        private int type;

        /**
         * With this constructor isItem stays false and type stays 0, so clicks go to onViewClick
         * with type 0.
         */
        public OnClick(int position){
            this.position = position;
        }

        public OnClick(int position,int type){
            this.position = position;
            this.type = type;
        }

        public OnClick(int position,boolean isItem){
            this.position = position;
            this.isItem = isItem;
        }

        @Override
        public void onClick(View v) {

            if(isItem){
                onItemViewClick(v,position);
            }else{
                onViewClick(v,position,type);
            }

        }
    }

    // 刷新监听
    class OnRefresh implements SwipeRefreshLayout.OnRefreshListener{

        @Override
        public void onRefresh() {

            // true marks a pull-to-refresh, against false on the load-more path.
            onLoadingListener.onLoading(true);
        }
    }

    // 加载更多监听
    class ScrollListener extends RecyclerView.OnScrollListener{

        private LinearLayoutManager linearLayoutManager;
        private RecyclerView.Adapter adapter;

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            if(!isLoadMore){
                return;
            }

            if(isLoadRuning){
                return;
            }

            if(adapter == null){
                adapter = recyclerView.getAdapter();
            }

            RecyclerView.LayoutManager layoutManager = null;
            if(linearLayoutManager == null){

                layoutManager = recyclerView.getLayoutManager();
            }

            if(linearLayoutManager == null && layoutManager == null){
                return;
            }

            // The first scroll that finds a LinearLayoutManager only caches it and returns, so the
            // bottom check starts on the next event; other layout manager types are never cached
            // and never trigger loading.
            if(layoutManager != null && layoutManager instanceof LinearLayoutManager){
                linearLayoutManager = (LinearLayoutManager) layoutManager;
                return;
            }

            if(linearLayoutManager == null){
                return;
            }

            // 最后一个条目
            if((linearLayoutManager.findLastVisibleItemPosition() + 1) == getItemCount()){
                // Reaching here means the last row is visible: with 13 rows, last visible position
                // 12. Without a listener nothing is requested and the flag stays clear.
                if(onLoadingListener == null){

                    return;
                }

                // The flag is set before the callback so later scroll events stop requesting until
                // onRenovationComplete clears it.
                isLoadRuning = true;
                onLoadingListener.onLoading(false);
            }
        }
    }

    // -------------------需要身体化的父类方法
    protected abstract VH onCreateHolder(@NonNull ViewGroup parent, int viewType);
    protected abstract void onCreateData(@NonNull VH holder, int position);

    /**
     * Turns off change animations so changed rows are not cross-faded; the item animator must be a
     * SimpleItemAnimator, or the cast throws.
     */
    public void onCleanHighlight(){

        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    }
}
