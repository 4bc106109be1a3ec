/*
 * Adds drag-to-reorder and swipe-to-delete on the inherited list by building an ItemTouchHelper
 * whose Callback forwards every decision and drawing call to this adapter's protected hooks, so
 * subclasses override plain methods instead of a callback. inItSort must run after the
 * RecyclerView is set and before setDragSwitch or a long-press drag, since both use the helper it
 * creates. Moves swap list entries and swipes remove one; the adapter rebinds every row when a
 * drag ends and after each swipe.
 */
package com.list.library.adapter.recycler;

import android.graphics.Canvas;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import java.util.Collections;

/*
* 适用于列表点击，拖动排序，删除
* */

public abstract class AbstractRecyclerSortAdapter<T,VH extends BaseHolder> extends BaseRecyclerDataAdapter<T,VH>{

    /**
     * Action state from the previous onSelectedChanged call, used to spot the moment a drag
     * finishes.
     */
    private int upState;
    // 默认上下拖动
    private int directionDrag = 1;

    /**
     * Both stay null until inItSort runs.
     */
    protected Callback callback;
    protected ItemTouchHelper itemTouchHelper;

    // 设置拖动方向
    public void setDirectionDrag(int direction){

        directionDrag = direction;
    }

    // 初始化设置拖动
    public void inItSort(){

        callback = new Callback(this);
        itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(recyclerView);
    }

    protected boolean canDropOver(RecyclerView recyclerView, ViewHolder current, ViewHolder target) {
        return true;
    }

    protected void clearView(RecyclerView recyclerView, ViewHolder viewHolder) {

    }

    /**
     * Any direction code outside the listed set leaves drag and swipe at 0, so rows can be neither
     * dragged nor swiped. For example, code 3 yields drag UP|DOWN with swipe LEFT|RIGHT, while 21
     * yields no drag and a LEFT-only swipe.
     */
    protected int getMovementFlags(RecyclerView recyclerView, ViewHolder viewHolder) {

        int drag = 0;
        int swipe = 0;

        // 1:上下拖动 2:左右侧滑 3:上下拖动且左右侧滑 11:向上拖动 12:向下拖动 21:向左侧滑 22:向右侧滑
        if(directionDrag == 1){
            drag = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        }else if(directionDrag == 2){
            swipe = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        }else if(directionDrag == 3){
            drag = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            swipe = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        }
        else if(directionDrag == 11){
            drag = ItemTouchHelper.UP;
        }else if(directionDrag == 12){
            drag = ItemTouchHelper.DOWN;
        }else if(directionDrag == 21){
            swipe = ItemTouchHelper.LEFT;
        }else if(directionDrag == 22){
            swipe = ItemTouchHelper.RIGHT;
        }

        return ItemTouchHelper.Callback.makeMovementFlags(drag, swipe);
    }

    protected boolean isItemViewSwipeEnabled() {

        return true;
    }

    /**
     * With false, a plain long press never starts a drag; dragging starts only through
     * setOnLongDrag or a direct startDrag call.
     */
    protected boolean isLongPressDragEnabled() {
        return false;
    }

