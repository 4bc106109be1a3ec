/*
 * Lets an EditText inside each row take part in the list's drag handling through a touch listener
 * bound to the RecyclerView given at construction. getControlView is the subclass hook that names
 * the field. onCreateViewHolder wires the listener once per created holder, and
 * onViewAttachedToWindow resets the field each time a row is attached. Offsets reported by the
 * listener reach the overridable onMove through OnMoveOther.
 */
package com.list.library.adapter.recycler;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.list.library.scroll.EditTextTouchListener;

/*
* 适用于含有EditText对象的列表的处理处理
* */

public abstract class AbstractEditRecyclerAdapter<T,VH extends BaseHolder> extends AbstractRecyclerSortAdapter<T,VH>{

    public AbstractEditRecyclerAdapter(RecyclerView recyclerView){
        this.recyclerView = recyclerView;
    }

    // 获取控件，以便处理自带滑动事件
    protected View getControlView(VH holder,int position){


        // Returning null makes both onViewControlTouch and onViewControl do nothing; override it
        // to return the row's editable view.
        return null;
    }

    // 处理控件滑动事件
    protected void onViewControlTouch(VH holder,int position){

        View view = getControlView(holder,position);
        if(view == null){
            return;
        }

        // Views of any other type get no listener.
        if(!(view instanceof EditText)){
            return;
        }

        EditText editText = (EditText) view;
        EditTextTouchListener editTextTouchListener = new EditTextTouchListener(editText,recyclerView);
        editTextTouchListener.setMoveListener(new OnMoveOther());
        editText.setOnTouchListener(editTextTouchListener);

    }

    /**
     * Lets subclasses react by overriding onMove instead of implementing the listener interface.
     */
    class OnMoveOther implements EditTextTouchListener.OnMoveOtherListener{

        @Override
        public boolean onMoveOther(int offset) {

            return onMove(offset);
        }
    }

    // 主要处理item可编辑控件与非控件之间的影响
    // 可编辑控件按住也可以上下切换item位置，需要重写，返回true则将控件拖动转至item拖动
    protected boolean onMove(int offset){
        return false;
    }

    @Override
    public void onViewAttachedToWindow(VH holder) {
        super.onViewAttachedToWindow(holder);
        onViewControl(holder);
    }

    /**
     * No adapter position is known here, so -1 is passed; the off-then-on toggle leaves the
     * control enabled after every attach.
     */
    protected void onViewControl(VH holder){
        View view = getControlView(holder,-1);
        if(view == null){
            return;
        }

        view.setEnabled(false);
        view.setEnabled(true);
    }

    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        VH holder = super.onCreateViewHolder(parent, viewType);
        onViewControlTouch(holder,viewType);

        return holder;
    }

}
