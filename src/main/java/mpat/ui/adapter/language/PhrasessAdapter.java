/*
 * Shows a doctor's stock phrases in a drag-sortable RecyclerView whose rows switch between a plain
 * view and an edit mode with a delete icon, a drag handle and a swipe-to-delete menu. onCreateData
 * binds each row and wires its buttons to OnViewClick, which turns taps into numeric type codes
 * for the OnClick callback set by the host. The host changes the data through show2EditView,
 * deleteItem and updataItemData, each of which redraws the whole list, and reads the current order
 * back with getModifyIdList. The isEditSate flag is read during binding and again on content taps.
 */
package mpat.ui.adapter.language;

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

import java.util.ArrayList;
import java.util.List;

import modulebase.net.res.language.SysDocPhrases;

import mpat.R;
import mpat.ui.view.SwipeMenuLayout;

public class PhrasessAdapter extends AbstractRecyclerSortAdapter<SysDocPhrases, PhrasessAdapter.Holder> {

    /**
     * 是否可以编辑
     */
    public boolean isEditSate = false;

    /**
     * These view fields are overwritten on every bind, so they refer to the row that was bound
     * most recently.
     */
    private ImageView talkDelIv;        //删除图标
    private LinearLayout talkTouchLl;   //移动部分
    private ImageView talkTouchIv;      //移动图标
    private TextView talkDeleteTv;      //删除
    private SwipeMenuLayout talkSml;
    private TextView talkContentTv;     //内容

    public PhrasessAdapter(RecyclerView view) {
        // The RecyclerView is handed to the base class before inItSort is called.
        setRecyclerView(view);
        inItSort();
    }

    @Override
    protected Holder onCreateHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_doc_common_talk, null);
        return new Holder(view);
    }

    @Override
    protected void onCreateData(Holder holder, int position) {
        SysDocPhrases info = list.get(position);
        // Each listener keeps the position from this bind.
        talkDelIv = holder.talkDelIv;
        talkDelIv.setOnClickListener(new OnViewClick(position));
        talkDeleteTv = holder.talkDeleteTv;
        talkDeleteTv.setOnClickListener(new OnViewClick(position));
        talkContentTv = holder.talkContentTv;
        talkContentTv.setOnClickListener(new OnViewClick(position));
        talkTouchLl = holder.talkTouchLl;
        talkTouchIv = holder.talkTouchIv;
        talkSml = holder.talkSml;
        talkSml.setItemClickListener(new MyOnSwipeClick());

        //加载控件数据
        talkContentTv.setText(info.content);
        // Applies the current edit state to the views just cached from this holder.
        showEditItemView(isEditSate);

        //长按移动
        setOnLongDrag(holder.talkTouchIv,holder);
    }

    /**
     * 显示是否可编辑
     */
    public void show2EditView(boolean isShow) {
        // With an empty list the call is ignored, and isEditSate keeps its old value.
        if (list.size() == 0) {
            return;
        }
        isEditSate = isShow;
        notifyDataSetChanged();
    }

    /**
     * 获取修改过后的合集
     */
    public List<String> getModifyIdList() {
        // Ids come out in the adapter's current order, so after drag sorting the list reflects the
        // new sequence.
        List<String> list = new ArrayList<>();
        for (int i = 0; i < getItemCount(); i++) {
            SysDocPhrases info = getItem(i);
            list.add(info.id);
        }
        return list;
    }

    /**
     * 删除某一项
     */
    public void deleteItem(String pId) {
        if (TextUtils.isEmpty(pId)) {
            return;
        }
        // Only the first item with a matching id is removed. When nothing matches, the list is
        // left unchanged but is still redrawn.
        for (int i = 0; i < getItemCount(); i++) {
            SysDocPhrases info = getItem(i);
            if (info.id.equals(pId)) {
                list.remove(i);
                break;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 更新某一项
     */
    public void updataItemData(SysDocPhrases response) {
        if (response == null) {
            return;
        }
        // Every item with a matching id gets the new content, not only the first.
        for (int i = 0; i < getItemCount(); i++) {
            SysDocPhrases info = getItem(i);
            if (response.id.equals(info.id)) {
                info.content = response.content;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 删除的子view
     */
    public void showEditItemView(boolean is) {
        // Acts on the views cached by the latest onCreateData call, not on every row.
        if (is) {
            talkDelIv.setVisibility(View.VISIBLE);
            talkTouchLl.setVisibility(View.VISIBLE);
            talkSml.setSwipeEnable(true);
        } else {
            talkDelIv.setVisibility(View.GONE);
            talkTouchLl.setVisibility(View.GONE);
            talkSml.setSwipeEnable(false);
        }
    }


    class Holder extends BaseHolder {
        private ImageView talkDelIv;        //删除图标
        private LinearLayout talkTouchLl;   //移动部分
        private ImageView talkTouchIv;      //移动图标
        private TextView talkDeleteTv;      //删除
        private SwipeMenuLayout talkSml;
        private TextView talkContentTv;     //内容

        public Holder(View itemView) {
            super(itemView);
            talkSml = itemView.findViewById(R.id.talk_Sml);
            talkDelIv = itemView.findViewById(R.id.talk_del_iv);
            talkTouchLl = itemView.findViewById(R.id.talk_touch_ll);
            talkTouchIv = itemView.findViewById(R.id.talk_touch_iv);
            talkContentTv = itemView.findViewById(R.id.talk_content_tv);
            talkDeleteTv = itemView.findViewById(R.id.talk_delete_tv);
        }
    }


    /**
     * 编辑删除回调
     */
    public OnClick mOnClickBack;

    public void setOnClickBack( OnClick onClickBack) {
        mOnClickBack = onClickBack;
    }

    public interface OnClick {

        /**
         * 点击回调
         *
         * @param type     2,点击删除3,编辑点击 4点击输入框输入
         * @param postion  ，点击话术索引
         */
        void onClickType(int type,  SysDocPhrases response, int postion);

    }

    /**
     * 关闭其他的侧滑
     */
    class MyOnSwipeClick implements SwipeMenuLayout.OnSwipeClick {

        @Override
        public void onClickClose() {
            // Clears only the first item flagged isShowDelete, because the loop stops there.
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).isShowDelete) {
                    list.get(i).isShowDelete = false;
                    break;
                }
            }
        }
    }

    /**
     * 按钮点击
     */
    class OnViewClick implements View.OnClickListener {

        public int viewPosition;

        public OnViewClick(int position) {
            viewPosition = position;
        }
        @Override
        public void onClick(View view) {
            SysDocPhrases info = list.get(viewPosition);
            if(mOnClickBack==null){
                return;
            }
            // Type codes sent: 2 for the swipe menu's delete button, 3 for a content tap in edit
            // mode, and 4 for a content tap otherwise. The delete icon sends nothing and only
            // opens the menu.
            int i = view.getId();
            if (i == R.id.talk_del_iv) { //删除图标，展开侧滑
                // The delete icon sits two levels below its SwipeMenuLayout, so the second parent
                // is the menu to expand.
                SwipeMenuLayout swipeMenuLayout = (SwipeMenuLayout) view.getParent().getParent();
                swipeMenuLayout.smoothExpand();

            } else if (i == R.id.talk_delete_tv) { //删除
                mOnClickBack.onClickType(2, info,viewPosition);

            } else if (i == R.id.talk_content_tv) {//内容
                if (isEditSate) {//内容编辑
                    mOnClickBack.onClickType(3,  info,viewPosition);
                } else {//点击说话
                    mOnClickBack.onClickType(4,  info,viewPosition);
                }
            }
        }
    }

}