    /**
     * The default UI util translates the item view by dX and dY; override to change how a dragged
     * or swiped row is drawn.
     */
    protected void onChildDraw(Canvas c, RecyclerView recyclerView, ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {

        Callback.getDefaultUIUtil().onDraw(
                c,recyclerView,viewHolder.itemView,dX,dY,actionState,isCurrentlyActive);
    }

    protected void onChildDrawOver(Canvas c, RecyclerView recyclerView, ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {

        Callback.getDefaultUIUtil().onDrawOver(
                c,recyclerView,viewHolder.itemView,dX,dY,actionState,isCurrentlyActive);
    }

    /**
     * Rows of different view types never trade places. Otherwise the two list entries are swapped
     * and a move is reported; dragging the row at 2 over the row at 3 exchanges list[2] and
     * list[3].
     */
    protected boolean onMove(RecyclerView recyclerView, ViewHolder viewHolder, ViewHolder target) {

        int fromPosition = viewHolder.getAdapterPosition();
        int toPosition = target.getAdapterPosition();
        logError("--------" , "onMove:");

        if (viewHolder.getItemViewType() != target.getItemViewType()) {
            return false;
        }
        Collections.swap(list, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);

        return true;
    }

    /**
     * A drag counts as finished when the previous state was ACTION_STATE_DRAG, and only then is
     * every row rebound with its new position. The new state is stored afterwards so the next call
     * compares against it.
     */
    protected void onSelectedChanged(ViewHolder viewHolder, int actionState) {

        logError("--------" ,"actionState:" + actionState);
        if(upState == ItemTouchHelper.ACTION_STATE_DRAG){
            notifyDataSetChanged();
        }
        upState = actionState;
    }

    /**
     * After removing the entry, the full rebind redraws the rows below it with their shifted
     * positions.
     */
    protected void onSwiped(ViewHolder viewHolder, int direction) {

        int position = viewHolder.getAdapterPosition();
        list.remove(position);
        notifyItemRemoved(position);
        notifyDataSetChanged();
    }

    // 手动开始侧滑
    protected void setDragSwitch(ViewHolder holder) {
        // Requires inItSort to have run, since itemTouchHelper is created there.
        itemTouchHelper.startSwipe(holder);
    }

    // 长按触发拖动
    protected void setOnLongDrag(View view, ViewHolder holder){

        // The holder is bound into the listener, so a long press on view drags that row even when
        // view is only a handle inside it.
        view.setOnLongClickListener(new DragOnLongClickListener(holder));
    }

    /**
     * Keeps a raw reference to the adapter and delegates each callback to the matching protected
     * method; clearView runs the library's default reset of the item view before the subclass
     * hook.
     */
    class Callback extends ItemTouchHelper.Callback{

        private AbstractRecyclerSortAdapter sortAdapter;

        public Callback(AbstractRecyclerSortAdapter sortAdapter){
            this.sortAdapter = sortAdapter;
        }

        @Override
        public boolean canDropOver(@NonNull RecyclerView recyclerView, @NonNull ViewHolder current, @NonNull ViewHolder target) {

            return sortAdapter.canDropOver(recyclerView,current,target);
        }

        @Override
        public void clearView(@NonNull RecyclerView recyclerView, @NonNull ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
            sortAdapter.clearView(recyclerView,viewHolder);
        }

        @Override
        public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull ViewHolder viewHolder) {

            return sortAdapter.getMovementFlags(recyclerView,viewHolder);
        }

        @Override
        public boolean isItemViewSwipeEnabled() {

            return sortAdapter.isItemViewSwipeEnabled();
        }

        @Override
        public boolean isLongPressDragEnabled() {

            return sortAdapter.isLongPressDragEnabled();
        }

        @Override
        public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {


            sortAdapter.onChildDraw(c,recyclerView,viewHolder,dX,dY,actionState,isCurrentlyActive);
        }

        @Override
        public void onChildDrawOver(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {


            sortAdapter.onChildDrawOver(c,recyclerView,viewHolder,dX,dY,actionState,isCurrentlyActive);

        }

        @Override
        public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull ViewHolder viewHolder, @NonNull ViewHolder target) {

            return sortAdapter.onMove(recyclerView,viewHolder,target);
        }

        @Override
        public void onSelectedChanged(@Nullable ViewHolder viewHolder, int actionState) {
            sortAdapter.onSelectedChanged(viewHolder,actionState);
        }

        @Override
        public void onSwiped(@NonNull ViewHolder viewHolder, int direction) {

            sortAdapter.onSwiped(viewHolder,direction);
        }
    }

    /**
     * Logs at error level; onMove and onSelectedChanged call it on every invocation.
     */
    private void logError(String tag,String message){

        Log.e(tag,message);
    }

    class DragOnLongClickListener implements View.OnLongClickListener{

        private RecyclerView.ViewHolder holder;

        public DragOnLongClickListener(RecyclerView.ViewHolder holder){

            this.holder = holder;
        }

        @Override
        public boolean onLongClick(View v) {

            // Needs inItSort first; returning false leaves the long click unconsumed.
            itemTouchHelper.startDrag(holder);
            return false;
        }
    }
}
